/*
 * Holds watermark display settings as plain fields with getters and setters: text, colors, on/off
 * switches for a timestamp, user names and a phone number, and five layout values kept as strings.
 * Each numeric getter parses its string on every call and returns 0 when the string is null or
 * empty (logging a warning) or when parsing fails (logging an error). No checks on range or sign
 * are made, and toString leaves out the timestamp text and phone number.
 */
package com.garsadex.sdk.sandbox.config;

import android.text.TextUtils;

import com.garsadex.sdk.sandbox.log.SdkLogUtil;

public class WatermarkBean {
    private String text;
    private int textColor;
    /**
     * Kept as text so any value can be stored; the matching getter turns it into an int.
     */
    private String textSize;
    private int borderColor;
    private String borderSize;
    private String gradient;
    private String horizontalSpacing;
    private String lineSpacing;
    private String userName;
    /**
     * The four boolean switches default to false until a setter runs.
     */
    private boolean timeStampOn;
    private boolean showUserName;
    private boolean showDisplayUserName;
    private boolean showPhoneNumber;
    private String timeStampText;
    private String phoneNumber;

    public String getUserName() {
        return userName;
    }

    public boolean isShowDisplayUserName() {
        return showDisplayUserName;
    }

    public boolean isShowPhoneNumber() { return showPhoneNumber; }

    public boolean isTimeStampOn() {
        return timeStampOn;
    }

    public boolean isShowUserName() {
        return showUserName;
    }

    public String getText() {
        return text;
    }

    public String getTimeStampText() {
        return timeStampText;
    }

    public String getPhoneNumber() { return phoneNumber; }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Parses textSize with Integer.parseInt, which does not trim: "14" gives 14, " 14" or "14sp"
     * gives 0, and "-14" gives -14.
     */
    public int getTextSize() {
        int result = 0;
        // TextUtils.isEmpty is true for both null and "", so neither reaches parseInt and no
        // exception arises.
        if (TextUtils.isEmpty(textSize)) {
            SdkLogUtil.warn("WatermarkBean", "water mark config error,mTextSize invalid");
            return result;
        }
        try {
            result = Integer.parseInt(textSize);
        } catch (NumberFormatException exception) {
            SdkLogUtil.error("WatermarkBean", "water mark config error,mTextSize StringToInt NumberFormatException");
            // result is still 0 here because the failed parse never assigned it, so this line
            // always logs 0.
            SdkLogUtil.error("WatermarkBean", "set water mark config mTextSize: [%d]", result);
        }
        return result;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Same rules as getTextSize: "2" gives 2, null gives 0 with a warning, and a value past the
     * int range such as "3000000000" throws inside parseInt and gives 0.
     */
    public int getBorderSize() {
        int result = 0;
        if (TextUtils.isEmpty(borderSize)) {
            SdkLogUtil.warn("WatermarkBean", "water mark config error,mBorderSize invalid");
            return result;
        }
        try {
            result = Integer.parseInt(borderSize);
        } catch (NumberFormatException exception) {
            SdkLogUtil.error("WatermarkBean", "water mark config error,mBorderSize StringToInt NumberFormatException");
            SdkLogUtil.error("WatermarkBean", "set water mark config mBorderSize: [%d]", result);
        }
        return result;
    }

    public void setBorderSize(String borderSize) {
        this.borderSize = borderSize;
    }

    /**
     * A failed parse logs the raw gradient string rather than the result, then returns 0; "45"
     * gives 45.
     */
    public int getGradient() {
        int result = 0;
        if (TextUtils.isEmpty(gradient)) {
            SdkLogUtil.warn("WatermarkBean", "water mark config error,mGradient invalid");
            return result;
        }
        try {
            result = Integer.parseInt(gradient);
        } catch (NumberFormatException exception) {
            SdkLogUtil.error("WatermarkBean", "water mark config error,mGradient StringToInt NumberFormatException");
            SdkLogUtil.error("WatermarkBean", "set water mark config mGradient: [%s]", gradient);
        }
        return result;
    }

    public void setGradient(String gradient) {
        this.gradient = gradient;
    }

    /**
     * Empty text returns 0 before parseInt is tried, so a blank value and "0" both yield 0 and
     * callers cannot tell them apart.
     */
    public int getHorizontalSpacing() {
        int result = 0;
        if (TextUtils.isEmpty(horizontalSpacing)) {
            SdkLogUtil.warn("WatermarkBean", "water mark config error,mHorizontalSpacing invalid");
            return result;
        }
        try {
            result = Integer.parseInt(horizontalSpacing);
        } catch (NumberFormatException exception) {
            SdkLogUtil.error("WatermarkBean", "water mark config error,mHorizontalSpacing StringToInt NumberFormatException");
            SdkLogUtil.error("WatermarkBean", "set water mark config mHorizontalSpacing: [%s]", horizontalSpacing);
        }
        return result;
    }

    public void setHorizontalSpacing(String horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * Works like getHorizontalSpacing; "+8" parses to 8 because parseInt accepts a leading plus
     * sign.
     */
    public int getLineSpacing() {
        int result = 0;
        if (TextUtils.isEmpty(lineSpacing)) {
            SdkLogUtil.warn("WatermarkBean", "water mark config error,mLineSpacing invalid");
            return result;
        }
        try {
            result = Integer.parseInt(lineSpacing);
        } catch (NumberFormatException exception) {
            SdkLogUtil.error("WatermarkBean", "water mark config error,mLineSpacing StringToInt NumberFormatException");
            SdkLogUtil.error("WatermarkBean", "set water mark config mLineSpacing: [%s]", lineSpacing);
        }
        return result;
    }

    public void setLineSpacing(String lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimeStampOn(boolean timeStampOn) {
        this.timeStampOn = timeStampOn;
    }

    public void setShowUserName(boolean showUserName) {
        this.showUserName = showUserName;
    }

    public void setShowDisplayUserName(boolean showDisplayUserName) {
        this.showDisplayUserName = showDisplayUserName;
    }

    /**
     * timeStampText is only stored and returned; nothing in this class builds it from the
     * timeStampOn switch.
     */
    public void setTimeStampText(String timeStampText) { this.timeStampText = timeStampText; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public void setShowPhoneNumber(boolean showPhoneNumber) { this.showPhoneNumber = showPhoneNumber; }

    /**
     * Prints the stored strings in quotes as set, not the parsed ints, so an invalid size appears
     * here as its raw text.
     */
    @Override
    public String toString() {
        return "WatermarkBean{" +
                "mText='" + text + '\'' +
                ", mTextColor=" + textColor +
                ", mTextSize='" + textSize + '\'' +
                ", mBorderColor=" + borderColor +
                ", mBorderSize='" + borderSize + '\'' +
                ", mGradient='" + gradient + '\'' +
                ", mHorizontalSpacing='" + horizontalSpacing + '\'' +
                ", mLineSpacing='" + lineSpacing + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mIsTimeStampOn=" + timeStampOn +
                ", mIsShowUserName=" + showUserName +
                ", mIsShowDisplayUserName=" + showDisplayUserName +
                ", mIsShowPhoneNumber=" + showPhoneNumber +
                '}';
    }
}
