/*
 * View model that saves an account-check entity on the shared UserInfoManager singleton and then
 * asks that manager to request user info on this view model's behalf.
 */
package com.syneren.library_x5

import android.app.Application

import com.syneren.librarybase.net.entity.login.CheckAccountEntity
import com.syneren.librarybase.util.RxUtils
import com.syneren.model_user_info.UserInfoManager

import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.base.BaseModel

class X5WebViewModel(application: Application) :
    BaseViewModel<BaseModel>(application) {
    fun postAccountCheck(checkAccountEntity: CheckAccountEntity) {
        UserInfoManager.getInstance().setCheckAccountEntity(checkAccountEntity)
        // The entity is set on the singleton before this call. The request also receives this view
        // model and a transformer that RxUtils builds from lifecycleProvider.
        UserInfoManager.getInstance().requestUserInfo(RxUtils.bindToLifecycle<Any>(lifecycleProvider), this)
    }
}
