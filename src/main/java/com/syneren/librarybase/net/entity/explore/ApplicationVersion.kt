package com.syneren.librarybase.net.entity.explore

/**
 * 应用的版本记录
 */
class ApplicationVersion
