package com.sytevio.wq.component.recycle;

import android.support.v7.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
}
