/*
 * One search-history word with a flag for showing its delete control.
 */
package com.syneren.model_explore.data.model;

/**
 * 搜索历史中的一个词；长按后显示删除
 */
public class HotItem {
    private final String text;
    /**
     * False until setShowDelete is called.
     */
    private boolean showDelete;

    public HotItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
