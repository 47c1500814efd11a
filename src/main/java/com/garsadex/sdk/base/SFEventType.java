package com.garsadex.sdk.base;

/**
 * 网关传输过来的事件
 */
public enum SFEventType {

    /**
     * ACL 策略
     */
    SFEventTypeACL(0x00),
    /**
     * 启动应用
     */
    SFEventTypeLaunchApp(0x01);

    private int mValue;

    private SFEventType(int value) {
        this.mValue = value;
    }

    /**
     * 获取int值
     * 
     * @return 对应枚举int值
     */
    public int intValue() {
        return mValue;
    }

    /**
     * 通过value，找出类型
     * 
     * @param value
     *            类型
     * @return 对应枚举；其他值抛出IllegalArgumentException
     */
    public static SFEventType valueOf(int value) {
        // This overload takes an int and does not hide the built-in valueOf(String).
        switch (value) {
            case 0x00:
                return SFEventTypeACL;
            case 0x01:
                return SFEventTypeLaunchApp;
            default:
                throw new IllegalArgumentException("SFEventType valueOf failed, invalid value = " + value);
        }

    }
}
