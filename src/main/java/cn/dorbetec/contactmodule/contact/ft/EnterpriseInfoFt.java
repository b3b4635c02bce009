package cn.dorbetec.contactmodule.contact.ft;

public class EnterpriseInfoFt {
}
