/*
 * Passes only the root and a field count of 0 to MineBinding and declares no views of its own and
 * no bind step.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_collect_server: the layout binds nothing to its viewModel.
 */
public class ActivityCollectServerBindingImpl extends MineBinding<Object> {
    public ActivityCollectServerBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
