/*
 * Passes only the root and a field count of 0 to MineBinding and declares no views or bind step.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_idm: the layout binds nothing to its viewModel.
 */
public class ActivityIdmBindingImpl extends MineBinding<Object> {
    public ActivityIdmBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
