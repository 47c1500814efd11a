/*
 * Holder for a list of records whose upper-case field names are kept as they stand; the list
 * starts empty and all five record fields are nullable strings.
 */
package com.syneren.librarybase.net.entity.micro_application

/**
 * 一卡通消费记录
 */
class ECardEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var SHOP_NAME: String? = null
        var CARDBALANCE: String? = null
        var INMONEY: String? = null
        var OUTMONEY: String? = null
        var JNDATETIME: String? = null
    }
}
