package me.andy.mvvmhabit.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the MVVM base library's image loader: loads an address or a resource id into an
 * ImageView with Glide (served), showing the placeholder while loading and on failure.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, Object source, ImageView imageView, int placeholder) {
        Glide.with(context).load(source).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
