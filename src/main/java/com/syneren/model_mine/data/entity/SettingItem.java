/*
 * Immutable pair of a row's title and route path, fixed at construction and only read through the
 * getters.
 */
package com.syneren.model_mine.data.entity;

/**
 * 设置页的一行：标题与点击时打开的路由（空标题是分隔行）
 */
public class SettingItem {
    private final String title;
    private final String path;

    public SettingItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
