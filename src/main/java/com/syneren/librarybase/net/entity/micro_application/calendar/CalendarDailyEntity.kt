/*
 * Fills SuccessEntity's generic content with a ContentBean: an entry list, empty by default, of
 * title, start, end and address strings, plus a separate nullable week string.
 */
package com.syneren.librarybase.net.entity.micro_application.calendar

import com.syneren.librarybase.net.entity.SuccessEntity

/**
 * 当日日程与教学周
 */
class CalendarDailyEntity : SuccessEntity<CalendarDailyEntity.ContentBean>() {
    class ContentBean {
        var list: List<ListBean> = ArrayList()
        var week: String? = null

        class ListBean {
            var title: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var address: String? = null
        }
    }
}
