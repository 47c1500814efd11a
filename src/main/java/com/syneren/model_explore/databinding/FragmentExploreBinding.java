/*
 * Holds the fragment_explore views, which it looks up once by id when the binding is built, and
 * keeps the view model given through setVariable. No binding expression, observed field or pending
 * work exists, so the refresh methods do nothing and the page drives the pager, search box and
 * theme icon itself.
 */
package com.syneren.model_explore.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * The binding of fragment_explore, written as the build tools would generate it: its views by id and the viewModel variable (the page sets the views itself).
 */
public class FragmentExploreBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final View searchLayout;
    public final ImageView themeIcon;
    protected BaseViewModel mViewModel;

    public FragmentExploreBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        viewPager = root.findViewById(R.id.viewPager);
        searchLayout = root.findViewById(R.id.searchLayout);
        themeIcon = root.findViewById(R.id.themeIcon);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is taken; any other id returns false without touching mViewModel.
        if (variableId != BR.viewModel) {
            return false;
        }
        // The cast is to the base type, so any BaseViewModel subclass fits; an object of another
        // type throws ClassCastException.
        mViewModel = (BaseViewModel) variable;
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
