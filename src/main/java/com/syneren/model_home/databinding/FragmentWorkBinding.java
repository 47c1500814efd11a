/*
 * Holds the five views of the home page's layout, each looked up once by id when the binding is
 * built. WorkFragment wires them in initData. The refresh layout and banner go into WorkViewModel,
 * and the card list gets WorkMultiDelegateAdapter. The scan text gets its entry, and the scroll
 * view is reset to the top on a repeated home tab. No layout expressions run, so nothing here
 * updates the views.
 */
package com.syneren.model_home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.R;

/**
 * The binding of fragment_work, written as the build tools would generate it: its views by id (the page
 * sets them itself) and the viewModel variable, which the page reads from its own field.
 */
public class FragmentWorkBinding extends ViewDataBinding {
    /**
     * Each field is null if the inflated layout lacks that id, since findViewById returns null
     * then.
     */
    public final SmartRefreshLayout workRefresh;
    public final NestedScrollView workScroll;
    public final TextView workScan;
    public final ConvenientBanner workBanner;
    public final RecyclerView workCards;

    public FragmentWorkBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        workRefresh = root.findViewById(R.id.work_refresh);
        workScroll = root.findViewById(R.id.work_scroll);
        workScan = root.findViewById(R.id.work_scan);
        workBanner = root.findViewById(R.id.work_banner);
        workCards = root.findViewById(R.id.work_cards);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted, and the object is not kept. Any other id returns
        // false.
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
