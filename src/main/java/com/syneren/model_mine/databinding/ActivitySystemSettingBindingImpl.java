/*
 * Finds the settings list and the logout button once. On bind, fills the list through the
 * binding-collection adapter helper from itemBinding and items, and points the button at
 * logoutCommand. No field is observed, so both are set again only when bind runs.
 */
package com.syneren.model_mine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syneren.model_mine.R;
import com.syneren.model_mine.ui.viewmodel.SystemSettingViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout activity_system_setting: the rows (items through itemBinding) and the logout
 * button (logoutCommand).
 */
public class ActivitySystemSettingBindingImpl extends MineBinding<SystemSettingViewModel> {
    public final RecyclerView settingRv;
    public final View settingLogoutBtn;

    public ActivitySystemSettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        settingRv = root.findViewById(R.id.setting_rv);
        settingLogoutBtn = root.findViewById(R.id.setting_logout_btn);
    }

    @Override
    protected void bind(SystemSettingViewModel viewModel) {
        // No adapter, item ids, holder factory or differ is supplied, so the library's defaults
        // are used.
        BindingRecyclerViewAdapters.setAdapter(settingRv, viewModel.itemBinding, viewModel.items, null, null, null, null);
        // The listener is replaced on each bind, so only the latest view model's command runs.
        settingLogoutBtn.setOnClickListener(v -> viewModel.logoutCommand.execute());
    }
}
