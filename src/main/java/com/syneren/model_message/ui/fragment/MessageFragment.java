/*
 * Builds the list adapter over the view model's dataList and hands it to the view model, wires the
 * two texts, then loads. The filter menu lists the view model's filters with their checked state.
 * Picking a filter calls select, which reloads, and then refreshes both texts. The read-all text
 * follows the selection: it clears to-dos for affairs and marks everything read otherwise.
 */
package com.syneren.model_message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_message.BR;
import com.syneren.model_message.R;
import com.syneren.model_message.databinding.FragmentMessageBinding;
import com.syneren.model_message.model.MessageFilter;
import com.syneren.model_message.model.MessageTexts;
import com.syneren.model_message.ui.adapter.FragmentMessageAdapter;
import com.syneren.model_message.ui.viewmodel.MessageFragmentVM;

import java.util.List;

import me.andy.mvvmhabit.base.BaseFragment;

/**
 * 消息页：筛选（显示所选的一项）、一键已读或清除待办、消息列表
 */
@Route(path = "/model_message/MessageFragment")
public class MessageFragment extends BaseFragment<FragmentMessageBinding, MessageFragmentVM> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_message;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The adapter is set on the view model before load, so refresh can notify it when rows
        // arrive.
        viewModel.setAdapter(new FragmentMessageAdapter(R.layout.item_fragment_message, viewModel.getDataList(), viewModel));
        binding.messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageRv.setAdapter(viewModel.getAdapter());
        binding.messageFilterTv.setOnClickListener(this::showFilters);
        binding.messageAllTv.setOnClickListener(v -> viewModel.readOrDealAll());
        // Runs before load, so the texts match the current selection at once, including the
        // default caption while nothing is picked.
        showSelection();
        viewModel.load();
    }

    private void showFilters(View anchor) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        List<MessageFilter> filters = viewModel.getFilters();
        for (int i = 0; i < filters.size(); i++) {
            // Each menu item's id is its index in filters, which the click handler uses to find
            // the filter again.
            popup.getMenu().add(Menu.NONE, i, i, filters.get(i).getDetail()).setCheckable(true).setChecked(filters.get(i).getChecked());
        }
        popup.setOnMenuItemClickListener(item -> {
            viewModel.select(filters.get(item.getItemId()));
            showSelection();
            return true;
        });
        popup.show();
    }

    private void showSelection() {
        String text = viewModel.getSelection().getText();
        // A selection with no text means no filter has been picked yet, so the default filter
        // caption is shown.
        binding.messageFilterTv.setText(text == null ? MessageTexts.Companion.getFilterText() : text);
        binding.messageAllTv.setText(viewModel.isAffairs() ? MessageTexts.Companion.getClearTodoText() : MessageTexts.Companion.getReadAllText());
    }
}
