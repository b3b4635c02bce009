package cn.dorbetec.contactmodule.contact.assist;

public class IndexBar {
}
