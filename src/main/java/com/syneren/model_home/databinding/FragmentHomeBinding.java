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
    public final View a;
    public final ViewPager b;
    public final ImageView c;
    public final ImageView d;
    public final View e;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        a = root.findViewById(R.id.home_header);
        b = root.findViewById(R.id.home_pager);
        c = root.findViewById(R.id.home_search_icon);
        d = root.findViewById(R.id.home_logo);
        e = root.findViewById(R.id.home_search);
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
