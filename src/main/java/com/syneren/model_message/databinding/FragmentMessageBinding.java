/*
 * Finds the filter text, the read-all text and the list once, when the binding is built, and keeps
 * the view model passed to setVariable. Nothing is bound automatically: executeBindings is empty
 * and no field is observed, so MessageFragment sets the texts, listeners and adapter itself.
 */
package com.syneren.model_message.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syneren.model_message.BR;
import com.syneren.model_message.R;
import com.syneren.model_message.ui.viewmodel.MessageFragmentVM;

/**
 * The binding of fragment_message, written as the build tools would generate it: its views by id and
 * the viewModel variable (the page sets the views itself).
 */
public class FragmentMessageBinding extends ViewDataBinding {
    public final TextView messageFilterTv;
    public final TextView messageAllTv;
    public final RecyclerView messageRv;
    protected MessageFragmentVM mViewModel;

    public FragmentMessageBinding(DataBindingComponent component, View root) {
        // 0 observed fields, which matches onFieldChange never reporting a change.
        super(component, root, 0);
        messageFilterTv = root.findViewById(R.id.message_filter_tv);
        messageAllTv = root.findViewById(R.id.message_all_tv);
        messageRv = root.findViewById(R.id.message_rv);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for any other id tells the caller this layout has no such variable.
        if (variableId != BR.viewModel) {
            return false;
        }
        mViewModel = (MessageFragmentVM) variable;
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
        // With nothing pending, executePendingBindings has no work to do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
