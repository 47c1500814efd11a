/*
 * Gives one news list page its placeholder view, shimmer list and refresh layout, each found by id
 * once in the constructor. No expressions or observed fields exist, so refreshing the binding does
 * nothing and the page itself loads and shows the list.
 */
package com.syneren.model_home.databinding;

import android.view.View;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of fragment_information_view_pager, written as the build tools would generate it: its views by id (the page
 * sets them itself) and the viewModel variable, which the page reads from its own field.
 */
public class FragmentInformationViewPagerBinding extends ViewDataBinding {
    public final View newsDefaultPage;
    public final ShimmerRecyclerView newsList;
    public final SmartRefreshLayout newsRefresh;

    public FragmentInformationViewPagerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // A lookup whose id is missing from the layout leaves that field null, since findViewById
        // returns null.
        newsDefaultPage = root.findViewById(R.id.news_default_page);
        newsList = root.findViewById(R.id.news_list);
        newsRefresh = root.findViewById(R.id.news_refresh);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for the viewModel id without storing the value; false for any other id.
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
