package cn.dorbetec.commonmodule.change.assist;

public class MyMapView {
}
