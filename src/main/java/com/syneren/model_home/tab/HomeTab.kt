/*
 * Home tab kinds, each pairing a code with its display label.
 */
package com.syneren.model_home.tab

/**
 * Tab标签
 */
enum class HomeTab(var code: String, var message: String) {
    HOT("HOT", "热门"),
    LATEST("LATEST", "最新"),
    RECOMMEND("RECOMMEND", "推荐");
}
