/*
 * Gives affairs one status constant, WAIT_TO_DEAL, to compare against.
 */
package com.syneren.model_home.ui.util

/**
 * 事务的办理状态：WAIT_TO_DEAL 待办
 */
enum class DEAL_STATUS {
    WAIT_TO_DEAL
}
