/*
 * On each click, finds the row's FragmentMessageAdapter through the holder and passes the item to
 * its vm's markRead. Without that adapter or vm, nothing happens.
 */
package com.syneren.model_message.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.net.entity.message.MessageHomeEntityV6

/**
 * 侧滑菜单“标为已读”：交给列表的 MessageFragmentVM 标记这一行
 */
internal class MarkReadListener(private val holder: BaseViewHolder?, private val item: MessageHomeEntityV6.ListBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder?.bindingAdapter as? FragmentMessageAdapter)?.vm?.markRead(item)
    }
}
