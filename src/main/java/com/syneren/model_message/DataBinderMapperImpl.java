/*
 * Maps a layout id to its binding. Only fragment_message gets one, built on the given view. Any
 * other layout id, any multi-root view array and any tag lookup give null or 0, so no other layout
 * gets a binding from this mapper.
 */
package com.syneren.model_message;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_message.databinding.FragmentMessageBinding;

/**
 * The module's data binding mapper, written as the build tools would generate it: it binds the
 * messages page's layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.fragment_message ? new FragmentMessageBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known for the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
