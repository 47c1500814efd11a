package com.garsadex.sdk;

import com.garsadex.sdk.utils.SFLogN;

/**
 * <pre>
 *     desc   : 日志构造
 * </pre>
 */
public final class SFLog {


    /**
     * 将日志文件内容打包
     *
     * @param targetDir 目标目录
     * @return 打包后的文件路径
     */
    public static String packLog(String targetDir) {
        return SFLogN.packLog(targetDir);
    }

    /**
     * 获取SDK日志目录
     * @return 日志目录
     */
    public static String getSDKLogDir() {
        return SFLogN.getSDKLogDir();
    }

    /**
     * 日志等级设置
     * @param level 日志等级
     */
    public void setLogLevel(int level) {
        // Unlike the two static methods, this one needs an SFLog object. The level is passed on
        // unchanged.
        SFLogN.setLogLevelNative(level);
    }
}
