/*
 * Message-page strings are kept as mutable companion properties, so code can read them without an
 * instance and can also reassign them.
 */
package com.syneren.model_message.model

/**
 * 消息页面文案
 */
class MessageTexts {
    companion object{
        var filterText = "筛选"
        var clearTodoText = "清除待办"
        var readAllText = "一键已读"
        var manageText = "管理"
        var checkBoxRlClickedText = "点击了checkBoxRl"
        var messageClickedText = "点击了消息,messageCode:"
        var refreshText = "刷新"
        var markReadConfirmText = "是否将所选提醒标记为已读？"
        var deleteConfirmText = "是否立刻删除所选消息？"
    }
}
