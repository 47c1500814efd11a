/*
 * Holds the one nullable address that NotificationHelper posts on RxBus after a message is
 * clicked.
 */
package com.syneren.librarybase.net.entity.message

/**
 * 点击消息后要打开的地址
 */
class ClickMessageToReadEntity {
    var appUrl: String? = null
}
