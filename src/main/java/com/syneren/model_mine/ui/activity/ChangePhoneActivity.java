/*
 * Reached through its route path with no view model of its own. The base activity inflates the
 * change-phone layout returned here and sets a plain BaseViewModel as the layout's viewModel
 * variable.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivityChangePhoneBindingImpl;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 修改手机号：打开时显示页面标题
 */
@Route(path = "/model_mine/ChangePhoneActivity")
public class ChangePhoneActivity extends BaseActivity<ActivityChangePhoneBindingImpl, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_change_phone;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
