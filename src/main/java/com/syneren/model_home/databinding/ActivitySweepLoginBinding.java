/*
 * Gives the sign-in confirmation layout's two buttons to the page, found by id once in the
 * constructor. No binding expression or observed field exists, so every refresh method does
 * nothing.
 */
package com.syneren.model_home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of activity_sweep_login, written as the build tools would generate it: its two buttons
 * by id; the viewModel variable binds nothing.
 */
public class ActivitySweepLoginBinding extends ViewDataBinding {
    public final View sweepLoginConfirm;
    public final View sweepLoginCancel;

    public ActivitySweepLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // A button missing from the layout leaves its field null, because findViewById returns
        // null for an unknown id.
        sweepLoginConfirm = root.findViewById(R.id.sweep_login_confirm);
        sweepLoginCancel = root.findViewById(R.id.sweep_login_cancel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the viewModel id without storing the value, so setting it is accepted
        // but binds nothing; any other id returns false.
        return variableId == com.syneren.model_home.BR.viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
