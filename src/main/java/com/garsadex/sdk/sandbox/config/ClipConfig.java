/*
 * Extends the shared Config policy with one int, the allowed copy length, held in a plain field
 * without locking.
 */
package com.garsadex.sdk.sandbox.config;

/**
 * ClipConfig 剪切板配置
 */
public class ClipConfig extends Config {

    private int allowCopyCharLength;//允许复制的字符长度

    /**
     * 取到允许复制的字符长度
     *
     * @return 返回允许复制的字符长度
     */
    public int getAllowCopyCharLength() {
        return this.allowCopyCharLength;
    }

    @Override
    public String toString() {
        // The parent's text follows "common config" with no separator between them.
        return "ClipConfig{" +
                "mAllowCopyCharLength=" + allowCopyCharLength +
                "} " + "common config" + super.toString();
    }

    /**
     * 设置允许复制的字符长度
     *
     * @param length 长度
     */
    public void setAllowCopyCharLength(final int length) {
        this.allowCopyCharLength = length;
    }

}
