/*
 * One shared instance wraps Glide. Most loaders bind the request to the given context and quietly
 * skip the load when the context or view is null; loadResource has no such check.
 * loadAnimatedImage binds to the view itself and plays a GIF a fixed number of times, reporting
 * its end to the caller's callback.
 */
package com.gj.basemodule.image;

import android.content.Context;
import android.widget.ImageView;


import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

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

    public void displayImage(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public void loadResource(Context context, ImageView view, int resId) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Plays an animated image loops times; the callback hears when it ends, and a load that fails
     * ends through the view's message queue, where the callback may start the next load.
     */
    public void loadAnimatedImage(ImageView view, String url, int loops, Animatable2Compat.AnimationCallback callback) {
        // Glide.with(view) ties the request to the lifecycle of whatever hosts the view.
        Glide.with(view).asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                view.post(() -> callback.onAnimationEnd(null));
                // Returning false lets Glide go on with its normal failure handling for the
                // target, such as showing an error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loop count and callback are set before returning false, so they are in place
                // when Glide hands the drawable to the view.
                resource.setLoopCount(loops);
                resource.registerAnimationCallback(callback);
                return false;
            }
        }).into(view);
    }

    public void loadIcon(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    public void loadGif(Context context, ImageView view, String url) {
        if (context != null && view != null) {
            // asGif asks Glide for a GifDrawable, so the URL must decode as a GIF.
            Glide.with(context).asGif().load(url).into(view);
        }
    }
}
