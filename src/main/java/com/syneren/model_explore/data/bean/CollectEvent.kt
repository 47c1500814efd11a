package com.syneren.model_explore.data.bean

import com.syneren.librarybase.net.entity.explore.ServerEntityV6

/**
 * 收藏点击：列表中的位置和该行的应用（isCollect 为点击前的状态）
 */
class CollectEvent(val position: Int, val bean: ServerEntityV6.ListBean.ListBean1)
