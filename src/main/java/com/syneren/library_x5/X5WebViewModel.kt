package com.syneren.library_x5

import android.app.Application

import com.syneren.librarybase.net.entity.login.CheckAccountEntity
import com.syneren.librarybase.util.LifecycleUtil
import com.syneren.model_user_info.UserInfoManager

import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.base.h_2

class X5WebViewModel(application: Application) :
    BaseViewModel<h_2>(application) {
    /**
     * The entity is stored first, then the user-info request runs tied to this view model's
     * lifecycle provider.
     */
    fun postAccountCheck(checkAccountEntity: CheckAccountEntity) {
        UserInfoManager.getInstance().setCheckAccountEntity(checkAccountEntity)
        UserInfoManager.getInstance().requestUserInfo(LifecycleUtil.bindToLifecycle(lifecycleProvider), this)
    }
}
