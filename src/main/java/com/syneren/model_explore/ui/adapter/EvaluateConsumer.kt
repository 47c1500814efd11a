/*
 * Opens the evaluation screen through ARouter each time the stream it subscribes to emits. It
 * ignores the emitted value and passes the application type, plus the bean's icon path, code and
 * name, as string extras.
 */
package com.syneren.model_explore.ui.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.syneren.librarybase.net.entity.explore.ServerEntityV6
import io.reactivex.functions.Consumer

/**
 * 描述：去评价
 */

internal class EvaluateConsumer(private val applicationType: String, private val bean: ServerEntityV6.ListBean.ListBean1) : Consumer<Any> {
    override fun accept(obj: Any?) {

        ARouter.getInstance().build("/model_mine/EvaluateActivity")
                .withString("applicationType", applicationType)
                .withString("iconPath", bean.iconPath)
                .withString("applicationCode", bean.applicationCode)
                .withString("applicationName", bean.applicationName)
                .navigation()

    }


}
