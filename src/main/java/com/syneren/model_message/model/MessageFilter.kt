/*
 * Holds one filter option: its title, checked flag, message status and description.
 */
package com.syneren.model_message.model

import com.syneren.model_message.status.MessageStatus

class MessageFilter(
    var title: String? = null,
    //选中状态
    var checked: Boolean = false,
    //状态
    var status: MessageStatus? = null,
    //筛选名称
    var detail: String? = null,

    )
