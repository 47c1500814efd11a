/*
 * Lets data binding create ActivityMapBinding for its layout. Every other lookup answers null or
 * 0, which marks it as unknown to this mapper.
 */
package com.syneren.library_baidumap;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.library_baidumap.databinding.ActivityMapBinding;

/**
 * Maps this module's one data-bound layout, activity_map, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id gives null, marking it as not handled here.
        return layoutId == R.layout.activity_map ? new ActivityMapBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts bound from several root views are never handled here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout tag is known to this mapper, so every tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
