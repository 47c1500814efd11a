/*
 * A confirm dialog built as a focusable popup with full width and wrapped height. The constructor
 * inflates the layout with no parent, fills in the tip text and wires both buttons;
 * showPopupWindow then centres it over the activity AppManager reports as current. The tip string
 * itself is the event posted on confirm, so a subscriber cannot tell apart two popups that carry
 * identical text.
 */
package com.syneren.librarybase.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syneren.librarybase.R;

import me.andy.mvvmhabit.base.AppManager;
import me.andy.mvvmhabit.bus.RxBus;

/**
 * 无标题的确认弹窗：显示提示文字，点确定时把这段文字发到 RxBus（订阅者按文字认出是哪次确认），点取消只关闭。
 * 可用应用的 context 创建，显示在最上层的页面上。
 */
public class ChoiceTipsPopupNoTitle extends PopupWindow {
    public ChoiceTipsPopupNoTitle(Context context, String tips) {
        // The context is used only to inflate the content view; passing true makes the popup
        // focusable, so it takes key and touch focus while shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_choice_tips_no_title, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView().findViewById(R.id.popup_tips_tv)).setText(tips);
        getContentView().findViewById(R.id.popup_tips_cancel).setOnClickListener(view -> dismiss());
        getContentView().findViewById(R.id.popup_tips_confirm).setOnClickListener(view -> {
            // The popup is closed before the event goes out, so a subscriber that opens another
            // popup does not stack it over this one.
            dismiss();
            RxBus.getDefault().post(tips);
        });
    }

    public void showPopupWindow() {
        // With no current activity the popup is never shown and nothing is reported.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
