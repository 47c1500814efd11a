package com.syneren.model_home.ui.viewpagercards

/**
 * 首页提醒通知中的一张消息卡片
 */
class CardItem(
    val applicationName: String?,
    val title: String?,
    val createTime: String?,
    val iconPath: String?,
    val content: String?,
    val appUrl: String?,
    val type: Int,
    val messageCode: String?
)
