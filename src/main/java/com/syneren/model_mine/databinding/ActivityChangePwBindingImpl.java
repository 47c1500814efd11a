/*
 * Passes only the root and a field count of 0 to MineBinding and declares no views of its own and
 * no bind step.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_change_pw: the layout binds nothing to its viewModel.
 */
public class ActivityChangePwBindingImpl extends MineBinding<Object> {
    public ActivityChangePwBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
