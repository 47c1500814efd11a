/*
 * Turns a layout id into its binding: only activity_x5 with a single root view yields one, while
 * view arrays, layout tags and variable ids all answer null or 0.
 */
package com.syneren.library_x5;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.library_x5.databinding.ActivityX5Binding;

/**
 * The module's data binding mapper, written as the build tools would generate it: it binds the web
 * screen's layout, activity_x5.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A new ActivityX5Binding is created on each call and looks up its views in the given
        // root; any other layout id returns null.
        return layoutId == R.layout.activity_x5 ? new ActivityX5Binding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
