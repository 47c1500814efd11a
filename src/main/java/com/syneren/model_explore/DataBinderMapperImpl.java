/*
 * Data binding mapper for this module: getDataBinder turns a layout id into the binding class
 * generated for that layout, creating it over an already inflated root view. Only single-root
 * layouts are supported, and tag lookup and variable-id names are not provided.
 */
package com.syneren.model_explore;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_explore.databinding.ActivitySearchBinding;
import com.syneren.model_explore.databinding.FragmentApplyBinding;
import com.syneren.model_explore.databinding.FragmentExploreBinding;

/**
 * The module's data binding mapper, written as the build tools would generate it: it binds the
 * explore tab's, its list pages' and the search page's layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each known layout id gets its own binding class built over the given root view.
        if (layoutId == R.layout.fragment_explore) {
            return new FragmentExploreBinding(component, view);
        } else if (layoutId == R.layout.fragment_apply) {
            return new FragmentApplyBinding(component, view);
        } else if (layoutId == R.layout.activity_search) {
            return new ActivitySearchBinding(component, view);
        }
        // A layout id outside these three gives null, meaning this module has no binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds several root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags are not mapped to layout ids; 0 is returned for every tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Variable ids are not converted to names.
        return null;
    }
}
