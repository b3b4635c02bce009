package cn.dorbetec.commonmodule.msgcenter.assist;

public class WqLVViewHolder {
}
