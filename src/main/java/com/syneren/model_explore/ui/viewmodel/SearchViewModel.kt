/*
 * Keeps the search history and the grouped results for SearchActivity, and runs the searches and
 * the collect changes. History is stored in SharedPreferences as one string joined by newlines:
 * init reads it, and every change rewrites it. The adapters read history and results directly.
 * Searches go through the Rx API and fill results on success. Collect changes use suspend API
 * calls in a MainScope and finish with a fresh search for the last keyword.
 */
package com.syneren.model_explore.ui.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import com.blankj.utilcode.util.SPUtils
import com.syneren.librarybase.net.DefaultObserver
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.entity.explore.SearchEntity
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin
import com.syneren.librarybase.util.ParamsUtil
import com.syneren.librarybase.util.RxUtils
import com.syneren.model_explore.data.model.HotItem
import com.syneren.model_explore.data.model.SearchSection
import com.syneren.model_explore.ui.adapter.SearchAdapter
import com.syneren.model_explore.ui.adapter.SearchHotAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.bus.RxBus

/**
 * 搜索页：按关键字搜索（结果按分组），搜过的词记在搜索历史中（新的在前，可删除）；
 * 结果中收藏状态改变后在服务器上收藏或取消，发出“刷新数据”，并重新搜索。
 */
class SearchViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    private val scope = MainScope()
    /**
     * The last trimmed search text, kept so that collect can repeat the search after a change.
     */
    private var keyword = ""

    /**
     * The page stores its search field here.
     */
    @JvmField val searchView = ObservableField<View>()
    @JvmField val results = ArrayList<SearchSection>()
    @JvmField val history = ArrayList<HotItem>()
    @JvmField var resultAdapter: SearchAdapter? = null
    @JvmField var historyAdapter: SearchHotAdapter? = null

    init {
        // Pieces left empty by split are dropped. For example, a stored string holding two words
        // separated by a newline gives two items in their saved order.
        SPUtils.getInstance().getString(HISTORY_KEY).split("\n").filter { it.isNotEmpty() }.forEach { history.add(HotItem(it)) }
    }

    fun search(text: String) {
        // keyword is updated before the empty check, so a blank search clears it, and a later
        // collect then searches for nothing.
        keyword = text.trim()
        if (keyword.isEmpty()) {
            return
        }
        // A repeated word is removed first and put back at index 0, so history has no duplicates
        // and the newest word comes first. Searching b with history [a, b, c] gives [b, a, c].
        history.removeAll { it.text == keyword }
        history.add(0, HotItem(keyword))
        saveHistory()
        val params = ParamsUtil.getInstance().createParams()
        params["keyword"] = keyword
        // Each search subscribes anew and nothing cancels an earlier one, so replies are applied
        // in the order they arrive.
        IdeaApi.getApiService().search(ParamsUtil.getInstance().build(params, SEARCH_URI))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : DefaultObserver<SuccessEntity<SearchEntity>>() {
                    override fun onSuccess(t: SuccessEntity<SearchEntity>) {
                        results.clear()
                        // Results are flattened into one header per group, titled with its
                        // itemizeName, followed by one section per entry.
                        for (group in t.content?.list.orEmpty()) {
                            results.add(SearchSection(true, group.itemizeName))
                            group.list.forEach { results.add(SearchSection(it)) }
                        }
                        resultAdapter?.notifyDataSetChanged()
                    }
                })
    }

    //长按后每个词都显示删除
    fun showDelete() {
        history.forEach { it.isShowDelete = true }
        historyAdapter?.notifyDataSetChanged()
    }

    fun deleteHistory(index: Int) {
        // An index outside the list is ignored, and the saved history is left unchanged.
        if (index in history.indices) {
            history.removeAt(index)
            saveHistory()
        }
    }

    private fun saveHistory() {
        // Uses the same newline separator that init splits on, so the order survives a restart. It
        // also redraws the history list, which is why callers do not notify themselves.
        SPUtils.getInstance().put(HISTORY_KEY, history.joinToString("\n") { it.text })
        historyAdapter?.notifyDataSetChanged()
    }

    //isCollect 已是改变后的状态
    fun collect(bean: SearchEntity.ListBeanX.ListBean) = scope.launch {
        val errors = object : DefaultObserver<SuccessEntity<*>>() {
            override fun onSuccess(t: SuccessEntity<*>) {}
        }
        try {
            val api = IdeaApi.getApiServiceKotlin()
            val params = ParamsUtil.getInstance().createParams()
            params["applicationCode"] = bean.applicationCode
            // An isCollect equal to YES sends a collect request; any other value, null included,
            // sends a cancel.
            val result = if ("YES" == bean.isCollect) {
                api.mobilePersonCollect(ParamsUtil.getInstance().build(params, ApiServiceKotlin.MOBILE_PERSON_COLLECT_URI))
            } else {
                api.mobileCancelPersonCollect(ParamsUtil.getInstance().build(params, ApiServiceKotlin.MOBILE_CANCEL_PERSON_COLLECT_URI))
            }
            if (result.success) {
                RxBus.getDefault().post(ApplyFragmentViewModel.REFRESH)
            } else {
                errors.onFail(result)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown here, which also skips the search at the end.
            if (e is CancellationException) {
                throw e
            }
            errors.onError(e)
        }
        // Runs after both success and failure, so the rows show the collect state the server now
        // holds. It also moves keyword to the front of history again.
        search(keyword)
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        private const val HISTORY_KEY = "SEARCH_HISTORY"
        /**
         * The path that ParamsUtil.build gets for each search request.
         */
        private const val SEARCH_URI = "/ump/serveCenter/mobileSearch"
    }
}
