/*
 * At click time, finds the list's FragmentMessageAdapter through the row's holder and asks its vm
 * to open the item. Without a holder, that adapter or a vm, the click does nothing.
 */
package com.syneren.model_message.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.net.entity.message.MessageHomeEntityV6

/**
 * 点击消息行：交给列表的 MessageFragmentVM 打开这条消息；“暂无消息”行不打开
 */
internal class ItemClickListener(private val holder: BaseViewHolder?, private val item: MessageHomeEntityV6.ListBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!item.isNoData) {
            (holder?.bindingAdapter as? FragmentMessageAdapter)?.vm?.open(item)
        }
    }
}
