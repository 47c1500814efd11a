/*
 * Every field is nullable and stays null when the reply omits it.
 */
package com.syneren.librarybase.net.entity

/**
 * 应用的跳转地址与票据
 */
class GetIntentUrlEntity {
    var redirectUrl: String? = null
    var ticket: String? = null
    var visitWay: String? = null
}
