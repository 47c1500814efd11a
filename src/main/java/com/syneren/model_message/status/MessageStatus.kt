package com.syneren.model_message.status

/**
 * 消息状态
 */
enum class MessageStatus (var code: String, var message: String){
    /**
     * Each code equals its constant's name, and message is the display label.
     */
    WAIT_TO_DEAL("WAIT_TO_DEAL", "未办"),
    INITIATED("INITIATED", "我发起的"),
    DEALT("DEALT", "已办"),
    WAIT_TO_READ("WAIT_TO_READ", "消息"),
    ALL_MESSAGE("ALL_MESSAGE", "全部消息"),
    UNREAD_MESSAGE("UNREAD_MESSAGE", "未读消息"),
    READ_MESSAGE("READ_MESSAGE", "已读消息")
}
