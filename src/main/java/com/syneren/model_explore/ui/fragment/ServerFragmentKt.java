/*
 * Shows the service list by reusing the applications page's layout, binding and
 * ApplyFragmentViewModel, with applicationType switched to SERVICE. initData hands the views to
 * the view model, sets up the list and the pull-to-refresh, and subscribes to two RxBus streams.
 * The REFRESH string reloads the data, and the SERVER tab event scrolls the list to the top. The
 * list is also fetched again on every onResume. Since loadData drops any earlier load still
 * running, overlapping triggers show only the last result.
 */
package com.syneren.model_explore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.util.ScrollToTopHelper;
import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.databinding.FragmentApplyBinding;
import com.syneren.model_explore.ui.adapter.ServeFragmentAdapter;
import com.syneren.model_explore.ui.viewmodel.ApplyFragmentViewModel;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.view.MyVerticalDecoration;

/**
 * 服务：应用页的服务版（SERVICE 的列表），回到页面、下拉和“刷新数据”时重新取，SERVER 时回到顶部。
 * 收藏点击由应用页处理（同一个 CollectEvent），之后两页都刷新。
 */
public class ServerFragmentKt extends BaseLazyFragment<FragmentApplyBinding, ApplyFragmentViewModel> {
    private Disposable refreshSubscription;
    private Disposable eventSubscription;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_apply;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // This must be set before any loadData call, because each request sends applicationType
        // and the view model otherwise asks for APPLICATION.
        viewModel.applicationType = "SERVICE";
        viewModel.contentLayout.set(binding.contentLayout);
        viewModel.context.set(getContext());
        // The adapter wraps the view model's dataList itself, so loadData only refills that list
        // and calls notifyDataSetChanged.
        viewModel.adapter = new ServeFragmentAdapter(R.layout.item_serve_level2, R.layout.item_serve_level1, viewModel.dataList, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new MyVerticalDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.color_F2F5F5), 1, 80, 0, true));
        binding.recyclerView.setAdapter(viewModel.adapter);
        // The refresh layout must be given to the view model before any load, because loadData
        // calls finishRefresh on it when each request ends.
        viewModel.refreshLayout.set(binding.refreshLayout);
        // Load-more is off because loadData always fetches the whole list. A pull simply runs
        // loadData again.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.loadData());
        // Every String posted on the bus arrives here, so only one equal to REFRESH reloads and
        // other strings are ignored.
        refreshSubscription = RxBus.getDefault().toObservable(String.class).subscribe(event -> {
            if (ApplyFragmentViewModel.REFRESH.equals(event)) {
                viewModel.loadData();
            }
        });
        RxSubscriptions.add(refreshSubscription);
        eventSubscription = RxBus.getDefault().toObservable(MainTab2.class).subscribe(event -> {
            // Only the SERVER tab value scrolls this list; other MainTab2 values pass without
            // effect.
            if (event == MainTab2.SERVER) {
                ScrollToTopHelper.getInstance().scrollToTop(binding.recyclerView);
            }
        });
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData never loads on its own, so this call also provides the first load as well as
        // the reload when the page returns.
        viewModel.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both bus subscriptions were added in initData and are removed here, so neither handler
        // runs after the fragment is gone.
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(eventSubscription);
    }
}
