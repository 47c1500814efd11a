/*
 * Binds message entries for the message page. Each row shows either an empty-state placeholder or
 * a swipeable message view. An entry flagged isNoData only shows the no_data layout with its text.
 * Any other entry fills in the icon, application name, content, unread badge and time, and puts a
 * mark-read listener on the side button. In both cases the rl container gets an item click
 * listener built from the same holder and item.
 */
package com.syneren.model_message.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.net.entity.message.MessageHomeEntityV6
import com.syneren.librarybase.util.TimeUtils
import com.syneren.librarybase.view.SwipeMenuLayout
import com.syneren.model_message.R
import com.syneren.model_message.ui.viewmodel.MessageFragmentVM
import me.andy.mvvmhabit.image.ImageLoader
import me.andy.mvvmhabit.view.shape.RadiusRelativeLayout

/**
 * 消息页面
 */
class FragmentMessageAdapter(layoutResId: Int, data: List<MessageHomeEntityV6.ListBean>, val vm: MessageFragmentVM)
    : BaseQuickAdapter<MessageHomeEntityV6.ListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * helper is nullable here, so every view access uses safe calls, and a null holder leaves the
     * row untouched.
     */
    override fun convert(helper: BaseViewHolder?, item: MessageHomeEntityV6.ListBean) {
        val noDataRl: RelativeLayout? = helper?.getView(R.id.no_data)//无数据布局
        val dataFm: SwipeMenuLayout? = helper?.getView(R.id.data)
        // Both layouts' visibility is set on every bind, because a recycled row may still carry
        // the other state's visibility.
        if (item.isNoData) {
            noDataRl?.visibility = View.VISIBLE
            dataFm?.visibility = View.GONE
            val noDataTv = noDataRl?.findViewById<TextView>(R.id.no_data_tv)
            noDataTv?.text = "暂无消息"
        } else {
            noDataRl?.visibility = View.GONE
            dataFm?.visibility = View.VISIBLE
            helper?.setText(R.id.ifm_sideslip_tv, "标为已读")?.setOnClickListener(R.id.ifm_sideslip_tv, MarkReadListener(helper,item))
            ImageLoader.getInstance().load(helper?.itemView?.context, item.applicationIconPath, helper?.getView<ImageView>(R.id.ifm_iv), R.drawable.default_icon_svg)
            helper?.setText(R.id.ifm_title_tv, item.applicationName)
            helper?.setText(R.id.ifm_message_tv, item.content)

            val ifmRl = helper?.getView<RadiusRelativeLayout>(R.id.ifm_rl)
            // The badge shows for any nonzero count, including negatives. For example, a count of
            // 3 displays "3", and a count of 0 hides ifm_rl.
            if (item.count != 0)  {

                ifmRl?.visibility = View.VISIBLE
                helper?.setText(R.id.ifm_tv, item.count.toString())
            } else {
                ifmRl?.visibility = View.GONE
            }

            helper?.setText(R.id.ifm_time_tv, TimeUtils.getInstance().getTime(item.createTime))

        }
        // This sits outside the branch, so placeholder rows also get a click listener.
        val rl: RelativeLayout? = helper?.getView(R.id.rl)

        rl?.setOnClickListener(ItemClickListener(helper,item))

    }

}
