package com.syneren.librarybase.net.entity.home

/**
 * 未读消息数与待办数
 */
class CountEntity
