/*
 * Holds the fragment_apply views, which it looks up once by id in the constructor, and keeps
 * whatever view model is handed in through setVariable. No expression ties the view model to the
 * views: executeBindings is empty, no field is observed and nothing is ever pending, so the views
 * change only through the page's own code.
 */
package com.syneren.model_explore.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.ui.viewmodel.ApplyFragmentViewModel;

/**
 * The binding of fragment_apply (the applications and the services pages), written as the build tools would generate it: its views by id and the viewModel variable (the page sets the views itself).
 */
public class FragmentApplyBinding extends ViewDataBinding {
    public final View contentLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    protected ApplyFragmentViewModel mViewModel;

    public FragmentApplyBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange always
        // returning false.
        super(component, root, 0);
        contentLayout = root.findViewById(R.id.contentLayout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves mViewModel unchanged.
        if (variableId != BR.viewModel) {
            return false;
        }
        // An object that is not an ApplyFragmentViewModel throws ClassCastException here.
        mViewModel = (ApplyFragmentViewModel) variable;
        return true;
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
