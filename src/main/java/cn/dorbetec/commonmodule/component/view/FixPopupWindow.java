package cn.dorbetec.commonmodule.component.view;

public class FixPopupWindow {
}
