/*
 * Empty view model that inherits all its behaviour from BaseViewModel with BaseModel.
 */
package com.syneren.library_x5

import android.app.Application

import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.base.BaseModel

class TemporaryViewModel(application: Application) :
    BaseViewModel<BaseModel>(application)
