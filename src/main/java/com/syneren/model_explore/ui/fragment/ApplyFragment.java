/*
 * Hosts the application list in a lazily loaded fragment. It gives the view model its content
 * layout, context and refresh layout, builds a ServeFragmentAdapter over the view model's dataList
 * and asks the view model to load. It then reacts to three kinds of RxBus posts: a CollectEvent
 * asks the view model to collect or cancel an app, the exact String 刷新数据 triggers a reload, and
 * MainTab2.APPLICATION scrolls the list to the top. Pull to refresh and every onResume also
 * reload. The subscriptions live from initData until onDestroy removes them.
 */
package com.syneren.model_explore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.net.entity.explore.ServerEntityV6;
import com.syneren.librarybase.util.ScrollToTopHelper;
import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.data.bean.CollectEvent;
import com.syneren.model_explore.databinding.FragmentApplyBinding;
import com.syneren.model_explore.ui.adapter.ServeFragmentAdapter;
import com.syneren.model_explore.ui.viewmodel.ApplyFragmentViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.view.MyVerticalDecoration;

/**
 * 应用
 */
public class ApplyFragment extends BaseLazyFragment<FragmentApplyBinding, ApplyFragmentViewModel> {
    private List<String> reIds = new ArrayList<>();
    private List<String> allIds = new ArrayList<>();

    /*********
     * RxBus订阅
     **********/
    private Disposable eventSubscription;
    private Disposable collectSubscription;
    private Disposable refreshSubscription;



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
        initPage();
    }


    /**
     * 注销RxBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription registered in initPage is removed here, so later posts no longer call
        // into this fragment once it is destroyed.
        RxSubscriptions.remove(collectSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(eventSubscription);
    }

    private void initPage() {
        // The view model receives its views and context before any load is requested at the end of
        // this method.
        viewModel.contentLayout.set(binding.contentLayout);
        viewModel.context.set(getContext());
        //初始化RecyclerView
        initRecyclerView();
        //初始化刷新控件
        initRefresh();
        //注册CollectEvent
        collectSubscription = RxBus.getDefault().toObservable(CollectEvent.class).subscribe(event -> onCollectChanged(event));
        RxSubscriptions.add(collectSubscription);




        //注册刷新事件
        refreshSubscription = RxBus.getDefault().toObservable(String.class).subscribe(event -> onRefreshEvent(event));
        RxSubscriptions.add(refreshSubscription);
        //首页点击上滑
        eventSubscription = RxBus.getDefault().toObservable(MainTab2.class).subscribe(event -> onScrollEvent(event));
        RxSubscriptions.add(eventSubscription);



        viewModel.loadData();

    }

    /**
     * 初始化刷新空间
     */
    private void initRefresh() {
        viewModel.refreshLayout.set(binding.refreshLayout);
        //禁止加载功能,没有触底加载
        binding.refreshLayout.setEnableLoadMore(false);
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter is stored on the view model and renders the view model's own dataList, so
        // the rows shown are whatever the view model keeps in that list.
        viewModel.adapter = new ServeFragmentAdapter(R.layout.item_serve_level2, R.layout.item_serve_level1, viewModel.dataList, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new MyVerticalDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.color_F2F5F5), 1, 80, 0,true));
        binding.recyclerView.setAdapter(viewModel.adapter);
    }

    /**
     * 收藏改变
     *
     * @param event
     */
    private void onCollectChanged(CollectEvent event) throws Exception {
        ServerEntityV6.ListBean.ListBean1 listBean = event.getBean();
        // The request follows the bean's current state. Anything but YES, including null, means
        // not yet collected, so a collect is sent; YES sends a cancel.
        if (!"YES".equals(listBean.getIsCollect())) {
            //未收藏
            viewModel.collect(listBean.getApplicationCode());
        } else {
            //已收藏
            viewModel.cancelCollect(listBean.getApplicationCode());
        }

    }

    private void onRefreshEvent(String event) throws Exception {
        if ("刷新数据".equals(event)) {
            viewModel.loadData();
        }


    }

    private void onScrollEvent(MainTab2 event) throws Exception {

        // ExploreFragment turns a tap on its own tab into APPLICATION only while this page is
        // showing, so only then does this list scroll.
        if (event == MainTab2.APPLICATION) {
            ///监听recyclerivew并跳转到指定位置
            ScrollToTopHelper.getInstance().scrollToTop(binding.recyclerView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //每次回到Fragment都刷新数据
        viewModel.loadData();
    }

}
