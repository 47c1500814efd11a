/*
 * Shows the stored login user in two text views and opens the system settings screen by route path
 * when the settings entry is tapped. The user is read from UserInfoDao, not from the view model.
 * It is read again whenever the fragment becomes visible, so a login or logout made elsewhere
 * shows on return.
 */
package com.syneren.model_mine.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.user.UserInfo;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.databinding.FragmentMineBindingImpl;

import me.andy.mvvmhabit.base.BaseFragment;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 我的：登录的用户（姓名、工号），系统设置入口；每次显示时重新读取登录的用户
 */
@Route(path = "/model_mine/MineFragment")
public class MineFragment extends BaseFragment<FragmentMineBindingImpl, BaseViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The route string must match the @Route path on SystemSettingActivity.
        binding.mineSettingTv.setOnClickListener(v -> ARouter.getInstance().build("/model_mine/SystemSettingActivity").navigation());
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through show/hide gets no onResume, so the user is also refreshed
        // when it stops being hidden.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        UserInfo user = UserInfoDao.getInstance().getUserInfo();
        // With no stored user, the name view shows the logged-out label and the code view is
        // emptied, so old values do not remain after logout.
        binding.mineNameTv.setText(user == null ? "未登录" : user.getUserName());
        binding.mineCodeTv.setText(user == null ? "" : user.getStaffCode());
    }
}
