package com.syneren.librarybase.net.kotlin

import android.app.Application
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel

/**
 * 请求接口的页面 view model 的基类
 */
open class BaseViewModelKotlin(application: Application) : BaseViewModel<BaseModel>(application)
