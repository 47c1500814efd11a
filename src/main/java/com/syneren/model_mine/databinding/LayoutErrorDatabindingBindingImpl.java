/*
 * Registers no observables and keeps the base class's empty bind, so setting a viewModel only
 * clears the pending flag.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout layout_error_databinding: the layout binds nothing to its viewModel.
 */
public class LayoutErrorDatabindingBindingImpl extends MineBinding<Object> {
    public LayoutErrorDatabindingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
