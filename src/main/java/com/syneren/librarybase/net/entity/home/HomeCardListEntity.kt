/*
 * The reply's content wraps the card list; each card has a type, a name and text, plus two lists.
 */
package com.syneren.librarybase.net.entity.home

import com.syneren.librarybase.net.entity.SuccessEntity

/**
 * 首页控件列表
 */
class HomeCardListEntity : SuccessEntity<HomeCardListEntity.ContentBean>() {
    class ContentBean {
        var list: List<ListBeanX> = ArrayList()

        class ListBeanX {
            var cardType: String? = null
            var cardName: String? = null
            var cardContent: String? = null
            var list: List<ListBean> = ArrayList()
            // Both lists default to empty, so a card without applications or child entries yields
            // empty lists rather than null.
            var childs: List<Childs> = ArrayList()

            class ListBean {
                var applicationCode: String? = null
                var applicationName: String? = null
                var iconPath: String? = null
            }

            class Childs {
                var name: String? = null
                var code: String? = null
            }
        }
    }
}
