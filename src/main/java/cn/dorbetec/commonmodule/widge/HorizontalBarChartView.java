package cn.dorbetec.commonmodule.widge;

public class HorizontalBarChartView {
}
