/*
 * Frame that shows a remote image through an ImageView supplied by the caller, with a centered
 * indeterminate progress bar that it creates itself. init builds the hidden spinner, and
 * setImageView must come before any method that touches the image, since init leaves that
 * reference null. loadImage passes the context, the url, callback objects built around this layout
 * and the ImageView to ImageLoader.downloadAndLoad. fadeOverlay sizes a second view, set by the
 * caller, to the image's aspect and fades both views in with one animation.
 */
package com.obvotra.components.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obvotra.components.AnimResources;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

public class LoaderImageView extends FrameLayout {

    private Context context;
    private ImageView imageView;
    private String url;
    private ProgressBar progressBar;
    /**
     * Nothing in this class assigns these, so they read 0 until code in the package sets them.
     */
    protected int originalWidth, originalHeight;

    /**
     * Constructor for this layout
     *
     * @param context activity leading to this layout
     */
    public LoaderImageView(final Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor for this layout
     *
     * @param context activity leading to this layout
     * @param attrs   XML style attributes
     */
    public LoaderImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This method is public and called from both constructors, so a subclass that overrides it
     * replaces this setup. The 50x50 px spinner, centered by gravity, is added but starts GONE.
     */
    public void init(final Context context) {
        this.context = context;
        imageView = null;
        final LayoutParams params = new LayoutParams(50, 50);
        params.gravity = Gravity.CENTER;

        progressBar = new ProgressBar(this.context);
        progressBar.setLayoutParams(params);
        progressBar.setIndeterminate(true);

        addView(progressBar);
        progressBar.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    ImageView overlayView = null;
    public void setOverlayBg(ImageView iv) {
        overlayView = iv;
    }

    public void setImageView(ImageView imagView) {
        this.imageView = imagView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public boolean hasImage() {
        return (imageView.getDrawable() != null);
    }

    public Drawable getDrawable() {
        if (imageView.getDrawable() == null)
            AppUtils.logError("LoaderImageView", "problem getting drawable " + url);
        return imageView.getDrawable() == null
                ? null
                : imageView.getDrawable();
    }

    @SuppressLint("NewApi")
    public void setAlpha(int i) {
        // From API 11 the float overload takes 0 to 1, so the 0 to 255 input is divided: 128 gives
        // about 0.502. Older platforms take the int directly.
        if (AppConfig.sdkVersion >= 11) {
            float alpha = (float) i / 255.0f;
            imageView.setAlpha(alpha);
        } else {
            imageView.setAlpha(i);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setImageBitmap(final Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    final void fadeOverlay(int width, int height) {

        // The overlay must already be set through setOverlayBg and the image laid out, because
        // sizing reads the ImageView's current width and height.
        sizeOverlay(width, height);

        // simple animation
        Animation anim = AnimationUtils.loadAnimation(getContext(), AnimResources.fadein_overlay);

        anim.setAnimationListener(new OverlayAnimationListener(this));

        imageView.startAnimation(anim);
        overlayView.startAnimation(anim);
    }

    private void sizeOverlay(int width, int height) {
        // Fits a width by height box inside the ImageView while keeping its aspect. For a 400x300
        // view and an 800x400 input the ratios are 0.5 and 0.75; the smaller one wins, giving a
        // 400x200 overlay.
        float ratioX = (float) imageView.getWidth() / (float) width;
        float ratioY = (float) imageView.getHeight() / (float) height;
        float ratio = Math.min(ratioX, ratioY);
        int newWidth = Math.round((float) width * ratio);
        int newHeight = Math.round((float) height * ratio);

        AppUtils.logDebug("LoaderImageView", "setting overlay " + newWidth + " " + newHeight);

        // Gravity CENTER puts the overlay over the middle of this frame.
        FrameLayout.LayoutParams params = new LayoutParams(0, 0);
        params.gravity = Gravity.CENTER;
        params.width = newWidth;
        params.height = newHeight;
        overlayView.setLayoutParams(params);

        AppUtils.logDebug("LoaderImageView", "overlay set layout params");

        AppUtils.logDebug("LoaderImageView", "overlay visible");
    }

    /**
     * Loads an image from given url
     *
     * @param url URL to take the image from
     */
    public void loadImage(
            final String url,
            final Runnable endRunnable,
            Runnable failRunnable) {

        ImageLoader.downloadAndLoad(
                getContext(),
                url,
                new SizeLoadCallback(this),
                failRunnable,
                new LoadCallbackWrapper(this, endRunnable),
                imageView);

        // The url is kept only for the error log in getDrawable, and it is stored after the
        // download call returns.
        this.url = url;
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Gets the width of the original image
     *
     * @return original image width
     */
    public int getOriginalImageWidth() {
        return originalWidth;
    }

    /**
     * Gets the height of the original image
     *
     * @return original image height
     */
    public int getOriginalImageHeight() {
        return originalHeight;
    }

}
