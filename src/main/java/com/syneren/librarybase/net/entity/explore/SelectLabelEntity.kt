package com.syneren.librarybase.net.entity.explore

/**
 * 服务的标签与分组
 */
class SelectLabelEntity {
    var labels: List<String> = ArrayList()
    var groups: List<String> = ArrayList()
}
