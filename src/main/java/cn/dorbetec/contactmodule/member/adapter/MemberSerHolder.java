package cn.dorbetec.contactmodule.member.adapter;

public class MemberSerHolder {
}
