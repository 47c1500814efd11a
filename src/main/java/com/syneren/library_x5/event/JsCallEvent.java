/*
 * An immutable pair set once in the constructor; receivers switch on getType to decide how to read
 * the data string.
 */
package com.syneren.library_x5.event;

/**
 * 网页经 JsBridge 发来的调用：type 1 设备标识、2 返回上一页、3 注册返回时的回调、4 设备名称，data 为其内容
 */
public class JsCallEvent {
    private final int type;
    private final String data;

    public JsCallEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
