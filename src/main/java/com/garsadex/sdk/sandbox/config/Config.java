package com.garsadex.sdk.sandbox.config;

import com.garsadex.sdk.sandbox.log.SdkLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 轻户下发各策略控制项
 */
public class Config {

    // 文件打开方式控制项
    public static final String CONFIG_FILE_OPERATION = "file_operation";
    // 应用内剪切板控制项
    public static final String CONFIG_CLIPBOARD = "clipboard";
    // 屏幕截图控制项
    public static final String CONFIG_CAPTURE_SCREEN = "capture_screen";
    // 快捷方式创建开关
    public static final String CONFIG_SHORTCUT = "shortcut";
    // 剪切板控制项
    public static final String CONFIG_OTHERAPP_CLIPBOARD = "other_app_clipboard";
    // 分享限制控制项
    public static final String CONFIG_SHARE_RESTRICTION = "share_restriction";
    // 其他应用分享限制控制项
    public static final String CONFIG_OTHERAPP_SHARE_RESTRICTION = "other_app_share_restriction";
    // webinject
    public static final String CONFIG_WEBINJECT = "web_inject";
    // 水印控制开关
    public static final String CONFIG_WATER_MARK = "water_mark";

    private static final String TAG = "Config";

    /**
     * config 的一些通用的配置参数，如是否开启，以及相关的锁
     */
    private volatile boolean mEnabled;
    /**
     * 当前沙箱 mode 的控制参数
     */
    private volatile int mMode;
    private final Object mLockObject = new Object();
    /**
     * 所有策略控制条目，key 为条目的名称
     */
    private Map<String, ConfigEntry> mConfigMap = new HashMap<>(5);
    /**
     * Config 是否开启
     */
    private volatile boolean mHookEnabled = true;

    public Config(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * mEnabled stays false here, so isMethodEnable returns false until setEnabled(true) is called.
     */
    public Config() {
    }

    private String configMapToString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, ConfigEntry> entry : mConfigMap.entrySet()) {
            ConfigEntry temp = entry.getValue();
            stringBuilder.append(" method name = " + temp.getName());
            stringBuilder.append("  ");
            stringBuilder.append("method hook is " + temp.isHookEnabled());
        }
        return stringBuilder.toString();
    }

    /**
     * 添加条目到mConfigMap中，使用 c 的 getName 作为 key
     *
     * @param c c
     */
    public void addEntry(ConfigEntry c) {
        if (c != null) {
            // A later entry with the same name replaces the earlier one, and HashMap accepts a
            // null name as a key.
            mConfigMap.put(c.getName(), c);
        }
    }

    /**
     * 清除指定的 mode
     *
     * @param mode 指定 mode
     */
    public void clearMode(int mode) {
        // Writes to mMode go through mLockObject so this read-modify-write does not interleave
        // with setMode. Reads rely on volatile instead.
        synchronized (mLockObject) {
            // Only the bits set in mode are cleared. For example, mMode 0b0111 with mode 0b0010
            // leaves 0b0101.
            mMode = mMode & (~mode);
        }
    }

    /**
     * 通过名称得到条目
     *
     * @param methodName 名称
     * @return 条目
     */
    public ConfigEntry getEntry(String methodName) {
        return mConfigMap.get(methodName);
    }

    public int getMode() {
        return mMode;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * method 是否在 config 中启用
     *
     * @return true if config hook is enabled
     */
    public boolean isHookEnabled() {
        return mHookEnabled;
    }

    /**
     * 判断某个方法是否可用
     *
     * @param methodName methodName
     * @return 如果 config 不可用，或者 method 不可用返回 false，否则返回 true
     */
    public boolean isMethodEnable(String methodName) {
        SdkLogUtil.info(TAG, "methodName  " + methodName +
                " isEnabled  " + isEnabled() +
                (getEntry(methodName) != null ? " " + getEntry(methodName).isHookEnabled() : " getEntry is null"));
        // All three must hold. A missing entry gives false instead of throwing.
        return isEnabled() && getEntry(methodName) != null && getEntry(methodName).isHookEnabled();
    }

    /**
     * 判断某个条目的 flag 中，是否具有 flags 中的某几个 bit
     *
     * @param methodName 条目的名称
     * @param flags      具体的 flags
     * @return 如果具有 true，否则 false
     */
    public boolean isMethodFlagsMatched(String methodName, int flags) {
        ConfigEntry c = getEntry(methodName);
        // True if any single bit is shared, not all of them. For example, entry flags 0b0100
        // against flags 0b0110 match. Entries start with flags 0, so they match nothing.
        return c != null && (c.getFlags() & flags) != 0;
    }

    /**
     * 判断条目存在时，当前 mode 中是否具有 values 中的某几个 bit
     *
     * @param methodName 条目的名称
     * @param values     要匹配的 mode bit
     * @return 条目存在且 mode 具有其中某个 bit 时返回 true
     */
    public boolean isModeMatched(String methodName, int values) {
        // The entry only gates the check. The shared mode is tested, not the entry's own flags.
        return getEntry(methodName) != null && (getMode() & values) != 0;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * 设置 config hook 是否 enable
     *
     * @param hookEnabled hookenable flag
     */
    public void setHookEnabled(boolean hookEnabled) {
        // Taken for symmetry with the mode writes. The field is volatile, so isHookEnabled reads
        // it without the lock.
        synchronized (mLockObject) {
            this.mHookEnabled = hookEnabled;
        }
    }

    public void setMode(int mode) {
        synchronized (mLockObject) {
            mMode = mode;
        }
    }

    @Override
    public String toString() {
        return "     Config{" +
                "mHookEnabled=" + mHookEnabled +
                ", mEnabled=" + mEnabled +
                ", mMode=" + mMode +
                ", mConfigMap=" + mConfigMap +
                "}";
    }

    /**
     * Config entry 对象
     */
    public static class ConfigEntry {

        private String name;
        private boolean hookEnabled;
        private int flags;
        private int intValue;

        /**
         * 添加配置项
         *
         * @param hookEnabled 通过 hookenable 来判断是否拦截当前条目
         * @param name        条目的名称
         */
        public ConfigEntry(boolean hookEnabled, String name) {
            this.hookEnabled = hookEnabled;
            this.name = name;
            this.flags = 0;
        }

        /**
         * 返回当前条目的名称
         *
         * @return 返回当前名称
         */
        public String getName() {
            return name;
        }

        /**
         * 方法是否具有被 Hook 功能
         *
         * @return 当前条目是否被拦截
         */
        public boolean isHookEnabled() {
            return hookEnabled;
        }

        /**
         * 方法具有被 Hook 功能
         *
         * @param enabled 设置给定的条目是否被拦截
         */
        public void setHookEnabled(boolean enabled) {
            this.hookEnabled = enabled;
        }

        /**
         * 得到当前的 flags
         *
         * @return 返回 flags
         */
        public int getFlags() {
            return flags;
        }

        /**
         * 条目的整数值（如 hook_all 的 hook 标志位）
         */
        public int getIntValue() {
            return intValue;
        }

        public void setIntValue(int intValue) {
            this.intValue = intValue;
        }
    }
}
