package com.syneren.librarybase.net.entity.explore

/**
 * 应用详情
 */
class ApplicationEntity
