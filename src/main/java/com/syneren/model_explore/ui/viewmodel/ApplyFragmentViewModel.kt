/*
 * Fetches the grouped application or service list for whichever page set applicationType, flattens
 * it into header and item sections for the adapter, and sends collect and cancel requests. All
 * network work runs as coroutines in one MainScope through request. That helper turns thrown
 * errors into DefaultObserver.onError calls and lets cancellation pass silently, while ok routes
 * server refusals to onFail. The page has to set adapter, refreshLayout and applicationType before
 * loading. A successful collect change posts REFRESH, so every page listening for it reloads.
 */
package com.syneren.model_explore.ui.viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syneren.librarybase.net.DefaultObserver
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin
import com.syneren.librarybase.util.ParamsUtil
import com.syneren.model_explore.data.bean.ServeSection
import com.syneren.model_explore.ui.adapter.ServeFragmentAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.bus.RxBus

/**
 * 应用页（服务页把 applicationType 设为 SERVICE）：从服务器取按分组的列表，收藏、取消收藏后
 * 发出“刷新数据”，显示这些列表的页面都重新取一次。
 */
class ApplyFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * One scope per view model, cancelled in onCleared, so that no request outlives it.
     */
    private val scope = MainScope()

    //服务器拒绝或出错时按 DefaultObserver 的方式提示
    private val errors = object : DefaultObserver<SuccessEntity<*>>() {
        override fun onSuccess(t: SuccessEntity<*>) {}
    }

    /**
     * The page fills these holders with its own views; loadData reads refreshLayout to stop the
     * refresh animation.
     */
    @JvmField val contentLayout = ObservableField<View>()
    @JvmField val context = ObservableField<Context>()
    @JvmField val refreshLayout = ObservableField<SmartRefreshLayout>()
    @JvmField var adapter: ServeFragmentAdapter? = null
    /**
     * Shared with the adapter, which reads it directly; only loadData writes it.
     */
    @JvmField val dataList = ArrayList<ServeSection>()
    @JvmField var applicationType = "APPLICATION"

    //页面同时可能有几次加载（打开、回到页面、刷新事件）：只用最后一次的结果，先发出的不会盖过它
    private var loading: Job? = null

    fun loadData() {
        loading?.cancel()
        // The new job replaces the old one in loading, so the next call cancels this one.
        loading = request {
            try {
                val result = IdeaApi.getApiServiceKotlin().mobileService(
                        params(ApiServiceKotlin.MOBILE_SERVICE_URI, "applicationType", applicationType))
                // A refused reply leaves dataList as it was, and ok has already reported the
                // failure.
                if (result.ok()) {
                    dataList.clear()
                    for (group in result.content?.list.orEmpty()) {
                        // Each group becomes a header whose title is its name and entry count,
                        // followed by one section per entry. For example, a group named Office
                        // with 3 entries gives the header Office:(3) and then three item rows.
                        dataList.add(ServeSection(true, "${group.itemizeName}:(${group.list.size})"))
                        group.list.forEach { dataList.add(ServeSection(it)) }
                    }
                    adapter?.notifyDataSetChanged()
                }
            } finally {
                // finally stops the refresh animation also when the request throws or is cancelled
                // by a newer loadData. With no refresh layout set, nothing happens.
                refreshLayout.get()?.finishRefresh()
            }
        }
    }

    /**
     * Returns the launched Job. applicationCode may be null and goes into the parameters as it is.
     */
    fun collect(applicationCode: String?) = request {
        if (IdeaApi.getApiServiceKotlin().mobilePersonCollect(
                        params(ApiServiceKotlin.MOBILE_PERSON_COLLECT_URI, "applicationCode", applicationCode)).ok()) {
            // REFRESH is posted only on success, and pages listening for it, such as the service
            // page, call loadData again.
            RxBus.getDefault().post(REFRESH)
        }
    }

    fun cancelCollect(applicationCode: String?) = request {
        if (IdeaApi.getApiServiceKotlin().mobileCancelPersonCollect(
                        params(ApiServiceKotlin.MOBILE_CANCEL_PERSON_COLLECT_URI, "applicationCode", applicationCode)).ok()) {
            RxBus.getDefault().post(REFRESH)
        }
    }

    /**
     * Adds the single key to ParamsUtil's base parameters, then has ParamsUtil finish the map for
     * the given path.
     */
    private fun params(path: String, key: String, value: Any?): MutableMap<String, Any> {
        val params = ParamsUtil.getInstance().createParams()
        params[key] = value
        return ParamsUtil.getInstance().build(params, path)
    }

    //服务器拒绝时提示
    private fun SuccessEntity<*>.ok(): Boolean {
        // A refusal is reported here once, so callers only need the returned flag.
        if (!success) {
            errors.onFail(this)
        }
        return success
    }

    /**
     * A CancellationException, whether from onCleared or from a newer loadData, ends the block
     * without a message, and any other exception goes to errors.onError. Because the catch lets
     * the coroutine finish normally, no failure reaches the caller's Job.
     */
    private fun request(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            if (e !is CancellationException) {
                errors.onError(e)
            }
        }
    }

    override fun onCleared() {
        // Cancels every running request; the finally block in loadData still runs.
        scope.cancel()
    }

    companion object {
        /**
         * SearchViewModel posts this same constant and ServerFragmentKt matches it, so any String
         * on the bus equal to it triggers a reload.
         */
        const val REFRESH = "刷新数据"
    }
}
