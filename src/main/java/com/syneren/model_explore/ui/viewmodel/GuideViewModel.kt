/*
 * Loads one application's guidance notes and attachments for GuideActivity in a coroutine on
 * MainScope. The notes text goes into content, which the activity watches. The attachments replace
 * the contents of the shared appendixes list, and then the adapter is told to redraw.
 */
package com.syneren.model_explore.ui.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import com.syneren.librarybase.net.DefaultObserver
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.entity.explore.ApplicationContentManageInfoEntity
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin
import com.syneren.librarybase.util.ParamsUtil
import com.syneren.model_explore.ui.adapter.AppendixAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel

/**
 * 应用指南：从服务器取应用的使用说明和附件
 */
class GuideViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    private val scope = MainScope()

    @JvmField val content = ObservableField<String>()
    @JvmField val appendixes = ArrayList<ApplicationContentManageInfoEntity.ApplicationAppendixVOSBean>()
    @JvmField var adapter: AppendixAdapter? = null

    /**
     * Each call starts its own coroutine and returns its Job. Calls are not cancelled against each
     * other, so the last reply to arrive is the one shown.
     */
    fun load(applicationCode: String?) = scope.launch {
        val errors = object : DefaultObserver<SuccessEntity<*>>() {
            override fun onSuccess(t: SuccessEntity<*>) {}
        }
        try {
            val params = ParamsUtil.getInstance().createParams()
            params["applicationCode"] = applicationCode
            val result = IdeaApi.getApiServiceKotlin().applicationGuidanceNotes(
                    ParamsUtil.getInstance().build(params, ApiServiceKotlin.APPLICATION_GUIDANCE_NOTES_URI))
            // A refused reply is reported through onFail and leaves content and appendixes
            // untouched.
            if (!result.success) {
                errors.onFail(result)
                return@launch
            }
            // A reply with no content sets content to null and leaves the list empty, because
            // orEmpty turns a null list into an empty one.
            content.set(result.content?.content)
            appendixes.clear()
            appendixes.addAll(result.content?.applicationAppendixVOS.orEmpty())
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            // Cancellation from onCleared ends the load silently, while other errors are shown
            // through onError.
            if (e !is CancellationException) {
                errors.onError(e)
            }
        }
    }

    override fun onCleared() {
        // Stops any load still running, so no reply is written after the view model is cleared.
        scope.cancel()
    }
}
