package cn.dorbetec.commonmodule.util;

public class XmlParseUtiles {
}
