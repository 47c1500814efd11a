package me.andy.mvvmhabit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the MVVM base library's list divider: a line of the given colour and height (dp)
 * under each row, inset left and right (dp); under the last row too when drawLast is set.
 */
public class MyVerticalDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int left;
    private final int right;
    private final boolean drawLast;

    public MyVerticalDecoration(Context context, int color, int height, int left, int right, boolean drawLast) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        this.height = Math.max(1, Math.round(height * density));
        this.left = Math.round(left * density);
        this.right = Math.round(right * density);
        this.drawLast = drawLast;
    }

    private boolean hasLine(View child, RecyclerView parent, RecyclerView.State state) {
        return drawLast || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent, state)) {
                canvas.drawRect(parent.getPaddingLeft() + left, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - right, child.getBottom() + height, paint);
            }
        }
    }
}
