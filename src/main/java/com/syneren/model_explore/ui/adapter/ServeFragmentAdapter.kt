/*
 * Binds a sectioned list of services or applications. Section heads split their header at ':' into
 * a large dark title and a smaller grey tail. Item rows show the icon, name, a network badge,
 * compact visit and collect counts, the score and the collect state. The constructor flag picks
 * the type string that every click handler passes on. A collect tap goes out as an RxBus event, an
 * evaluate tap goes through EvaluateConsumer, and a row or guide tap either dispatches through
 * Launcher or opens GuideActivity.
 */
package com.syneren.model_explore.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syneren.librarybase.enums.YesNoType
import com.syneren.librarybase.net.entity.explore.ServerEntityV6
import com.syneren.librarybase.util.Launcher
import com.syneren.model_explore.R
import com.syneren.model_explore.data.bean.ServeSection
import com.syneren.model_explore.ui.activity.GuideActivity
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import me.andy.mvvmhabit.image.ImageLoader
import me.andy.mvvmhabit.util.LogUtil
import me.andy.mvvmhabit.view.shape.RadiusTextView

/**
 * 功能：发现界面
 */
class ServeFragmentAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<ServeSection>?, application: Boolean) :
        BaseSectionQuickAdapter<ServeSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Set once in init; true makes every row report "APPLICATION", false makes it report
     * "SERVICE".
     */
    private var application: Boolean = false

    init {
        this.application = application
    }

    /**
     * Needs a non-null holder, an item whose t is non-null, and non-null access and collect
     * amounts, because the !! operators throw NullPointerException otherwise.
     */
    override fun convert(holder: BaseViewHolder?, item: ServeSection?) {

        //SERVICE 服务
        //APPLICATION 应用
        val applicationType = if (application) {
            "APPLICATION"
        } else {
            "SERVICE"
        }

        val bean: ServerEntityV6.ListBean.ListBean1? = item?.t

        val imageView = holder?.getView<ImageView>(R.id.isl2_iv)

        val context: Context? = holder?.itemView?.context
        ImageLoader.getInstance().load(context, bean?.iconPath, imageView, R.drawable.default_icon_svg)

        holder?.setText(R.id.isl2_name_tv, bean?.applicationName)

        // 显示是内网还是外网
        // 外网  EXTRANET
        if ("EXTRANET" == bean?.visitWay) {
            // The badge is hidden only for "EXTRANET"; any other visit way, null included, shows
            // it.
            holder?.getView<RadiusTextView>(R.id.isl2_inside_tv)?.visibility = View.GONE
        } else {
            holder?.getView<RadiusTextView>(R.id.isl2_inside_tv)?.visibility = View.VISIBLE
        }
        // One decimal place is used for the "w" and "k" forms.
        val format = DecimalFormat("0.0")
        val visit = bean!!.accessAmount
        val collect = bean.collectAmount

        var visitStr: String? = ""
        var collectStr: String? = ""

        // The thresholds are strict, so 10000 falls into the "k" branch as "10.0k", 25300 becomes
        // "2.5w", 1500 becomes "1.5k" and 1000 stays "1000".
        if (visit!! > 10000) {
            visitStr = format.format(visit / 10000.0) + "w"
        } else if (visit > 1000) {
            visitStr = format.format(visit / 1000.0) + "k"
        } else {
            visitStr = "" + visit
        }

        // Collect counts use the same thresholds and suffixes as visits.
        if (collect!! > 10000) {
            collectStr = format.format(collect / 10000.0) + "w"
        } else if (collect > 1000) {
            collectStr = format.format(collect / 1000.0) + "k"
        } else {
            collectStr = "" + collect
        }

        holder?.setText(R.id.isl2_num_tv, "访问 $visitStr · 收藏 $collectStr · 评分 ${bean.score}")

        // If isCollect matches neither code, the unselected icon and label stay untinted.
        var drawable: Drawable? = context?.resources?.getDrawable(R.drawable.un_select_start_icon_svg, null)
        var str = "收藏"
        val isCollect = bean.isCollect
        if (isCollect == YesNoType.YES.code) {
            drawable = context?.resources?.getDrawable(R.drawable.select_start_icon_svg, null)
            drawable?.setTint(Color.parseColor("#FBC02D"))
            str = "已收藏"
        } else if (isCollect == YesNoType.NO.code) {
            drawable = context?.resources?.getDrawable(R.drawable.un_select_start_icon_svg, null)
            drawable?.setTint(Color.parseColor("#7E8785"))
            str = "收藏"
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they must be set here or
        // the icon has no size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        holder?.getView<TextView>(R.id.isl2_collect_tv)?.setCompoundDrawables(drawable, null, null, null)
        holder?.getView<TextView>(R.id.isl2_collect_tv)?.text = str

        // 添加事件

        holder?.getView<TextView>(R.id.isl2_collect_tv)?.setOnClickListener(CollectClickListener(holder, bean))

        // The click subscriptions live as long as the row's click listeners: binding the row
        // again replaces them, so none is kept anywhere else.
        holder!!.let {
            // throttleFirst lets the first tap through and drops further taps for two seconds, so
            // a quick double tap opens one screen.
            RxView.clicks(it.getView(R.id.isl2_evaluation_tv)).throttleFirst(2, TimeUnit.SECONDS).subscribe(EvaluateConsumer(applicationType, bean))
        }


        holder.let {
            // Only "ON_LINE" entries are launched directly; every other value falls back to the
            // guide screen.
            RxView.clicks(it.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(Consumer { obj: Any? ->
                if ("ON_LINE" == bean.onlineAndOfflineTypes) {
                    Launcher.getInstance().dispatchByType(
                            context, bean.serviceType, bean.applicationCode, bean.applicationName, bean.mobileVisitIdent)
                } else {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows later inserts and removals.
                    startGuideActivity(context, bean, applicationType, it.adapterPosition)
                }
            })
        }

        // The guide label always opens the guide, whatever the online type.
        RxView.clicks(holder.getView<View>(R.id.isl2_guide_tv)).throttleFirst(2, TimeUnit.SECONDS).subscribe(Consumer { obj: Any? ->
            startGuideActivity(context, bean, applicationType, holder.adapterPosition)
        })

    }

    /**
     * The header must contain ':' or get(1) throws; for "A:B:C", head is "A", tail is "B" and "C"
     * is dropped.
     */
    override fun convertHead(helper: BaseViewHolder?, item: ServeSection?) {

        val tv = helper?.getView<TextView>(R.id.isl1_tv1)

        val head = item?.header?.split(":")?.get(0)
        val tail = item?.header?.split(":")?.get(1)

        LogUtil.d(head)
        LogUtil.d(tail)

        // The head is bold 18sp in the darker colour, and the tail is bold 14sp in the lighter
        // one.
        tv?.text = SpanUtils()
                .append("$head")
                .setBold()
                .setSpans(ForegroundColorSpan(Color.parseColor("#333333")))
                .setFontSize(18, true)
                .append("$tail")
                .setSpans(ForegroundColorSpan(Color.parseColor("#666666")))
                .setFontSize(14, true)
                .setBold()
                .create()

    }

    /**
     * 跳转至应用向导页面
     * @param context 上下文
     * @param bean 列表实体
     * @param type 类型 应用 服务 等
     * @param position 列表中条目位置
     */
    private fun startGuideActivity(context: Context?, bean: ServerEntityV6.ListBean.ListBean1, type: String, position: Int) {
        // The type and the position travel as extras next to the bean's fields.
        val intent = Intent(context, GuideActivity::class.java)
        intent.putExtra("mobileVisitIdentBean", bean.mobileVisitIdent)
        intent.putExtra("serviceType", bean.serviceType)
        intent.putExtra("applicationCode", bean.applicationCode)
        intent.putExtra("applicationType", type)
        intent.putExtra("adapterPosition", position)
        context?.startActivity(intent)
    }

}
