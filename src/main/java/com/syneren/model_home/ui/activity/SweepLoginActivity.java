/*
 * Confirms a portal login after a QR scan. The confirm button turns the scanned query string into
 * request parameters, adds the signed-in user's staff code and sends them to the scan-login
 * endpoint. Cancel only closes the page. The page closes itself on confirm only from onSuccess,
 * after the server reports success.
 */
package com.syneren.model_home.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.ActivitySweepLoginBinding;

import java.util.Map;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 扫码登录门户：门户上的登录等待确认。确认登录把二维码的参数（extra "data"，二维码地址的查询串）
 * 与登录用户的工号交给后台；取消则关闭，什么也不发送
 */
@Route(path = "/model_homepage/SweepLoginActivity")
public class SweepLoginActivity extends BaseActivity<ActivitySweepLoginBinding, BaseViewModel> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.sweepLoginConfirm.setOnClickListener(v -> confirm());
        binding.sweepLoginCancel.setOnClickListener(v -> finish());
    }

    private void confirm() {
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        // Prefixing "?" makes Uri read the whole extra as a query. For "a=1&b=2" the names a and b
        // become parameters with values 1 and 2, and the values come back URL-decoded. A name
        // repeated in the query keeps only its first value.
        Uri code = Uri.parse("?" + getIntent().getStringExtra("data"));
        for (String name : code.getQueryParameterNames()) {
            params.put(name, code.getQueryParameter(name));
        }
        // Put after the scanned parameters, so it overrides a scanned parameter also named
        // staffCode. It assumes a stored user, because the user info is used without a check;
        // WorkFragment treats a null user info as signed out.
        params.put("staffCode", UserInfoDao.getInstance().getUserInfo().getStaffCode());
        IdeaApi.getApiService().scanLogin(ParamsUtil.getInstance().build(params, "/uap/scan"))
                .compose(RxUtils.bindToLifecycle(this)).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<Object>>() {
                    @Override
                    public void onSuccess(SuccessEntity<Object> entity) {
                        ToastUtils.showShort("登录成功");
                        finish();
                    }
                });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sweep_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
