package com.syneren.model_explore.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.a.j_2;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.net.entity.explore.ServerEntityV6;
import com.syneren.librarybase.util.ScrollToTopHelper;
import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.data.model.CollectEvent;
import com.syneren.model_explore.databinding.FragmentApplyBinding;
import com.syneren.model_explore.ui.adapter.ServeFragmentAdapter;
import com.syneren.model_explore.ui.viewmodel.ApplyFragmentViewModel;

import f.a.o.b;

import java.util.ArrayList;
import java.util.List;

import me.andy.mvvmhabit.b.c;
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
    private b eventSubscription;
    private b collectSubscription;
    private b refreshSubscription;



    @Override
    public int e(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_apply;
    }

    @Override
    public int g() {
        return BR.viewModel;
    }


    @Override
    public void d() {
        initData();
    }


    /**
     * 注销RxBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        c.c(collectSubscription);
        c.c(refreshSubscription);
        c.c(eventSubscription);
    }

    private void initData() {
        c_3.contentLayout.set(b_3.contentLayout);
        c_3.context.set(getContext());
        //初始化RecyclerView
        initRecyclerView();
        //初始化刷新控件
        initRefresh();
        //注册CollectEvent
        collectSubscription = me.andy.mvvmhabit.b.b.a().c(CollectEvent.class).Z(event -> onCollectChanged(event));
        c.a(collectSubscription);




        //注册刷新事件
        refreshSubscription = me.andy.mvvmhabit.b.b.a().c(String.class).Z(event -> onRefreshEvent(event));
        c.a(refreshSubscription);
        //首页点击上滑
        eventSubscription = me.andy.mvvmhabit.b.b.a().c(MainTab2.class).Z(event -> onScrollEvent(event));
        c.a(eventSubscription);



        // Runs after the adapter and refresh layout have been assigned above, so both are in place
        // before the first load.
        c_3.loadData();

    }

    /**
     * 初始化刷新空间
     */
    private void initRefresh() {
        c_3.refreshLayout.set(b_3.refreshLayout);
        //禁止加载功能,没有触底加载
        b_3.refreshLayout.F(false);
        //下拉刷新
        b_3.refreshLayout.L(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(j_2 refreshLayout) {
        // Pull-to-refresh reloads the same way as the initial load and the refresh event.
        c_3.loadData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        c_3.adapter = new ServeFragmentAdapter(R.layout.item_serve_level2, R.layout.item_serve_level1, c_3.dataList, true);
        b_3.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        b_3.recyclerView.addItemDecoration(new MyVerticalDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.color_F2F5F5), 1, 80, 0,true));
        b_3.recyclerView.setAdapter(c_3.adapter);
    }

    /**
     * 收藏改变
     *
     * @param event
     */
    private void onCollectChanged(CollectEvent event) throws Exception {
        ServerEntityV6.ListBean.ListBean1 listBean = event.getBean();
        // The bean's flag is the state before the change: null or anything but "YES" means
        // collect, and "YES" means cancel.
        if (!"YES".equals(listBean.getIsCollect())) {
            //未收藏
            c_3.collect(listBean.getApplicationCode());
        } else {
            //已收藏
            c_3.cancelCollect(listBean.getApplicationCode());
        }

    }

    private void onRefreshEvent(String event) throws Exception {
        if ("刷新数据".equals(event)) {
            c_3.loadData();
        }


    }

    private void onScrollEvent(MainTab2 event) throws Exception {

        // ExploreFragment re-posts APPLICATION only while this page is the selected one, so only
        // this list scrolls.
        if (event == MainTab2.APPLICATION) {
            ///监听recyclerivew并跳转到指定位置
            ScrollToTopHelper.getInstance().scrollToTop(b_3.recyclerView);
        }
    }


    @Override
    public void onResume() {
        // This is a fourth reload path besides initData, pull-to-refresh and the "刷新数据" event.
        super.onResume();
        //每次回到Fragment都刷新数据
        c_3.loadData();
    }

}
