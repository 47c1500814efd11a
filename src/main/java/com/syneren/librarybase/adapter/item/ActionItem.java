/*
 * An immutable pair of a title and an int icon, both set once in the constructor.
 */
package com.syneren.librarybase.adapter.item;

/**
 * 带图标的操作入口
 */
public class ActionItem {
    private final String title;
    private final int icon;

    public ActionItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
