package com.syneren.model_home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.syneren.librarybase.default_page.DefaultPageHelper;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.librarybase.util.RequestParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.librarybase.util.ScrollUtil;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentInformationViewPagerBinding;
import com.syneren.model_home.ui.adapter.InformationAdapter;

import f.a.o.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.view.MyVerticalDecoration;

public class InformationViewPagerFragment extends BaseLazyFragment<FragmentInformationViewPagerBinding, BaseViewModel> {


    public InformationAdapter adapter;
    public List<ContenetNewsListEntity.ListBean> newsList = new ArrayList<>();
    private b eventDisposable;
    public String contentCode;
    public int pageNum = 1;

    public InformationViewPagerFragment(String contentCode) {
        this.contentCode = contentCode;
    }

    public InformationViewPagerFragment() {
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_information_view_pager;
    }

    @Override
    public void initData() {
        loadNews(contentCode, 1);
        binding.b.showShimmerAdapter();
        adapter = new InformationAdapter(R.layout.item_information_view_pager, newsList, getContext());
        binding.b.setLayoutManager(new LinearLayoutManager(getContext()));
        MyVerticalDecoration myVerticalDecoration = new MyVerticalDecoration(getContext(),
                ContextCompat.getColor(getContext(), R.color.color_F2F5F5), 1, 16, 16, true);
        binding.b.addItemDecoration(myVerticalDecoration);
        binding.b.setAdapter(adapter);
        binding.c.E(true);

        binding.c.K(refreshLayout -> onLoadMore(refreshLayout));
        binding.c.L(refreshLayout -> onRefresh(refreshLayout));
        eventDisposable = RxBus.getDefault().toObservable(String.class).Z(tabCode -> onRefreshEvent(tabCode));
        RxSubscriptions.add(eventDisposable);

    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNews(contentCode, ++pageNum);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadNews(contentCode, pageNum);
    }

    private void onRefreshEvent(String s) throws Exception {
        if (s.equals(contentCode)) {
            ScrollUtil.getInstance().scrollToTop(binding.b);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * 请求信息列表数据
     */
    public void loadNews(String contentCode, int pageNum) {
        Map<String, Object> newsListArg = RequestParamsUtil.getInstance().getBaseParams();
        newsListArg.put("pageNum", pageNum + "");
        newsListArg.put("pageSize", "10");
        newsListArg.put("contentCode", contentCode);

        IdeaApi.getApiService()
                .contentNewsList(RequestParamsUtil.getInstance().buildRequest(newsListArg, "/ump/news/list"))
                .p(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider()))
                .p(RxUtils.schedulersTransformer())
                .a(new DefaultObserver<SuccessEntity<ContenetNewsListEntity>>(binding.c) {
                    @Override
                    public void onSuccess(SuccessEntity<ContenetNewsListEntity> contenetNewsListEntity) {
                        if (pageNum == 1) {
                            newsList.clear();
                            binding.b.hideShimmerAdapter();                                   //关闭shimmer加载效果
                        }
                        newsList.addAll(contenetNewsListEntity.getContent().getList());
                        new DefaultPageHelper<ContenetNewsListEntity.ListBean>().handleDefaultPage(newsList, binding.a);  //处理缺省页
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
