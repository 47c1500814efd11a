package com.syneren.librarybase.net.entity.explore

/**
 * 服务的标签与分组
 */
class SelectLabelEntity
