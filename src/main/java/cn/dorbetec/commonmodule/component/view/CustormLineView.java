package cn.dorbetec.commonmodule.component.view;

public class CustormLineView {
}
