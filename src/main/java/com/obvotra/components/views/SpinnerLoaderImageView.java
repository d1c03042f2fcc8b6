/*
 * LoaderImageView variant that fills its parent and owns its image view. A centered 50x50 px
 * spinner sits under a plain ImageView, and setting a bitmap hides the spinner and shows the
 * image.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class SpinnerLoaderImageView extends LoaderImageView {
	
    private Context context;
    private ProgressBar spinner;
    private ImageView contentView;

	public SpinnerLoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	public void init(final Context context) {
		this.context = context;
		this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
		contentView = new ImageView(this.context);
        final LayoutParams params = new LayoutParams(50, 50);
        params.gravity = Gravity.CENTER;

        spinner = new ProgressBar(this.context);
        spinner.setLayoutParams(params);
        spinner.setIndeterminate(true);

        addView(spinner);
        addView(contentView);
    }
	
	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		if (spinner !=null) spinner.setVisibility(View.GONE);
		contentView.setImageBitmap(bitmap);
		contentView.setVisibility(View.VISIBLE);
	}
	@Override
    public void setImageResource(int id) {
    	contentView.setImageResource(id);
    }
    
	
	@Override
	 public Drawable getDrawable() {
    	return contentView.getDrawable();
    }
    
	@Override
	public void setAlpha(int a){
		// The int goes straight to ImageView.setAlpha(int), the 0 to 255 form, with none of the
		// API-level branching that the base class does.
		contentView.setAlpha(a);
	}
	
	
}
