package cn.dorbetec.commonmodule.component;

public class ExpressionUtil {
}
