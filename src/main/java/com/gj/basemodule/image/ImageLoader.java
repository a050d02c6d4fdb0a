package com.gj.basemodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into views.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView view, String url) {
        if (context != null && view != null) {
            Glide.with(context).load(url).into(view);
        }
    }

    public void loadIcon(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public void loadGif(Context context, ImageView view, String url) {
        if (context != null && view != null) {
            Glide.with(context).asGif().load(url).into(view);
        }
    }
}
