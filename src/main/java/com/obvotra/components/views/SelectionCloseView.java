/*
 * ImageView that marks a selection by drawing a dashed rounded border around imageRect, optionally
 * with a close icon on its top-left corner and an edit icon on its top-right corner. It also
 * answers hit tests for that border and for the close icon. The caller places the frame with
 * setImageRect and toggles it with show and hide, and the marks are drawn only while shown. The
 * view handles no touches itself; a caller passes MotionEvents to isOnBorder and isOnCloseButton.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppUtils;

public class SelectionCloseView extends ImageView {

	public int mode = 0;
	
	private RectF imageRect = new RectF();
	private boolean showClose = false;
	private boolean showEdit = false;
	
	Paint borderPaint = new Paint();
	private Bitmap closeBitmap, editBitmap;

	private boolean shown = true;
	private boolean enabled = true;

	/**
	 * Default constructor for this view
	 * 
	 * @param context
	 *            activity leading to this ImageView
	 */
	public SelectionCloseView(final Context context) {
		super(context);
		// Translucent white stroke (alpha 180 of 255) drawn as 10 px dashes with 20 px gaps.
		borderPaint.setARGB(180, 255, 255, 255);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(AppUtils.dpToPx(context, 2));
		borderPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		closeBitmap = ImageLoader.loadResourceBitmap(context, DrawableIds.remove_btn);
		editBitmap = ImageLoader.loadResourceBitmap(context, DrawableIds.edit_btn);
	}

	/**
	 * XML style constructor for this view
	 * 
	 * @param context
	 *            activity leading to this ImageView
	 * @param attrs
	 *            XML style attributes
	 */
	public SelectionCloseView(final Context context, final AttributeSet attrs) {
		// This constructor loads neither icon and leaves both flags false, so a view built from
		// XML draws only the border, with a 5 px stroke.
		super(context, attrs);
		borderPaint.setARGB(180, 255, 255, 255);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(5);
		borderPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
	}

	public SelectionCloseView(final Context context, final boolean close) {
		this(context);
		showClose=close;
	}

	/**
	 * @param context
	 *            activity leading to this ImageView
	 * @param showClose
	 *            whether the close button is drawn
	 * @param showEdit
	 *            whether the edit button is drawn
	 */
	public SelectionCloseView(Context context, boolean showClose, boolean showEdit) {
		this(context);
		this.showClose = showClose;
		this.showEdit = showEdit;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (enabled && shown) {
			// The border and icons are drawn before super.onDraw, so the image content paints over
			// them where they overlap. Each icon is centered on its corner: a 40 px wide icon at a
			// left edge of 100 starts at x 80.
			canvas.drawRoundRect(imageRect, 10, 10, borderPaint);
			if (showClose) {
				canvas.drawBitmap(closeBitmap, imageRect.left - closeBitmap.getWidth()/2, imageRect.top - closeBitmap.getHeight()/2, null);
			}
			if (showEdit) {
				canvas.drawBitmap(editBitmap, imageRect.right - editBitmap.getWidth()/2, imageRect.top - editBitmap.getHeight()/2, null);
			}
		}
		super.onDraw(canvas);
	}
	
	public void setImageRect(RectF newRect) {
		// The rectangle is kept by reference, not copied, so later changes the caller makes to it
		// show at the next draw; no invalidate is done here.
		imageRect = newRect;
	}

	public void show() {
		if (!shown) {
			shown = true;
			invalidate();
		}
	}

	public void hide() {
		if (shown) {
			shown = false;
			invalidate();
		}
	}

	public boolean isOnBorder(MotionEvent event) {
		boolean result = false;
		
		try{
			int BORDER=10;
			
			// A 10 px band on both sides of the edge counts as a hit. For imageRect
			// (100,100,300,200) the outer box is (90,90,310,210) and the inner one is
			// (110,110,290,190), so a touch at x 95, y 150 hits while one at 150,150 does not.
			RectF BorderOut = new RectF(imageRect.left-BORDER, imageRect.top-BORDER , imageRect.right+BORDER, imageRect.bottom+BORDER);
			RectF BorderIn = new RectF(imageRect.left+BORDER, imageRect.top+BORDER , imageRect.right-BORDER, imageRect.bottom-BORDER);
			
			AppUtils.logDebug("lookingfortheborder", "me x " + event.getX() + " y" + event.getY());
			AppUtils.logDebug("lookingfortheborder", "out rect " + BorderOut.left +" " + BorderOut.top+" " + BorderOut.right+" " + BorderOut.bottom);
			AppUtils.logDebug("lookingfortheborder", "in rect " + BorderIn.left+" " + BorderIn.top+" " + BorderIn.right+" " + BorderIn.bottom);
			
			if (BorderOut.contains(event.getX(), event.getY()) && 
					!BorderIn.contains(event.getX(), event.getY())){
	            	
				AppUtils.logDebug("SelectionCloseView", "HIT BORDER!!!!!!");
	        }
	            
			if (BorderOut.contains(event.getX(), event.getY()) && 
					!BorderIn.contains(event.getX(), event.getY())) {
				result = true;
			}
		}catch ( Exception e ){
		}

		return result;
	}
	
	public boolean isOnCloseButton(MotionEvent event) {
		boolean result = false;
		
		try{
			if (showClose && shown) {
				RectF btnRect = new RectF();
				
				// The hit box matches where onDraw puts the icon: for a 40x40 icon and an
				// imageRect top-left of (100,100) it spans (80,80) to (120,120). It is tested only
				// when the close icon is enabled and the view is shown.
				float left = imageRect.left - closeBitmap.getWidth()/2;
				float top = imageRect.top - closeBitmap.getHeight()/2;
				float right = closeBitmap.getWidth() + left;
				float bottom = closeBitmap.getHeight() + top;
				
				btnRect.set(left, top, right, bottom);

				AppUtils.logDebug("lookingfortheclosebutton", "me x " + event.getX() + " y" + event.getY()+" close rect "+left+" "+top+" "+right+" "+bottom);
				
				if (btnRect.contains(event.getX(), event.getY())){
		        	AppUtils.logDebug("SelectionCloseView", "HIT CLOSE!!!!!!");
		        }
				result = btnRect.contains(event.getX(), event.getY());
			}
		}catch ( Exception e ){
		}

		return result;
	}
}
