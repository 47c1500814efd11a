/*
 * Main-screen tab identifiers; the declaration order here sets each constant's ordinal().
 */
package com.syneren.librarybase.enums2;

/**
 * HOME:首页
 * INFORMATION：资讯
 * EXPLORE：发现
 * SERVER：服务
 * APPLICATION：应用
 * WORK：工作
 */
public enum MainTab2 {
    HOME,
    WORK,
    INFORMATION,
    EXPLORE,
    SERVER,
    APPLICATION
}
