package cn.dorbetec.commonmodule.component.webolist;

public class SimpleWbCommentAdapter {
}
