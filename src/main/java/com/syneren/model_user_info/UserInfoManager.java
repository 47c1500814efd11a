/*
 * A single shared instance holds the account result passed in by setCheckAccountEntity.
 * requestUserInfo takes the token from it, asks the server for the user, and on success stores the
 * user through UserInfoDao, where MineFragment later reads it. Nothing is returned to the caller,
 * and a failed request goes to DefaultObserver's own handling and stores nothing.
 */
package com.syneren.model_user_info;

import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.login.CheckAccountEntity;
import com.syneren.librarybase.net.entity.login.UserInfoEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.user.UserInfo;
import com.syneren.librarybase.util.ParamsUtil;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 登录：用第三方认证得到的账号（setCheckAccountEntity）向服务器换取用户信息，保存为登录用户（UserInfoDao）
 */
public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    /**
     * Kept until replaced and never cleared after a request, so later requests reuse the same
     * token.
     */
    private CheckAccountEntity checkAccountEntity;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setCheckAccountEntity(CheckAccountEntity checkAccountEntity) {
        this.checkAccountEntity = checkAccountEntity;
    }

    //transformer 把请求绑定到调用者的生命周期
    @SuppressWarnings("unchecked")
    public void requestUserInfo(ObservableTransformer transformer, BaseViewModel viewModel) {
        // Precondition: setCheckAccountEntity has already been called with an entity that has
        // content.
        String token = checkAccountEntity.getContent().getToken();
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        params.put("token", token);
        Observable<SuccessEntity<UserInfoEntity>> request = IdeaApi.getApiService()
                .getUserInfo(ParamsUtil.getInstance().build(params, "/ump/user/front/getUserInfo"));
        // The caller's transformer is applied before the IO and main-thread schedulers, so
        // onSuccess and the save both run on the main thread.
        request.compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SuccessEntity<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<UserInfoEntity> entity) {
                        // Only staff code, user name and user type are copied, and each success
                        // saves a new UserInfo built from these three values.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setStaffCode(entity.getContent().getStaffCode());
                        userInfo.setUserName(entity.getContent().getUserName());
                        userInfo.setUserType(entity.getContent().getUserType());
                        UserInfoDao.getInstance().saveUserInfo(userInfo);
                    }
                });
    }
}
