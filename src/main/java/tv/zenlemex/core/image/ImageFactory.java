/*
 * Hands out a fresh Request builder for each call from one shared factory. A builder collects
 * placeholder and error resource ids and a url, and into passes them all to a single Glide load
 * into the view. Ids that are never set stay 0.
 */
package tv.zenlemex.core.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Builds image loads: newRequest().placeholder(..).error(..).load(url).into(context, view).
 */
public class ImageFactory {
    private static final ImageFactory instance = new ImageFactory();

    public static ImageFactory getInstance() {
        return instance;
    }

    public Request newRequest() {
        return new Request();
    }

    public static class Request {
        private int placeholder;
        private int error;
        private String url;

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            error = resId;
            return this;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public void into(Context context, ImageView view) {
            // Glide.with binds the load to the given context, so the load follows that context's
            // lifecycle.
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
        }
    }
}
