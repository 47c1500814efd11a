/*
 * Share targets a caller can choose between: QQ or WeChat.
 */
package com.syneren.librarybase.enums2;

public enum SharePlatform {
    QQ,
    WECHAT
}
