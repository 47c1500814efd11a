/*
 * A row that slides left to reveal menu views laid out beyond its right edge. onMeasure sizes the
 * row to the content and makes each menu the content's height; onLayout places all children side
 * by side; the reveal is simply the layout's scrollX, kept between 0 and the menus' total width.
 * Touch handling runs in three parts that share the gesture fields: onInterceptTouchEvent records
 * the down point and decides whether the gesture is a horizontal drag, onTouchEvent scrolls and
 * snaps, and dispatchTouchEvent closes the menu after any tap that never became a drag. At least
 * one child is required, since the content child is read without a check.
 */
package com.syneren.librarybase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，其后的子 View 是菜单，依次排在内容右侧。向左滑动露出菜单，松手时
 * 露出超过一半就展开，否则收起；没有滑动的点按（如点了菜单）之后菜单收起。
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The distance in pixels a finger must move before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Where the current gesture started, used to compare horizontal and vertical distance.
     */
    private float downX;
    private float downY;
    /**
     * The x of the previous move, so each move scrolls by the change since the last one.
     */
    private float lastX;
    /**
     * Set once the current gesture is a horizontal drag and reset on the next down;
     * dispatchTouchEvent reads it when the finger lifts.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Menus are measured with the parent's width spec but exactly the content's height, so
            // every menu fills the row's height.
            measureChild(getChildAt(i), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Only the content decides the row's width; the menus lie beyond it and are hidden until
        // scrolled into view.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children go left to right from 0: with content 1080 wide and menus 200 and 150 wide, the
        // menus start at 1080 and 1280.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * The farthest the row can scroll; 350 in the example above.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first, so a tap on a menu item is delivered before the row
        // closes.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            // A lift that was not a drag scrolls the row back to 0, which is what closes the menu
            // after a tap, on a menu or on the content.
            scrollTo(0, 0);
        }
        return handled;
    }

    //横向移动超过 touchSlop 时接管触摸，子 View 收到取消
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On a down event this distance uses the previous gesture's downX, but it is only read for
        // moves.
        float dx = Math.abs(ev.getX() - downX);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Stops the parent, such as a scrolling list, from taking the gesture away while the
            // row is being swiped.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true sends the rest of the gesture to onTouchEvent and an ACTION_CANCEL to the
        // child that had it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // When no child took the down, moves come here directly without passing the slop
                // check, so the first move already counts as a drag.
                dragging = true;
                // Moving left raises scrollX by the finger's change, clamped to 0 through
                // menuWidth: from 100, a move from x 500 to 460 gives 140, with a 350 limit.
                scrollTo(Math.max(0, Math.min(menuWidth(), getScrollX() + (int) (lastX - ev.getX()))), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to fully open or closed at the halfway point: with menus 350 wide the
                // limit is 175, so 180 opens and 170 closes.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
