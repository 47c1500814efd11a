/*
 * Shows the information tab as a scrollable row of category tabs over a ViewPager. On the first
 * lazy load it asks the view model for categories and listens on RxBus for the ContentListEntity
 * that carries them. Each category adds a title and a content code to parallel lists, which then
 * drive one InformationViewPagerFragment per code, custom tab views, and colour switching on
 * selection. Once pages exist, a MainTab2.INFORMATION event is re-posted as the current page's
 * content code so that page can scroll to top.
 */
package com.syneren.model_home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.syneren.librarybase.base.BaseTabAdapter;
import com.syneren.librarybase.default_page.DefaultPageHelper;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentInformationBinding;
import com.syneren.model_home.ui.viewmodel.InformationViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;

/**
 * 首页-信息
 */
public class InformationFragment extends BaseLazyFragment<FragmentInformationBinding, InformationViewModel> {

    /**
     * tabTitles and contentCodes stay parallel: index i is tab i and pager page i.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Keyed by tab position and filled by createTabView, so position i maps to the TextView of tab
     * i.
     */
    public SparseArray<TextView> tabViews = new SparseArray<>(); //用于存放改变tab字体颜色的对象
    public List<String> contentCodes = new ArrayList<>();
    private Disposable contentDisposable;
    private Disposable eventDisposable;


    @Override
    public int initVariableId() {
        return com.syneren.model_home.BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_information;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        viewModel.loadData();// 获取顶部导航的分类内容
        // The categories arrive through RxBus rather than a return value. The subscription is
        // added to RxSubscriptions so onDestroy can remove it.
        contentDisposable = RxBus.getDefault().toObservable(ContentListEntity.class).subscribe(contentListEntity -> {
            onContentLoaded(contentListEntity);
        });
        RxSubscriptions.add(contentDisposable);
    }

    private void onContentLoaded(ContentListEntity contentListEntity) throws Exception {
        // Items are appended without clearing first, so each further ContentListEntity event
        // extends both lists.
        for (ContentListEntity.ContentBean contentBean : contentListEntity.getContent()) {
            tabTitles.add(contentBean.getName());
            contentCodes.add(contentBean.getCodeX());
        }

        // With no categories, the default page is shown instead; the pager, tabs and MainTab2
        // listener are never set up.
        if (contentCodes.size() == 0) {
            new DefaultPageHelper<String>().handleDefaultPage(contentCodes, binding.informationDefaultPage);
        } else {
            setupViewPager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(contentDisposable);
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * 创建自定义Tab视图
     * @param position tab下标
     */
    public View createTabView(Context context, String text, int position) {
        // The view is inflated with no parent; TabLayout attaches it through setCustomView.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_left, null);
        TextView title = view.findViewById(R.id.tab_text_left);
        title.setText(text);
        tabViews.put(position, title); //添加到数组
        return view;
    }

    /**
     * 信息视图加载
     */
    public void setupViewPager() {
        // One page per content code, in the same order as tabTitles, so page i matches tab title
        // i.
        List<InformationViewPagerFragment> fragments = new ArrayList<>();
        for (int i = 0; i < contentCodes.size(); i++) {
            fragments.add(new InformationViewPagerFragment(contentCodes.get(i)));
        }
        binding.informationPager.setAdapter(new BaseTabAdapter(getChildFragmentManager(), fragments, tabTitles));
        binding.informationTabs.setupWithViewPager(binding.informationPager); //将ViewPager和TabLayout绑定

        binding.informationTabs.setTabMode(TabLayout.MODE_SCROLLABLE); //选项卡可滚动

        setupTabs(); //监听和tab标签联动
        // This subscription is made only after the pager has its adapter, so onHomeTabSwitch
        // always has a current item to read.
        eventDisposable = RxBus.getDefault().toObservable(MainTab2.class).subscribe(mainTab -> onHomeTabSwitch(mainTab));
        RxSubscriptions.add(eventDisposable);
    }

    private void onHomeTabSwitch(MainTab2 mainTab) throws Exception {
        if (mainTab == MainTab2.INFORMATION) { //发送切换事件
            // The code is posted as a plain String. Only the InformationViewPagerFragment holding
            // that code reacts, and HomeFragment ignores it because it matches neither scan
            // string.
            RxBus.getDefault().post(contentCodes.get(binding.informationPager.getCurrentItem()));
        }
    }

    /**
     * 监听和tab标签联动
     */
    public void setupTabs() {
        // setupWithViewPager has already created one tab per title, so getTabAt(i) is expected to
        // exist for every index here.
        if (tabTitles.size() > 0) {
            //设置自定义tab
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tab = binding.informationTabs.getTabAt(i);
                Objects.requireNonNull(tab).setCustomView(createTabView(getActivity(), tabTitles.get(i), i));
            }

            //设置默认tab的字体颜色
            tabViews.get(0).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_0A82E6));

            binding.informationTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //设置被选中tab的字体颜色
                    tabViews.get(tab.getPosition()).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_0A82E6));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    //设置未被选中tab的字体颜色
                    tabViews.get(tab.getPosition()).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_dark_333333));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


}
