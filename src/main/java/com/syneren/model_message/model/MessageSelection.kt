/*
 * Mutable holder pairing a text, a nullable flag and a message status.
 */
package com.syneren.model_message.model

import com.syneren.model_message.status.MessageStatus

class MessageSelection {

    var text: String? = null

    var flag: Boolean? = null

    var status: MessageStatus? = null
}
