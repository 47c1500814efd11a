/*
 * Results come grouped by itemizeName; each row extends ServerEntityV6's application row and adds
 * only listType.
 */
package com.syneren.librarybase.net.entity.explore

/**
 * 搜索结果，按分组；listType 为 LATEST 的是新上架的
 */
class SearchEntity {
    var list: List<ListBeanX> = ArrayList()

    class ListBeanX {
        var itemizeName: String? = null
        var list: List<ListBean> = ArrayList()

        class ListBean : ServerEntityV6.ListBean.ListBean1() {
            var listType: String? = null
        }
    }
}
