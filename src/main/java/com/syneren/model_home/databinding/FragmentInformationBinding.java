/*
 * Gives the news page its placeholder view, tab strip and pager, each found by id once in the
 * constructor. With no expressions or observed fields, the refresh methods do nothing and the page
 * fills the tabs and pages by its own code.
 */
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
    public final View informationDefaultPage;
    public final TabLayout informationTabs;
    public final ViewPager informationPager;

    public FragmentInformationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each field is null if its id is missing from the layout, because findViewById returns
        // null.
        informationDefaultPage = root.findViewById(R.id.information_default_page);
        informationTabs = root.findViewById(R.id.information_tabs);
        informationPager = root.findViewById(R.id.information_pager);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The viewModel id is accepted and ignored; other ids return false.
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
