/*
 * Binds one settings row to a SettingItemViewModel. The constructor looks up the four views once.
 * Each rebind from the base class registers the row's four observables and copies their current
 * values into the views, so a change to any one of them leads to all four being written again.
 */
package com.syneren.model_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.syneren.model_mine.R;
import com.syneren.model_mine.ui.viewmodel.SettingItemViewModel;

/**
 * Binding of layout item_system_setting: title, cache size, arrow and spacer follow the row's
 * fields; a tap runs clickCommand.
 */
public class ItemSystemSettingBindingImpl extends MineBinding<SettingItemViewModel> {
    public final View issSpacer;
    public final TextView issTitleTv;
    public final TextView issCacheTv;
    public final View issArrow;

    public ItemSystemSettingBindingImpl(DataBindingComponent component, View root) {
        // The count of 4 sizes the registration slots that bind uses, ids 0 to 3.
        super(component, root, 4);
        issSpacer = root.findViewById(R.id.iss_spacer);
        issTitleTv = root.findViewById(R.id.iss_title_tv);
        issCacheTv = root.findViewById(R.id.iss_cache_tv);
        issArrow = root.findViewById(R.id.iss_arrow);
    }

    @Override
    protected void bind(SettingItemViewModel viewModel) {
        updateRegistration(0, viewModel.title);
        updateRegistration(1, viewModel.cacheSize);
        updateRegistration(2, viewModel.arrowVisibility);
        updateRegistration(3, viewModel.spacerVisibility);
        issTitleTv.setText(viewModel.title.get());
        issCacheTv.setText(viewModel.cacheSize.get());
        issArrow.setVisibility(viewModel.arrowVisibility.get());
        issSpacer.setVisibility(viewModel.spacerVisibility.get());
        // The listener is set anew on every bind, replacing the old one, so a tap reaches the
        // viewModel of the latest bind.
        getRoot().setOnClickListener(v -> viewModel.clickCommand.execute());
    }
}
