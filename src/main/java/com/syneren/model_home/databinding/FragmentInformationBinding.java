package com.syneren.model_home.databinding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of fragment_information, written as the build tools would generate it: its views by id (the page
 * sets them itself) and the viewModel variable, which the page reads from its own field.
 */
public class FragmentInformationBinding extends ViewDataBinding {
    public final View a;
    public final TabLayout b;
    public final ViewPager c;

    public FragmentInformationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        a = root.findViewById(R.id.information_default_page);
        b = root.findViewById(R.id.information_tabs);
        c = root.findViewById(R.id.information_pager);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
