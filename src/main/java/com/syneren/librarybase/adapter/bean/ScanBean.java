/*
 * An immutable message; the title is set once in the constructor and is only read after that.
 */
package com.syneren.librarybase.adapter.bean;

/**
 * 扫码入口被点击时在总线上发出的消息，title 为入口的名称（"扫一扫"）
 */
public class ScanBean {
    private final String title;

    public ScanBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
