/*
 * Shared helpers for the Robolectric tests. await polls with the main looper advanced, column
 * reads one text per RecyclerView row, and arouterStarts routes ARouter starts to the current test
 * application. open builds the activity that an intent names, and confirmPopup confirms the latest
 * popup.
 */
package com.syneren.model_mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syneren.librarybase.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

//等到 actual() 等于 expected（最多 10 秒），其间让主线程跑
fun <T> await(expected: T, actual: () -> T) {
    // The deadline is measured in wall-clock time, 10 seconds from now.
    val end = System.currentTimeMillis() + 10_000
    while (actual() != expected && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        // Each round sleeps 10 ms so that background threads can answer, then runs main-thread
        // tasks due within the next 20 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    // This check runs again after the loop, so a timeout fails with the last value that was seen.
    assertEquals(expected, actual())
}

//每行中该 id 的文字
fun RecyclerView.column(id: Int) = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(id).text.toString() }

/**
 * ARouter starts screens from the application it was first initialised with in this JVM
 * (Robolectric keeps static state between tests): point it at this test's application. Returns the
 * next screen that the application was asked to start.
 */
fun arouterStarts(): () -> Intent? {
    // The field is static, so null is passed as the target of set.
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    // Each call of the returned function consumes one recorded start and returns null when none is
    // left.
    return { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
}

//按 intent 打开它指向的页面
fun open(intent: Intent): Activity = Robolectric.buildActivity(
    Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

//最近显示的确认弹窗：它的文字，并点确定
fun confirmPopup(): String {
    // This expects the application to have shown a popup window, and the popup to use the shared
    // tips layout.
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    val tips = popup.contentView.requireViewById<TextView>(R.id.popup_tips_tv).text.toString()
    popup.contentView.requireViewById<TextView>(R.id.popup_tips_confirm).performClick()
    return tips
}
