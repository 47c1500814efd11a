/*
 * A rebind starts either from setVariable or from a change in any observable a subclass
 * registered. Both set the shared pending flag, and executeBindings clears it and passes the
 * stored viewModel to bind.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_mine.BR;

/**
 * What the build tools would write into each binding of this module: the viewModel variable, the
 * pending flag, and a rebind when the variable is set or a registered observable changes.
 * Subclasses apply the view model to their views in bind.
 */
public abstract class MineBinding<VM> extends ViewDataBinding {
    protected VM mViewModel;
    private boolean pending = true;

    protected MineBinding(DataBindingComponent component, View root, int observables) {
        super(component, root, observables);
        setRootTag(root);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // Callers must pass an instance of the subclass's VM type, because this cast is unchecked.
        mViewModel = (VM) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        pending = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return pending;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field asks for a rebind, and which one changed is not tracked, since
        // bind rewrites all views.
        pending = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag before bind means an observable that changes during bind sets it
        // again.
        pending = false;
        if (mViewModel != null) {
            bind(mViewModel);
        }
    }

    protected void bind(VM viewModel) {
    }
}
