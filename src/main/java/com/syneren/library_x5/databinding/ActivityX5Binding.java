/*
 * The constructor looks up five views by id in the given root, and setVariable keeps the
 * X5WebViewModel passed as viewModel in mViewModel. executeBindings, invalidateAll and the change
 * hook are empty and nothing is reported as pending, so setting the variable never updates a view.
 */
package com.syneren.library_x5.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.library_x5.BR;
import com.syneren.library_x5.R;
import com.syneren.library_x5.X5WebViewModel;

/**
 * The binding of activity_x5, written as the build tools would generate it: its views by id and
 * the viewModel variable (the web screen sets the views itself).
 */
public class ActivityX5Binding extends ViewDataBinding {
    public final TextView btnBack;
    public final TextView btnClose;
    public final TextView tvTitle;
    public final ProgressBar progressBar;
    public final FrameLayout webContainer;
    protected X5WebViewModel mViewModel;

    public ActivityX5Binding(DataBindingComponent component, View root) {
        // The 0 means no observable fields are registered, so onFieldChange has nothing to react
        // to.
        super(component, root, 0);
        btnBack = root.findViewById(R.id.btn_back);
        btnClose = root.findViewById(R.id.btn_close);
        tvTitle = root.findViewById(R.id.tv_title);
        progressBar = root.findViewById(R.id.progress_bar);
        webContainer = root.findViewById(R.id.web_container);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The cast throws ClassCastException when viewModel is given any other type; null is
        // stored as it is.
        mViewModel = (X5WebViewModel) variable;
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
