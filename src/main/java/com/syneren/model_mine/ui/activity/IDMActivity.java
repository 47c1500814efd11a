/*
 * Opened by its route path with no view model of its own. The base activity builds the
 * identity-management layout named here and binds a plain BaseViewModel to its viewModel variable.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivityIdmBindingImpl;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 身份管理：打开时显示页面标题
 */
@Route(path = "/model_mine/IDMActivity")
public class IDMActivity extends BaseActivity<ActivityIdmBindingImpl, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_idm;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
