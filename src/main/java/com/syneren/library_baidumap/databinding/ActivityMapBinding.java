/*
 * Holds the inflated map layout and exposes its FrameLayout by id so a map view can be added to it
 * at run time. Every binding hook is empty: nothing is ever pending, invalidation does nothing and
 * no field change is observed.
 */
package com.syneren.library_baidumap.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.library_baidumap.BR;
import com.syneren.library_baidumap.R;

/**
 * Binding of layout activity_map: the container that the map view goes into; the variable viewModel
 * is taken, and the layout binds nothing to it.
 */
public class ActivityMapBinding extends ViewDataBinding {
    public final FrameLayout mapContainer;

    public ActivityMapBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are registered, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        mapContainer = root.findViewById(R.id.map_container);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return variableId == BR.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
