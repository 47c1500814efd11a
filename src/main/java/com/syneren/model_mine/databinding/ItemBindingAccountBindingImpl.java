/*
 * Registers six observable fields of the row's view model, one slot each. On every bind, copies
 * their current values into the views: the three texts, the icon's square size converted from dp
 * to pixels, and the image request with its fallback resource. The tap listener is replaced on
 * each bind, so a recycled row runs the command of the row it now shows.
 */
package com.syneren.model_mine.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.syneren.model_mine.R;
import com.syneren.model_mine.ui.viewmodel.BindingAccountItemViewModel;

import me.andy.mvvmhabit.image.ImageLoader;

/**
 * Binding of layout item_binding_account: icon (iconSize dp, defaultIconRes until it loads), name,
 * status and action text follow the row's fields; a tap runs clickCommand.
 */
public class ItemBindingAccountBindingImpl extends MineBinding<BindingAccountItemViewModel> {
    public final ImageView ibaIconIv;
    public final TextView ibaNameTv;
    public final TextView ibaStatusTv;
    public final TextView ibaActionTv;

    public ItemBindingAccountBindingImpl(DataBindingComponent component, View root) {
        // 6 is the number of registration slots, 0 to 5, used in bind.
        super(component, root, 6);
        ibaIconIv = root.findViewById(R.id.iba_icon_iv);
        ibaNameTv = root.findViewById(R.id.iba_name_tv);
        ibaStatusTv = root.findViewById(R.id.iba_status_tv);
        ibaActionTv = root.findViewById(R.id.iba_action_tv);
    }

    @Override
    protected void bind(BindingAccountItemViewModel viewModel) {
        updateRegistration(0, viewModel.accountName);
        updateRegistration(1, viewModel.icon);
        updateRegistration(2, viewModel.iconSize);
        updateRegistration(3, viewModel.defaultIconRes);
        updateRegistration(4, viewModel.actionText);
        updateRegistration(5, viewModel.statusText);
        ibaNameTv.setText(viewModel.accountName.get());
        ibaStatusTv.setText(viewModel.statusText.get());
        ibaActionTv.setText(viewModel.actionText.get());
        ViewGroup.LayoutParams size = ibaIconIv.getLayoutParams();
        // dp times display density, rounded. For example, an iconSize of 40 at density 2.75 gives
        // 110 pixels, used for both width and height.
        size.width = size.height = Math.round(viewModel.iconSize.get() * getRoot().getResources().getDisplayMetrics().density);
        // Setting the params again makes the view lay out at the new size.
        ibaIconIv.setLayoutParams(size);
        ImageLoader.getInstance().load(getRoot().getContext(), viewModel.icon.get(), ibaIconIv, viewModel.defaultIconRes.get());
        getRoot().setOnClickListener(v -> viewModel.clickCommand.execute());
    }
}
