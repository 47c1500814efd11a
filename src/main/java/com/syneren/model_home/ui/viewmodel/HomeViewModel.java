/*
 * Holds no loading logic, only the home page's fragment and its header view. The header is an
 * ObservableField, so anything bound to it is notified when it is set.
 */
package com.syneren.model_home.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 首页：所在的页面和它的顶部栏
 */
public class HomeViewModel extends BaseViewModel {
    public Fragment fragment;
    public ObservableField<View> headerView = new ObservableField<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
}
