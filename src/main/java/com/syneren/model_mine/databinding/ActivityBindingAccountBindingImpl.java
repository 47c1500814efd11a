/*
 * Finds the account list once, in the constructor. bind gives it to the binding-collection adapter
 * helper along with the view model's itemBinding and items. No field is observed, so a new adapter
 * is set only when bind runs again.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syneren.model_mine.R;
import com.syneren.model_mine.ui.viewmodel.BindingAccountViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout activity_binding_account: the account rows (items through itemBinding).
 */
public class ActivityBindingAccountBindingImpl extends MineBinding<BindingAccountViewModel> {
    public final RecyclerView bindingAccountRv;

    public ActivityBindingAccountBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        bindingAccountRv = root.findViewById(R.id.binding_account_rv);
    }

    @Override
    protected void bind(BindingAccountViewModel viewModel) {
        // The four nulls leave the adapter, item ids, view holder factory and differ config to the
        // library's defaults.
        BindingRecyclerViewAdapters.setAdapter(bindingAccountRv, viewModel.itemBinding, viewModel.items, null, null, null, null);
    }
}
