/*
 * Holds the three views of the recommend page's layout. Each is looked up once by id when the
 * binding is built. No layout expressions run here: bindings are never pending, field changes are
 * never reported, and invalidating does nothing. So everything the page shows is set from code.
 */
package com.syneren.model_home.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of fragment_recommend, written as the build tools would generate it: its views by id (the page
 * sets them itself) and the viewModel variable, which the page reads from its own field.
 */
public class FragmentRecommendBinding extends ViewDataBinding {
    /**
     * Each of these is null if the inflated layout has no view with that id, because findViewById
     * returns null in that case.
     */
    public final View recommendDefaultPage;
    public final SmartRefreshLayout recommendRefresh;
    public final RecyclerView recommendList;

    public FragmentRecommendBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recommendDefaultPage = root.findViewById(R.id.recommend_default_page);
        recommendRefresh = root.findViewById(R.id.recommend_refresh);
        recommendList = root.findViewById(R.id.recommend_list);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the viewModel id without storing the object and returns false for every other
        // id, so nothing is ever re-bound.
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
