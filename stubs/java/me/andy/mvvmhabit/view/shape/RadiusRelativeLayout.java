package me.andy.mvvmhabit.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the MVVM base library's rounded relative layout: a relative layout as its layout
 * sets it up.
 */
public class RadiusRelativeLayout extends RelativeLayout {
    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
