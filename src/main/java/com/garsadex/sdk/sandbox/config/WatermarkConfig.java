/*
 * Holds a watermark policy as public fields on top of the shared Config, with a flags bitmask that
 * starts at 1 so isFlagOn is true by default. addFlag and clearFlag accept only the single values
 * 1, 2, 4, 8 or 16 and log a warning for anything else. setEnabled switches the colors between
 * zero and the stored defaults, and equals and copy cover the same subset of fields.
 */
package com.garsadex.sdk.sandbox.config;

import android.text.TextUtils;

import com.garsadex.sdk.sandbox.log.SdkLogUtil;

public class WatermarkConfig extends Config {

    public int flags = 1;
    public String text;
    public int textColor;
    public int textSize;
    public int borderColor;
    public int defaultTextColor;
    public int defaultBorderColor;
    public int borderSize;
    public boolean enabled;
    public int gradient;
    public int horizontalSpacing;
    public int lineSpacing;
    public String userName;
    public String displayUserName;
    public String phoneNumber;

    public WatermarkConfig() {
    }

    public void addFlag(int flag) {
        if (isInvalidFlag(flag)) {
            SdkLogUtil.warn("WatermarkConfig", "addFlag water mark flag invalid");
        } else {
            // Example: flags 1 with addFlag(4) becomes 5; addFlag(3) is rejected because 3 is not
            // one of the allowed values.
            this.flags |= flag;
        }
    }

    public boolean isFlagOn() {
        return (this.flags & 1) != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof WatermarkConfig) {
            if (this == obj) {
                return true;
            } else {
                WatermarkConfig w = (WatermarkConfig)obj;
                // userName, enabled, the default colors and the parent Config state are not
                // compared, so two configs differing only there are equal.
                return this.flags == w.flags && TextUtils.equals(this.text, w.text) && this.textColor == w.textColor && this.textSize == w.textSize && this.borderColor == w.borderColor && this.borderSize == w.borderSize && this.gradient == w.gradient && this.horizontalSpacing == w.horizontalSpacing && this.lineSpacing == w.lineSpacing && TextUtils.equals(this.displayUserName, w.displayUserName) && TextUtils.equals(this.phoneNumber, w.phoneNumber);
            }
        } else {
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The parent switch is always set true; only this class's own enabled field records the
        // argument.
        super.setEnabled(true);
        this.enabled = enabled;
        if (!enabled) {
            // Disabling zeroes both colors and enabling restores the defaults, so a color assigned
            // directly is lost after setEnabled(true).
            this.textColor = this.borderColor = 0;
        } else {
            this.textColor = this.defaultTextColor;
            this.borderColor = this.defaultBorderColor;
        }

    }

    @Override
    public String toString() {
        return super.toString() + "  {" + "flags=" + this.flags + ", text=" + this.text + ", textColor=" + Integer.toHexString(this.textColor) + ", textSize=" + this.textSize + ", borderColor=" + Integer.toHexString(this.borderColor) + ", borderSize=" + this.borderSize + ", gradient=" + this.gradient + ", horizontalSpacing=" + this.horizontalSpacing + ", lineSpacing=" + this.lineSpacing + ", userName:" + this.userName + ", watermarkDisplayUserName= " + this.displayUserName + ", watermarkPhoneNumber= " + this.phoneNumber + '}';
    }

    public void clearFlag(int flags) {
        if (isInvalidFlag(flags)) {
            SdkLogUtil.warn("WatermarkConfig", "clearFlag water mark flag invalid");
        } else {
            this.flags &= ~flags;
        }
    }

    /**
     * The copy gets a fresh parent Config, and userName, enabled and the default colors stay
     * unset; these are exactly the fields equals ignores, so copy().equals(this) holds.
     */
    public WatermarkConfig copy() {
        WatermarkConfig w = new WatermarkConfig();
        w.flags = this.flags;
        w.text = this.text;
        w.textColor = this.textColor;
        w.textSize = this.textSize;
        w.borderColor = this.borderColor;
        w.borderSize = this.borderSize;
        w.gradient = this.gradient;
        w.horizontalSpacing = this.horizontalSpacing;
        w.lineSpacing = this.lineSpacing;
        w.displayUserName = this.displayUserName;
        w.phoneNumber = this.phoneNumber;
        return w;
    }

    // 只允许单个 bit 的 flag（1、2、4、8、16）
    private boolean isInvalidFlag(int flag) {
        return flag != 1 && flag != 2 && flag != 4 && flag != 8 && flag != 16;
    }
}
