/*
 * Reads two intent extras once the base activity has set up the view model. The name goes straight
 * into an observable the layout shows, and the code starts the comment request.
 */
package com.syneren.model_mine.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.ActivityEvaluateBindingImpl;
import com.syneren.model_mine.ui.viewmodel.EvaluateViewModel;

import me.andy.mvvmhabit.base.BaseActivity;

/**
 * 应用评价：标题是应用名（applicationName），列出服务器上该应用（applicationCode）的评论
 */
@Route(path = "/model_mine/EvaluateActivity")
public class EvaluateActivity extends BaseActivity<ActivityEvaluateBindingImpl, EvaluateViewModel> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, which leaves the field null.
        viewModel.getApplicationName().set(getIntent().getStringExtra("applicationName"));
        // A missing code is passed on as null; the request is still sent.
        viewModel.load(getIntent().getStringExtra("applicationCode"));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_evaluate;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
