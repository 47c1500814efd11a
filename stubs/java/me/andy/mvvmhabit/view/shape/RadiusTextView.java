package me.andy.mvvmhabit.view.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the MVVM base library's rounded text view: a text view as its layout sets it up.
 */
public class RadiusTextView extends AppCompatTextView {
    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
