/*
 * Subscribes in onCreate to String events on the app-wide RxBus and calls the view model's logout
 * when the logout confirmation text arrives. The subscription is kept in one field so that
 * onDestroy can dispose it.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivitySystemSettingBindingImpl;
import com.syneren.model_mine.ui.viewmodel.SystemSettingViewModel;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.bus.RxBus;

/**
 * 系统设置：各设置行与退出登录；确认退出（弹窗把“确定退出登录？”发到 RxBus）后退出登录
 */
@Route(path = "/model_mine/SystemSettingActivity")
public class SystemSettingActivity extends BaseActivity<ActivitySystemSettingBindingImpl, SystemSettingViewModel> {
    private Disposable logoutConfirmed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other Strings posted on the bus are ignored, so only this exact text logs out.
        logoutConfirmed = RxBus.getDefault().toObservable(String.class)
                .filter("确定退出登录？"::equals)
                .subscribe(tips -> viewModel.logout());
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so that a confirmation posted later cannot reach a view
        // model that is being torn down.
        logoutConfirmed.dispose();
        super.onDestroy();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_system_setting;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
