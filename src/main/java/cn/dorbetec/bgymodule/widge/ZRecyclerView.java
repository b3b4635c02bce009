package cn.dorbetec.bgymodule.widge;

public class ZRecyclerView {
}
