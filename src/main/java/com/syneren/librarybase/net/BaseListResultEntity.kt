/*
 * Absent fields keep their defaults: an empty list and a null total.
 */
package com.syneren.librarybase.net

/**
 * 分页列表：当前页的数据与筛选后的总条数
 */
open class BaseListResultEntity<T> {
    var list: List<T> = ArrayList()
    var total: Int? = null
}
