/*
 * Turns two kinds of RxBus events into view model calls. A matching confirmation string starts an
 * unbind. A SharePlatform value runs that platform's third-party login, and the account it returns
 * goes to the view model's bind. Both subscriptions share one composite, opened after
 * super.onCreate and disposed in onDestroy.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.librarybase.enums2.SharePlatform;
import com.syneren.librarybase.login.LoginStrategyHolder;
import com.syneren.librarybase.login.QqLoginStrategy;
import com.syneren.librarybase.login.WeixinLoginStrategy;
import com.syneren.librarybase.util.ToastUtil;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivityBindingAccountBindingImpl;
import com.syneren.model_mine.ui.viewmodel.BindingAccountViewModel;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.bus.RxBus;

/**
 * 账号绑定：确认解绑（弹窗把“确认解除绑定？”发到 RxBus）后在服务器上解绑；点未绑定的 QQ、微信（行把
 * SharePlatform 发到 RxBus）时用对应的第三方登录取得账号，再在服务器上绑定
 */
@Route(path = "/model_mine/BindingAccountActivity")
public class BindingAccountActivity extends BaseActivity<ActivityBindingAccountBindingImpl, BindingAccountViewModel> {
    /**
     * One login strategy per supported platform; bind scans this list for the tapped platform.
     */
    private final List<LoginStrategyHolder> loginWays = Arrays.asList(
            new LoginStrategyHolder(SharePlatform.QQ, new QqLoginStrategy()),
            new LoginStrategyHolder(SharePlatform.WECHAT, new WeixinLoginStrategy()));
    private final CompositeDisposable events = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every String posted on the bus arrives here, so only the exact confirmation text
        // triggers unbind. The account type removed is whatever unbindAccountType holds at that
        // moment.
        events.add(RxBus.getDefault().toObservable(String.class)
                .filter("确认解除绑定？"::equals)
                .subscribe(tips -> viewModel.unbind()));
        events.add(RxBus.getDefault().toObservable(SharePlatform.class).subscribe(this::bind));
    }

    private void bind(SharePlatform platform) {
        // Any platform other than QQ is sent to the server as WE_CHAT.
        String accountType = platform == SharePlatform.QQ ? "QQ" : "WE_CHAT";
        for (LoginStrategyHolder way : loginWays) {
            // The loop does not stop at a match, so every holder whose isLoginWay accepts the
            // platform starts a login; in this list that is one.
            if (way.isLoginWay(platform)) {
                way.getStrategy().login(this, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                        // The uid and name entries of the result map become accountNumber and
                        // nickName, and a missing key passes null.
                        viewModel.bind(accountType, data.get("uid"), data.get("name"));
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, int action, Throwable t) {
                        ToastUtil.show(BindingAccountActivity.this, t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media, int action) {
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super keeps bus events from reaching the view model while the activity
        // is torn down.
        events.dispose();
        super.onDestroy();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_binding_account;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
