package cn.dorbetec.commonmodule.component.tip;

public class McView {
}
