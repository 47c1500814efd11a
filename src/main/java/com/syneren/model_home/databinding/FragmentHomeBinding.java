/*
 * Gives the home page's header, pager, search entry and logo views to the page, looked up by id
 * once when the binding is built. Nothing is bound or observed, so executeBindings, invalidateAll
 * and the change checks do nothing.
 */
package com.syneren.model_home.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of fragment_home, written as the build tools would generate it: its views by id (the page
 * sets them itself) and the viewModel variable, which the page reads from its own field.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    public final View homeHeader;
    public final ViewPager homePager;
    public final ImageView homeSearchIcon;
    public final ImageView homeLogo;
    public final View homeSearch;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each lookup runs once; an id missing from the layout leaves that field null, since
        // findViewById returns null.
        homeHeader = root.findViewById(R.id.home_header);
        homePager = root.findViewById(R.id.home_pager);
        homeSearchIcon = root.findViewById(R.id.home_search_icon);
        homeLogo = root.findViewById(R.id.home_logo);
        homeSearch = root.findViewById(R.id.home_search);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the viewModel id without keeping the value; every other id gives false.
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
