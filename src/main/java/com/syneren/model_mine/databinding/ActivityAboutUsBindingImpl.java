/*
 * Passes only the root and a field count of 0 to MineBinding and declares no views and no bind
 * step.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_about_us: the layout binds nothing to its viewModel.
 */
public class ActivityAboutUsBindingImpl extends MineBinding<Object> {
    public ActivityAboutUsBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
