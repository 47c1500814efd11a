/*
 * Hosts the home screen: three child pages in a ViewPager, a throttled search button, theme-tinted
 * icons, and QR-scan handling. Scanning is driven by RxBus events: a ScanBean click asks for
 * camera and storage permissions, a String event starts or re-requests the scan, and the result
 * comes back through onActivityResult. The scanned text is then routed to one of three places: the
 * sweep-login screen, a ticketed sign-in page, or a plain web page. A MainTab2.HOME event on a tab
 * re-tap is converted into a WORK or INFORMATION event, depending on which page is showing. Every
 * bus subscription is kept in one list and disposed in onDestroy.
 */
package com.syneren.model_home.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.blankj.utilcode.util.SPUtils;
import com.syneren.librarybase.adapter.bean.ScanBean;
import com.syneren.librarybase.base.BaseTabAdapter;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.GetIntentUrlEntity;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.PermissionUtil;
import com.syneren.librarybase.util.ScanHelper;
import com.syneren.librarybase.util.ThemeUtil;
import com.syneren.librarybase.util.WebNavigator;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentHomeBinding;
import com.syneren.model_home.ui.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.util.LogUtil;

@Route(path = "/model_homepage/FragmentHomePage")
public class HomeFragment extends BaseLazyFragment<FragmentHomeBinding, HomeViewModel> {
    /**
     * fragments and titles are parallel lists: index 0 is WorkFragment/"首页", 1 is
     * InformationFragment/"资讯", 2 is RecommendFragment/"推荐". onHomeTabClick relies on index 0
     * being the work page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Collects every RxBus subscription made in initData and registerEvents, so onDestroy can
     * dispose them all in one loop.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The view model gets this fragment and the header view before any page or listener is set
        // up.
        viewModel.fragment = this;
        viewModel.headerView.set(binding.homeHeader);
        fragments.clear();
        fragments.add(new WorkFragment());
        titles.add("首页");
        fragments.add(new InformationFragment());
        titles.add("资讯");
        fragments.add(new RecommendFragment());
        titles.add("推荐");

        if (binding.homePager != null) {
            binding.homePager.setAdapter(new HomeTabAdapter(getChildFragmentManager(), fragments, titles));
        }

        // With only three pages, a limit of 3 keeps every page alive once it is created, so
        // switching tabs does not recreate them.
        binding.homePager.setOffscreenPageLimit(3);
        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so a
        // double tap opens the search screen only once.
        RxView.clicks(binding.homeSearch).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o ->
                        ARouter.getInstance().build("/model_explore/SearchActivity").navigation());

        registerEvents();
        // The theme colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        binding.homeSearchIcon.setColorFilter(Color.parseColor(ThemeUtil.getInstance().getThemeColor()));
        binding.homeLogo.setColorFilter(Color.parseColor(ThemeUtil.getInstance().getThemeColor()));


        subscriptions.add(RxBus.getDefault().toObservable(ScanBean.class).subscribe(scanBean -> {  //处理扫码消息
            handleScanItemClick(scanBean);
        }));

    }

    /**
     * 接收扫码
     */
    @SuppressLint("CheckResult")
    private void registerEvents() {
        // Other screens also post plain Strings on this bus (InformationFragment posts content
        // codes), so handleScanRequest reacts only to its two exact strings and ignores the rest.
        subscriptions.add(RxBus.getDefault().toObservable(String.class).subscribe(event -> {
            handleScanRequest(event);
        }));

        subscriptions.add(RxBus.getDefault().toObservable(MainTab2.class).subscribe(mainTab -> {
            onHomeTabClick(mainTab);
        }));
    }

    //页面销毁后不再接收
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Disposable subscription : subscriptions) {
            subscription.dispose();
        }
    }

    /**
     * Only the item titled "扫一扫" acts. The tag passed with the permission request is the same
     * string that handleScanRequest uses to start the scanner.
     */
    private void handleScanItemClick(ScanBean scanBean) throws Exception {
        if ("扫一扫".equals(scanBean.getTitle())) {
            PermissionUtil.getInstance().requestPermissions(this, "打开二维码扫描", Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void handleScanRequest(String event) throws Exception {
        if ("打开二维码扫描".equals(event)) {
            ScanHelper.getInstance().startScan(this);
        } else if ("重新打开二维码扫描".equals(event)) {
            PermissionUtil.getInstance().requestPermissions(this, "打开二维码扫描", Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * On a re-tap of the home tab, pager index 0 posts WORK and any other index (1 or 2) posts
     * INFORMATION. InformationFragment answers INFORMATION by posting its current content code.
     */
    private void onHomeTabClick(MainTab2 mainTab) throws Exception {
        if (mainTab == MainTab2.HOME) {
            if (binding.homePager.getCurrentItem() == 0) {
                RxBus.getDefault().post(MainTab2.WORK);
            } else {
                RxBus.getDefault().post(MainTab2.INFORMATION);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理二维码扫描结果
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                LogUtil.log(requestCode + "---" + resultCode + "----" + data.getStringExtra("codedContent"));
                //返回的文本内容
                String codedContent = data.getStringExtra("codedContent");
                // A limit of 2 splits at the first "?" only, so the target is the address without
                // its query. For example, "A?x=1?y" gives target "A".
                String[] split = codedContent.split("\\?", 2);
                String target = split[0];
                LogUtil.log(target);
                // The trimmed address must match exactly; the query part is then passed to
                // SweepLoginActivity as "data".
                if ("https://www.portal.example/uap/scan".equals(target.trim())) {
                    // This split has no limit, so s[1] is only the text between the first and
                    // second "?".
                    String[] s = codedContent.split("\\?");
                    ARouter.getInstance()
                            .build("/model_homepage/SweepLoginActivity")
                            .withString("data", s[1])
                            .navigation();
                } else if (codedContent.contains("ekp/resource/kmext/qiand/kmextQiandAnym.do?method=scanToSign")) {
                    Map<String, Object> appArg = ParamsUtil.getInstance().createParams();
                    appArg.put("applicationCode", "UIVx60");
                    IdeaApi.getApiService()
                            .getApplicationUrl(ParamsUtil.getInstance().build(appArg, "/ump/officeHall/getApplicationUrl"))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<SuccessEntity<GetIntentUrlEntity>>() {
                                @Override
                                public void onSuccess(SuccessEntity<GetIntentUrlEntity> successEntity) {
                                    WebNavigator.getInstance().open(codedContent + "&ticket=" + successEntity.getContent().getTicket());
                                }
                            });
                } else {
                    //登录票据只带给本应用服务器上的地址
                    String host = Uri.parse(codedContent).getHost();
                    // A host of null (for example a link without a scheme) never matches. Such
                    // text is opened unchanged, as is any link whose host differs from the stored
                    // BASE_URL host.
                    boolean ownServer = host != null && host.equals(Uri.parse(SPUtils.getInstance().getString("BASE_URL")).getHost());
                    WebNavigator.getInstance().open(ownServer ? codedContent + "&ticket=" + SPUtils.getInstance().getString("ticket") : codedContent);

                }
            }
        }
    }

    /**
     * 主页内部Fragment适配器
     */
    private class HomeTabAdapter extends BaseTabAdapter {
        public HomeTabAdapter(FragmentManager fm, List<?> datas, List<String> titles) {
            super(fm, datas, titles);
        }
    }
}
