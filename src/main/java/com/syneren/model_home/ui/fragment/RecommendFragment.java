/*
 * Shows the recommend tab as a refreshable list. The layout views and a new RecommendAdapter are
 * handed to the view model, which owns the data list. The first refresh runs immediately;
 * pull-down calls the same refresh again.
 */
package com.syneren.model_home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentRecommendBinding;
import com.syneren.model_home.ui.adapter.RecommendAdapter;
import com.syneren.model_home.ui.viewmodel.RecommendViewModel;

import me.andy.mvvmhabit.base.BaseLazyFragment;

/**
 * 首页-推荐
 */
public class RecommendFragment extends BaseLazyFragment<FragmentRecommendBinding, RecommendViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recommend;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The refresh layout, default page view and adapter are assigned to the view model before
        // its first refresh() call below.
        viewModel.refreshLayout = binding.recommendRefresh;
        viewModel.defaultPageView = binding.recommendDefaultPage;
        viewModel.adapter = new RecommendAdapter(R.layout.foot_recommend, R.layout.head_recommend, viewModel.dataList);
        binding.recommendList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recommendList.setAdapter(viewModel.adapter);
        viewModel.refresh();

        // Only pull-down is wired here; no load-more listener is set on this layout.
        binding.recommendRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));  //下拉刷新
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

}
