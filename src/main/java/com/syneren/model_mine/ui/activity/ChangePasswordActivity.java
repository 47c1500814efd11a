/*
 * Reached through its route path and given no view model of its own. The base activity inflates
 * the change-password layout named here and binds a plain BaseViewModel to its viewModel variable.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivityChangePwBindingImpl;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 修改密码：打开时显示页面标题
 */
@Route(path = "/model_mine/ChangePasswordActivity")
public class ChangePasswordActivity extends BaseActivity<ActivityChangePwBindingImpl, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_change_pw;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
