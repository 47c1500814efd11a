/*
 * Rand-code message whose error code is fixed at 0 and whose type is AUTH_TYPE_RAND. getImageBytes
 * returns the stored array itself.
 */
package com.garsadex.sdk.base;

/**
 * 图形校验码消息，携带校验码图片
 */
public class SFRandCodeMessage extends SFBaseMessage {
    private final byte[] imageBytes;

    public SFRandCodeMessage(byte[] imageBytes, String errStr, String serverInfo) {
        super(0, SFAuthType.AUTH_TYPE_RAND.intValue(), errStr, serverInfo);
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }
}
