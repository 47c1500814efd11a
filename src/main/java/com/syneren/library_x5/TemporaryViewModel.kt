package com.syneren.library_x5

import android.app.Application

import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.base.h_2

/**
 * Declares no members of its own; everything is inherited from BaseViewModel.
 */
class TemporaryViewModel(application: Application) :
    BaseViewModel<h_2>(application)
