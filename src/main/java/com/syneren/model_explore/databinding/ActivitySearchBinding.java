/*
 * Binding for the search page's layout: the constructor looks up four views by id once, and
 * setVariable stores the view model. Nothing is ever bound into the views: executeBindings is
 * empty and no field is observed, so the page reads and writes the views itself.
 */
package com.syneren.model_explore.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.ui.viewmodel.SearchViewModel;

/**
 * The binding of activity_search, written as the build tools would generate it: its views by id and the viewModel variable (the page sets the views itself).
 */
public class ActivitySearchBinding extends ViewDataBinding {
    public final EditText searchEt;
    public final TextView searchCancelTv;
    public final RecyclerView historyRv;
    public final RecyclerView resultRv;
    protected SearchViewModel mViewModel;

    public ActivitySearchBinding(DataBindingComponent component, View root) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false.
        super(component, root, 0);
        // findViewById returns null for an id missing from the layout, and the final field then
        // stays null.
        searchEt = root.findViewById(R.id.search_et);
        searchCancelTv = root.findViewById(R.id.search_cancel_tv);
        historyRv = root.findViewById(R.id.search_history_rv);
        resultRv = root.findViewById(R.id.search_result_rv);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused and leaves the binding unchanged.
        if (variableId != BR.viewModel) {
            return false;
        }
        // A value of another type throws ClassCastException here.
        mViewModel = (SearchViewModel) variable;
        return true;
    }

    /**
     * Intentionally empty: the stored view model is never pushed into the views.
     */
    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so there is never a pending binding for executePendingBindings to run.
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
