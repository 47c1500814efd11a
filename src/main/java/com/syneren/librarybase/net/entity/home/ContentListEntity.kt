/*
 * The reply's content is the list of news columns.
 */
package com.syneren.librarybase.net.entity.home

import com.google.gson.annotations.SerializedName
import com.syneren.librarybase.net.entity.SuccessEntity

/**
 * 新闻栏目
 */
class ContentListEntity : SuccessEntity<List<ContentListEntity.ContentBean>>() {
    class ContentBean {
        var name: String? = null
        /**
         * Gson fills codeX from the JSON key code.
         */
        @SerializedName("code")
        var codeX: String? = null
        var select: Boolean = false
    }
}
