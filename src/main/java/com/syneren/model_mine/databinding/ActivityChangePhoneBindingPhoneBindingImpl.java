/*
 * Passes only the root and a field count of 0 to MineBinding, finds no views and adds no bind
 * step, so nothing here sets the screen.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_change_phone_binding_phone: the layout binds nothing to its viewModel.
 */
public class ActivityChangePhoneBindingPhoneBindingImpl extends MineBinding<Object> {
    public ActivityChangePhoneBindingPhoneBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
