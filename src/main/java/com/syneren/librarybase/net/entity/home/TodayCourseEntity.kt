/*
 * Rows of course name, classroom, teacher, and start and end times, all kept as strings.
 */
package com.syneren.librarybase.net.entity.home

/**
 * 今日课表
 */
class TodayCourseEntity {
    var list: List<ListBean> = ArrayList()

    class ListBean {
        var courseName: String? = null
        var classroom: String? = null
        var teacherName: String? = null
        var startTime: String? = null
        var endTime: String? = null
    }
}
