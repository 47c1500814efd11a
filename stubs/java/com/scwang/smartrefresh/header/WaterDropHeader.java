package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smart.refresh.header.MaterialHeader;

/**
 * Stand-in for SmartRefreshLayout 1.x's water-drop header (not served, nor in 2.x): the served 2.x
 * MaterialHeader, a drop-shaped spinner in the layout's primary colours, does the work.
 */
public class WaterDropHeader extends MaterialHeader {
    public WaterDropHeader(Context context) {
        super(context);
    }
}
