/*
 * Every action runs as a main-thread coroutine through request, calls the server, reports a
 * rejected reply through errors, and ends with refresh. refresh fetches the list for the current
 * selection and replaces dataList in place before notifying the adapter. The endpoint depends on
 * the selection: the per-application home list, the affairs list filtered by dealStatus, or the
 * message list filtered by hasRead. An empty or failed list becomes one placeholder row with
 * isNoData set. onCleared cancels the scope, which stops any call still running.
 */
package com.syneren.model_message.ui.viewmodel

import android.app.Application
import com.syneren.librarybase.net.BaseListResultEntity
import com.syneren.librarybase.net.DefaultObserver
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.entity.message.Affairs
import com.syneren.librarybase.net.entity.message.MessageHomeEntityV6
import com.syneren.librarybase.net.kotlin.ApiServiceKotlin
import com.syneren.librarybase.util.ParamsUtil
import com.syneren.librarybase.util.WebNavigator
import com.syneren.model_message.model.MessageFilter
import com.syneren.model_message.model.MessageSelection
import com.syneren.model_message.model.MessageTexts
import com.syneren.model_message.status.MessageStatus
import com.syneren.model_message.ui.adapter.FragmentMessageAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.andy.mvvmhabit.base.BaseModel
import me.andy.mvvmhabit.base.BaseViewModel
import me.andy.mvvmhabit.util.LogUtil

/**
 * 消息页面：未选筛选或选了“消息”时列出我的消息（每个应用一行），否则列出所选状态的事务或消息；
 * 标为已读、打开消息、一键已读 / 清除待办都在服务器上完成，之后重新取当前列表。
 */
class MessageFragmentVM(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Main dispatcher, so dataList and the adapter are only touched on the UI thread.
     */
    private val scope = MainScope()
    /**
     * A getter, so the service is fetched anew on each use.
     */
    private val api get() = IdeaApi.getApiServiceKotlin()

    //服务器拒绝或出错时按 DefaultObserver 的方式提示
    private val errors = object : DefaultObserver<SuccessEntity<*>>() {
        // Only onFail and onError are used; ok's callers handle successful content themselves.
        override fun onSuccess(t: SuccessEntity<*>) {}
    }

    /**
     * Cleared and refilled, never reassigned, because this same list object is handed to the
     * adapter.
     */
    val dataList = ArrayList<MessageHomeEntityV6.ListBean>()
    var adapter: FragmentMessageAdapter? = null

    /**
     * One filter per MessageStatus in declaration order; a filter's index is its menu item id on
     * the page.
     */
    val filters = MessageStatus.values().map { MessageFilter(status = it, detail = it.message) }
    val selection = MessageSelection()

    //未办、我发起的、已办是事务，其余是消息
    val isAffairs get() = selection.status in listOf(MessageStatus.WAIT_TO_DEAL, MessageStatus.INITIATED, MessageStatus.DEALT)

    /**
     * Both no selection and WAIT_TO_READ use the home list, whose rows are applications.
     */
    private val isHome get() = selection.status == null || selection.status == MessageStatus.WAIT_TO_READ

    fun select(filter: MessageFilter) {
        // The identity check leaves exactly one filter checked.
        filters.forEach { it.checked = it === filter }
        selection.text = filter.detail
        selection.status = filter.status
        load()
    }

    fun load() = request { refresh() }

    //我的消息中的一行是一个应用：它的消息全部已读；其他列表中的一行是一条消息
    fun markRead(item: MessageHomeEntityV6.ListBean) = request {
        if (isHome) {
            api.readAll(params(ApiServiceKotlin.READ_ALL_URI, "applicationCode" to item.applicationCode)).ok()
        } else {
            api.clickMessageToRead(params(ApiServiceKotlin.CLICK_MESSAGE_TO_READ_URI, "messageCode" to item.messageCode)).ok()
        }
        // Runs even when the server rejected the mark, because ok only reports the failure.
        refresh()
    }

    fun open(item: MessageHomeEntityV6.ListBean) = request {
        LogUtil.d(MessageTexts.messageClickedText + item.messageCode)
        // The reply's appUrl is opened only if present; a rejected or empty reply still refreshes
        // the list.
        api.clickMessageToRead(params(ApiServiceKotlin.CLICK_MESSAGE_TO_READ_URI, "messageCode" to item.messageCode))
            .ok()?.appUrl?.let { WebNavigator.getInstance().open(it) }
        refresh()
    }

    fun readOrDealAll() = request {
        if (isAffairs) {
            api.dealAll(params(ApiServiceKotlin.DEAL_ALL_URI)).ok()
        } else {
            api.readAll(params(ApiServiceKotlin.READ_ALL_URI)).ok()
        }
        refresh()
    }

    private suspend fun refresh() {
        val rows = when {
            isHome -> api.listMessageHome(params(ApiServiceKotlin.LIST_MESSAGE_URI)).ok()?.list
            isAffairs -> rows(api.listMessageToAffairs(params(ApiServiceKotlin.LIST_MESSAGE_TO_AFFAIRS_URI, "dealStatus" to selection.status?.code)))
            else -> rows(api.listMessageToRead(params(ApiServiceKotlin.LIST_MESSAGE_TO_READ_URI, "hasRead" to HAS_READ[selection.status])))
        }
        dataList.clear()
        // A null or empty result, including one from a rejected reply, becomes a single row with
        // isNoData set, which a row click skips.
        dataList.addAll(if (rows.isNullOrEmpty()) listOf(MessageHomeEntityV6.ListBean().apply { isNoData = true }) else rows)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Copies only code, name, icon path, content and time into each row; the other row fields keep
     * their defaults.
     */
    private fun rows(result: SuccessEntity<BaseListResultEntity<Affairs>>) = result.ok()?.list?.map {
        MessageHomeEntityV6.ListBean().apply {
            messageCode = it.messageCode
            applicationName = it.applicationName
            applicationIconPath = it.applicationIconPath
            content = it.content
            createTime = it.createTime
        }
    }

    /**
     * A null value, such as hasRead when the selection is neither unread nor read, is passed on as
     * it is.
     */
    private fun params(path: String, vararg pairs: Pair<String, Any?>): MutableMap<String, Any> {
        val params = ParamsUtil.getInstance().createParams()
        pairs.forEach { params[it.first] = it.second }
        return ParamsUtil.getInstance().build(params, path)
    }

    /**
     * Returns content even when success is false, after reporting the failure; callers treat null
     * as no data.
     */
    private fun <T> SuccessEntity<T>.ok(): T? {
        if (!success) {
            errors.onFail(this)
        }
        return content
    }

    /**
     * An exception skips the rest of the block, so a failed call ends the action without a
     * refresh.
     */
    private fun request(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            // Cancellation from onCleared is expected and is not reported as an error.
            if (e !is CancellationException) {
                errors.onError(e)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        //全部消息不按已读筛选
        private val HAS_READ = mapOf(MessageStatus.UNREAD_MESSAGE to "NO", MessageStatus.READ_MESSAGE to "YES")
    }
}
