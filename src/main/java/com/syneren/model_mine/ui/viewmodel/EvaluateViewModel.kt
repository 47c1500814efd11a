/*
 * Fetches an application's comments with a suspend call inside its own coroutine scope and puts
 * them in an observable list that the layout reads. Errors are reported through a DefaultObserver
 * that is used only for its failure handling. onCleared cancels the scope, so no request outlives
 * the view model.
 */
package com.syneren.model_mine.ui.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.syneren.librarybase.net.DefaultObserver
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.entity.explore.GradeCommentEntity
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin
import com.syneren.librarybase.util.ParamsUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel

/**
 * 应用评价：服务器上该应用的评分与评论
 */
class EvaluateViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    private val scope = MainScope()

    //服务器拒绝或出错时按 DefaultObserver 的方式提示
    private val errors = object : DefaultObserver<SuccessEntity<*>>() {
        override fun onSuccess(t: SuccessEntity<*>) {}
    }

    val applicationName = ObservableField<String>()
    val comments = ObservableArrayList<GradeCommentEntity.ListBean>()

    /**
     * Each call starts an independent coroutine and does not cancel an earlier load, so
     * overlapping calls each clear and refill the list.
     */
    fun load(applicationCode: String?) = scope.launch {
        try {
            val params = ParamsUtil.getInstance().createParams()
            params["applicationCode"] = applicationCode
            val result = IdeaApi.getApiServiceKotlin().applicationGradeCommentList(
                ParamsUtil.getInstance().build(params, ApiServiceKotlin.APPLICATION_GRADE_COMMENT_LIST_URI))
            // A rejected result is reported but the code carries on, so the list is still cleared
            // and filled from any content the result carries.
            if (!result.success) {
                errors.onFail(result)
            }
            comments.clear()
            // A null content or list leaves the list empty after the clear.
            result.content?.list?.let { comments.addAll(it) }
        } catch (e: Exception) {
            // Cancellation from onCleared ends the coroutine quietly instead of being reported as
            // an error.
            if (e !is CancellationException) {
                errors.onError(e)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
