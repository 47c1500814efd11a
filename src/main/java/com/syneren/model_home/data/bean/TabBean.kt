package com.syneren.model_home.data.bean

/**
 * 首页栏目标签（WorkViewModel.tabs 的元素）
 */
class TabBean
