/*
 * Posts a CollectEvent on the default RxBus with the row's adapter position, read when the click
 * happens, and the row's bean, so the subscriber decides how the collect state changes.
 */
package com.syneren.model_explore.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.net.entity.explore.ServerEntityV6
import com.syneren.model_explore.data.bean.CollectEvent
import me.andy.mvvmhabit.bus.RxBus

/**
 * 描述：收藏点击监听事件
 */
internal class CollectClickListener(private val holder: BaseViewHolder, private val bean: ServerEntityV6.ListBean.ListBean1) : View.OnClickListener {

    override fun onClick(v: View?) {

        RxBus.getDefault().post(CollectEvent(holder.adapterPosition, bean))

    }
}
