/*
 * Passes only the root and a field count of 0 to MineBinding and declares no views of its own and
 * no bind step.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_home_management: the layout binds nothing to its viewModel.
 */
public class ActivityHomeManagementBindingImpl extends MineBinding<Object> {
    public ActivityHomeManagementBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
