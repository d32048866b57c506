package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that shows a picture from a URL (loaded by Glide) or an animated drawable.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binding adapter: shows the picture at url, or clears the view when url is empty.
     */
    public static void loadImage(PhotoView view, String url) {
        if (view != null) {
            view.setImage(url);
        }
    }

    /**
     * Shows the picture at url; an empty url clears the view.
     */
    public void setImage(String url) {
        setImageWithSize(url, 0, 0);
    }

    /**
     * Shows the picture at url, scaled down to width x height pixels when both are positive.
     */
    public void setImageWithSize(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            setImageDrawable(null);
            return;
        }
        RequestOptions options = width > 0 && height > 0
                ? new RequestOptions().override(width, height) : new RequestOptions();
        Glide.with(this).load(url).apply(decorate(options)).into(this);
    }

    /**
     * Hook for subclasses that shape the picture (e.g. a circle crop).
     */
    protected RequestOptions decorate(RequestOptions options) {
        return options;
    }

    /**
     * Shows the drawable resource and starts it when it is animated (animated WebP, animation list).
     */
    public void setwebpAnim(int resId) {
        Glide.with(this).clear(this);
        setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
