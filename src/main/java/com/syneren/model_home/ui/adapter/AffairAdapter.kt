/*
 * Binds each Affairs entry to a list row, showing the application icon, the content as the title,
 * and one line with the source and the time.
 */
package com.syneren.model_home.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.net.entity.message.Affairs
import com.syneren.librarybase.util.TimeUtils
import com.syneren.model_home.R
import me.andy.mvvmhabit.image.ImageLoader

class AffairAdapter(layoutResId: Int, data: MutableList<Affairs>)
    : BaseQuickAdapter<Affairs, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Affairs?) {
        val iv: ImageView? = helper?.getView(R.id.ia_iv)

        // Loads the application icon into ia_iv, passing default_icon_svg as the default image.
        ImageLoader.getInstance().load(helper?.itemView?.context, item?.applicationIconPath, iv, R.drawable.default_icon_svg)

        helper?.setText(R.id.ia_title, item?.content)
        // With a null item or field, Kotlin string concatenation writes the literal text "null"
        // into this line.
        helper?.setText(R.id.ia_time, "来源:" + item?.applicationName + " · 时间:" + TimeUtils.getInstance().getTime(item?.createTime))
    }
}
