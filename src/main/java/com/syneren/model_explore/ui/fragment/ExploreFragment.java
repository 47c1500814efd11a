/*
 * Builds the explore screen: a view pager with services as the first page and applications as the
 * second, a search bar that opens SearchActivity, and an icon tinted with the theme colour. A tap
 * on the EXPLORE main tab is relayed to the page that is showing by reposting MainTab2.SERVER or
 * MainTab2.APPLICATION on RxBus. ApplyFragment scrolls to the top when it receives APPLICATION.
 * The relay subscription is registered in initData and removed in onDestroy.
 */
package com.syneren.model_explore.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.librarybase.base.BaseTabAdapter;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.util.ThemeUtil;
import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.databinding.FragmentExploreBinding;
import com.syneren.model_explore.ui.activity.SearchActivity;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.base.BaseFragment;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 探索Fragment
 */
@Route(path = "/model_explore/ExploreFragment")
public class ExploreFragment extends BaseFragment<FragmentExploreBinding, BaseViewModel> {
    /*************
     * RxBus
     ********************/
    private Disposable eventSubscription;


    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_explore;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initData() {
        // Fragments and titles are paired by index, so page 0 is 服务 with ServerFragmentKt and page
        // 1 is 应用 with ApplyFragment. A new page must be added to both lists in the same order.
        fragments.clear();
        fragments.add(new ServerFragmentKt());
        fragments.add(new ApplyFragment());
        titles.add("服务");
        titles.add("应用");

        //塞入Vp中
        binding.viewPager.setAdapter(new BaseTabAdapter(getChildFragmentManager(), fragments, titles));
        //点击搜索，进入下一个页面
        RxView.clicks(binding.searchLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> openSearch(o));
        //首页点击上滑
        eventSubscription = RxBus.getDefault().toObservable(MainTab2.class).subscribe(event -> handleTabEvent(event));
        RxSubscriptions.add(eventSubscription);
        //主题色
        binding.themeIcon.setColorFilter(Color.parseColor(ThemeUtil.getInstance().getThemeColor()));
    }

    private void handleTabEvent(MainTab2 event) throws Exception {
        if (event == MainTab2.EXPLORE) {
            // The current page index picks the repost: page 0 sends SERVER and any other page
            // sends APPLICATION. This subscriber also receives those reposts but ignores them,
            // since it acts only on EXPLORE, so the relay does not loop.
            if (binding.viewPager.getCurrentItem() == 0) {
                RxBus.getDefault().post(MainTab2.SERVER);
            } else {
                RxBus.getDefault().post(MainTab2.APPLICATION);
            }
        }
    }

    /******************
     * 点击搜索,进入SearchActivity
     *******************/

    private void openSearch(Object view) throws Exception {
        // The click object is ignored; throttleFirst in initData limits this to one launch per two
        // seconds.
        startActivity(SearchActivity.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        RxSubscriptions.remove(eventSubscription);
    }
}
