/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more. The content code
 * arrives through fragment arguments and is read back in initData. Requests are built with
 * ParamsUtil, sent through IdeaApi, and bound to the view model's lifecycle. Each response either
 * replaces newsList (page 1) or appends to it; the adapter shares that same list and is told to
 * redraw. The fragment also listens for String events on RxBus and scrolls to top when one equals
 * its own content code.
 */
package com.syneren.model_home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syneren.librarybase.default_page.DefaultPageHelper;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.librarybase.util.ScrollToTopHelper;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentInformationViewPagerBinding;
import com.syneren.model_home.ui.adapter.InformationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.view.MyVerticalDecoration;

public class InformationViewPagerFragment extends BaseLazyFragment<FragmentInformationViewPagerBinding, BaseViewModel> {


    public InformationAdapter adapter;
    /**
     * The adapter is built on this same list, so changes here appear after notifyDataSetChanged.
     */
    public List<ContenetNewsListEntity.ListBean> newsList = new ArrayList<>();
    private Disposable eventDisposable;
    public String contentCode;
    /**
     * The last page number requested. It starts at 1, is reset to 1 by refresh, and grows by one
     * on each load-more.
     */
    public int pageNum = 1;

    public InformationViewPagerFragment(String contentCode) {
        this.contentCode = contentCode;
        //重建时系统用无参构造，栏目从参数中取回
        Bundle arguments = new Bundle();
        arguments.putString("contentCode", contentCode);
        setArguments(arguments);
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
        // Read from the arguments rather than the field, so the value is also present when the
        // system recreates the page with the no-argument constructor.
        contentCode = requireArguments().getString("contentCode");
        loadNews(contentCode, 1);
        // The shimmer placeholder shows until the first page-1 response hides it.
        binding.newsList.showShimmerAdapter();
        adapter = new InformationAdapter(R.layout.item_information_view_pager, newsList, getContext());
        binding.newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        MyVerticalDecoration myVerticalDecoration = new MyVerticalDecoration(getContext(),
                ContextCompat.getColor(getContext(), R.color.color_F2F5F5), 1, 16, 16, true);
        binding.newsList.addItemDecoration(myVerticalDecoration);
        binding.newsList.setAdapter(adapter);
        binding.newsRefresh.setEnableLoadMore(true);

        binding.newsRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        binding.newsRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        eventDisposable = RxBus.getDefault().toObservable(String.class).subscribe(tabCode -> onRefreshEvent(tabCode));
        RxSubscriptions.add(eventDisposable);

    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment moves pageNum forward before the request. From page 1 it asks for page 2
        // and leaves pageNum at 2.
        loadNews(contentCode, ++pageNum);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadNews(contentCode, pageNum);
    }

    private void onRefreshEvent(String s) throws Exception {
        // Every String posted on the bus reaches this handler; only an exact match with this
        // page's code scrolls the list.
        if (s.equals(contentCode)) {
            ScrollToTopHelper.getInstance().scrollToTop(binding.newsList);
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
        Map<String, Object> newsListArg = ParamsUtil.getInstance().createParams();
        // All paging values are sent as strings, ten items per page.
        newsListArg.put("pageNum", pageNum + "");
        newsListArg.put("pageSize", "10");
        newsListArg.put("contentCode", contentCode);

        IdeaApi.getApiService()
                .contentNewsList(ParamsUtil.getInstance().build(newsListArg, "/ump/news/list"))
                .compose(RxUtils.bindToLifecycle(viewModel.getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<ContenetNewsListEntity>>(binding.newsRefresh) {
                    @Override
                    public void onSuccess(SuccessEntity<ContenetNewsListEntity> contenetNewsListEntity) {
                        // This is the method parameter, not the field. After pages 1 to 3 are
                        // loaded, a refresh calls with 1, so the list is cleared and refilled with
                        // the first 10 items; load-more calls only append.
                        if (pageNum == 1) {
                            newsList.clear();
                            binding.newsList.hideShimmerAdapter();                                   //关闭shimmer加载效果
                        }
                        newsList.addAll(contenetNewsListEntity.getContent().getList());
                        // The default page is rechecked against the whole combined list after
                        // every load.
                        new DefaultPageHelper<ContenetNewsListEntity.ListBean>().handleDefaultPage(newsList, binding.newsDefaultPage);  //处理缺省页
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
