/*
 * Paged through BaseListResultEntity; each row holds a user name, an integer score defaulting to
 * 0, a comment and a time.
 */
package com.syneren.librarybase.net.entity.explore

import com.syneren.librarybase.net.BaseListResultEntity

/**
 * 应用的评分与评论
 */
class GradeCommentEntity : BaseListResultEntity<GradeCommentEntity.ListBean>() {
    class ListBean {
        var userName: String? = null
        var score: Int = 0
        var comment: String? = null
        var createTime: String? = null
    }
}
