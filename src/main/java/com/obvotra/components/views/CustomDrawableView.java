/*
 * An ImageView holding one photo, whose placement is kept in its own imageMatrix and passed to
 * setImageMatrix. Colour adjustments are baked into a freshly drawn bitmap. loadImage decodes and
 * sizes the photo and centres it on the offset. The scale, stretch, rotation, flip and colour
 * setters each call updateBitmap, which redraws the source through one combined ColorMatrix and
 * rebuilds the transform. Selection either drives a SelectionCloseView added to a parent layout
 * or, without a parent, is drawn in onDraw. Hit tests map the image rectangle through the image
 * matrix.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvotra.components.ColorIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskEntry;

import java.io.File;

/**
 * Image view that can be moved, transformed and colour-adjusted.
 */
public class CustomDrawableView extends ImageView{

	public String photoPath;

	/**
	 * Scratch rectangle that onDraw and isTouchInside overwrite with the mapped image bounds.
	 */
	public RectF boundsRect;

    public MaskEntry mask;
    /**
     * Displayed size in pixels after loadImage's fit. Together with imageWidth, it forms the
     * unmapped rectangle that hit tests and borders start from.
     */
    public int imageHeight;
    public int imageWidth;
    public int rotation;
    /**
     * With offsetY, this is where updateBitmap places the image centre. translate and copyFrom
     * shift it together with imageMatrix so the two agree.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Either 1 or -1, multiplied into the scale to mirror the image about its centre.
     */
    public int flipX = 1;
    public int flipY = 1;
    public float skewX = 0.0f;
    public float skewY = 0.0f;
    public float scale;
    public float scaleX;
    public float scaleY;
    public float stretchX;
    public float stretchY;
    /**
     * Colour parameters consumed by updateBitmap: saturation 1 leaves colours unchanged,
     * brightness is added to each channel on the 0–255 scale, contrast multiplies each channel,
     * and hue is in degrees clamped to ±180.
     */
    public float saturation = 1.0f;
    public float brightness = 1.0f;
    public float contrast = 1.0f;
    public float hue = 0.0f;
    /**
     * Image alpha from 0 to 255, passed to ImageView.setAlpha(int).
     */
    public int alpha = 255;
    public int tint;
    public Matrix imageMatrix;
    public boolean selected = false;

    public boolean hasImage = false;

    public Bitmap bitmap;
    Paint bitmapPaint;
    ColorMatrix colorMatrix;
	Paint outlinePaint;
	/**
	 * Colour-filtered copy of bitmap that updateBitmap allocates again on every call and shows as
	 * the image.
	 */
	private Bitmap filteredBitmap;
	/**
	 * Fallback source for updateBitmap when bitmap is null. copyFrom and copyStateFrom share it by
	 * reference.
	 */
	private Bitmap cachedBitmap;
	private Bitmap removeBtnBitmap;
	private Bitmap editBtnBitmap;
	/**
	 * boundsRect padded by 10 px on every side, and handed to the close view.
	 */
	RectF selectionRect = new RectF();
	private SelectionCloseView closeView = null;
	private boolean showBorder = false;
	private boolean showRemove = false;
	private boolean showEdit = false;
	Paint dashedPaint;
    private FrameLayout parentLayout;
	/**
	 * Mode 2 with a parent gives the close view an extra rotation/edit control; the shorter
	 * constructors pass 3.
	 */
	public int selectionMode;

	Canvas tmpCanvas = new Canvas();
	Paint drawPaint;
	private Bitmap thumbBitmap;
	final int accentColor = 0xFF0011AA;
	

   public void setMask(MaskEntry m) {
       mask = m;
   }

    /**
     * Only drops references, without recycling, so the pixels are freed only once no copied view
     * still holds the same bitmaps.
     */
    public void releaseResources(){
        if (cachedBitmap != null) cachedBitmap = null;
        if (bitmap != null) bitmap = null;
        if (filteredBitmap != null) filteredBitmap = null;
        if (thumbBitmap != null) thumbBitmap = null;
        if (parentLayout != null){
        	parentLayout.removeView(closeView);
        }
    }

	public CustomDrawableView(Context context) {
		super(context);
		drawPaint = new Paint();
		rotation = 0;
		scaleY = 1.0f;
		scaleX = 1.0f;
		stretchY = 1.0f;
		stretchX = 1.0f;
		tint = 0xFFFFFFFF;
		initPaints(context);
	}

	public CustomDrawableView(Context context, boolean showBorder){
        this(context, showBorder, false);
    }

    public CustomDrawableView(Context context, boolean showBorder, boolean showRemove){
        this(context, showBorder, showRemove, null);
    }

    /**
     * A null parent means no SelectionCloseView is created, so onDraw draws the border and buttons
     * itself.
     */
    public CustomDrawableView(Context context, boolean showBorder, boolean showRemove, FrameLayout parent){
        this(context, showBorder, showRemove, parent, 3);
    }
	public CustomDrawableView(Context context, boolean showBorder, boolean showRemove, FrameLayout parent, int selectionMode){
        this(context, showBorder, showRemove, parent, selectionMode, true);
	}
	/**
	 * showRotation takes effect only when selectionMode is 2 and a parent is given, and in that
	 * case it also turns on the edit button.
	 */
	public CustomDrawableView(Context context, boolean showBorder, boolean showRemove, FrameLayout parent, int selectionMode, boolean showRotation){
		this(context);
		this.selectionMode = selectionMode;
		this.showBorder = showBorder;
		this.showRemove = showRemove;
		this.parentLayout = parent;
        if(parentLayout !=  null) {
        	if (selectionMode == 2) {
        		this.showEdit = showRotation;
        		closeView = new SelectionCloseView(context, true, showRotation);
        	} else {
        		closeView = new SelectionCloseView(context, true);
        	}
            parentLayout.addView(closeView);
        }

	}

	/**
	 * setRotate replaces the matrix set by setScale, so imageMatrix starts as identity either way.
	 */
	private void initPaints(Context context) {
		outlinePaint = new Paint();
		outlinePaint.setARGB(125, 75, 75, 75); 
		outlinePaint.setAntiAlias(true); 
		dashedPaint = new Paint();
		dashedPaint.setColor(context.getResources().getColor(ColorIds.dashed_line_cdv_color));
		dashedPaint.setStyle(Paint.Style.STROKE);
		dashedPaint.setStrokeWidth(AppUtils.dpToPx(context, 2));
		// Dashes are 10 px drawn and 20 px skipped.
		dashedPaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
		imageMatrix = new Matrix();
		imageMatrix.setScale(1.0f, 1.0f);
		imageMatrix.setRotate(0);
		bitmapPaint  = new Paint();
		colorMatrix = new ColorMatrix();
		removeBtnBitmap = ImageLoader.loadResourceBitmap(context, DrawableIds.remove_btn);
		editBtnBitmap = ImageLoader.loadResourceBitmap(context, DrawableIds.edit_btn);

	}

	public CustomDrawableView(Context context, AttributeSet attrs) {
		super(context,attrs);
		drawPaint = new Paint();
		rotation = 0;
		scaleY = 1.0f;
		scaleX = 1.0f;
		stretchY = 1.0f;
		stretchX = 1.0f;
		tint = 0xFFFFFFFF;
		initPaints(context);
	}
	
	
	/**
	 * Scales the current drawable to fit a 48 dp square while keeping its aspect ratio. The
	 * drawable must be a BitmapDrawable or null, since any other type fails the cast.
	 */
	public Bitmap getThumb() {
        Bitmap mmBitmap;
        BitmapDrawable bmDrawable = (BitmapDrawable)getDrawable();
        if (bmDrawable != null) {
            mmBitmap = bmDrawable.getBitmap();
        } else {
            mmBitmap = null;
        }
		if (mmBitmap != null) {
			int mBitmapWidth = mmBitmap.getWidth();
			int mBitmapHeight = mmBitmap.getHeight();
			int mUserTexWidth;
			int mUserTexHeight;
			if (mBitmapWidth >= mBitmapHeight) {
				// Integer math through a percentage. For example, with 48 dp = 144 px and a
				// 600x300 bitmap: 100*144/600 = 24, then 24*300/100 = 72, giving 144x72.
				mUserTexHeight = 100*(AppUtils.dpToPx(getContext(), 48))/mBitmapWidth;
				mUserTexHeight = mUserTexHeight*mBitmapHeight/100;
				mUserTexWidth = AppUtils.dpToPx(getContext(), 48);
            } else {
				mUserTexWidth = 100*(AppUtils.dpToPx(getContext(), 48))/mBitmapHeight;
				mUserTexWidth = mUserTexWidth*mBitmapWidth/100;
				mUserTexHeight = AppUtils.dpToPx(getContext(), 48);
			}
			return ImageUtils.scaleBitmap(mmBitmap, mUserTexWidth, mUserTexHeight);
		}
		return null;
	}

    public void setScale(Float n) {
        scaleY = n;
        scaleX = n;
        updateBitmap();
    }

	/**
	 * Needs closeView, so it only works on views built with a parent layout.
	 */
	public void hideSelection(){
		closeView.setVisibility(GONE);
	}

	public void showSelection(){
		closeView.setVisibility(VISIBLE);
	}

	/**
	 * Makes a duplicate offset 20 px right and down. It copies paint and matrix values but shares
	 * the same bitmap objects, then rebuilds the filtered image.
	 */
	public void copyFrom(CustomDrawableView other){
		photoPath = other.photoPath;
		outlinePaint.set(other.outlinePaint);
		dashedPaint.set(other.dashedPaint);
		bitmapPaint.set(other.bitmapPaint);
		colorMatrix.set(other.colorMatrix);
		imageMatrix.set(other.imageMatrix);
		imageHeight = other.imageHeight;
		imageWidth = other.imageWidth;
		offsetX = other.offsetX + 20;
		offsetY = other.offsetY + 20;
		imageMatrix.postTranslate(20, 20);
		rotation = other.rotation;
		flipX = other.flipX;
		flipY = other.flipY;
		skewY = other.skewY;
		skewX = other.skewX;
		scale = other.scale;
		scaleY = other.scaleY;
		scaleX = other.scaleX;
		brightness = other.brightness;
		contrast = other.contrast;
		saturation = other.saturation;
		hue = other.hue;

		cachedBitmap = other.cachedBitmap;
		alpha = other.alpha;
		stretchY = other.stretchY;
		stretchX = other.stretchX;
		super.setAlpha(alpha);
		bitmap = other.bitmap;
		boundsRect = new RectF(0, 0, imageWidth, imageHeight);
		hasImage = other.hasImage;
		setImageBitmap(bitmap);
		setImageMatrix(imageMatrix);
		updateBitmap();
		invalidate();
	}

	/**
	 * Copies the transform and colour fields, but not imageMatrix, bitmap, photoPath or image
	 * size. The bounds use this view's own size, and nothing is redrawn until the caller calls
	 * updateBitmap or invalidate.
	 */
	public void copyStateFrom(CustomDrawableView from){
		if (from != null){
			offsetX = from.offsetX;
			offsetY = from.offsetY;
			rotation = from.rotation;
			flipX = from.flipX;
			flipY = from.flipY;
			skewY = from.skewY;
			skewX = from.skewX;
			scale = from.scale;
			scaleY = from.scaleY;
			scaleX = from.scaleX;
			brightness = from.brightness;
			contrast = from.contrast;
			saturation = from.saturation;
			hue = from.hue;

			cachedBitmap = from.cachedBitmap;
			alpha = from.alpha;
			stretchY = from.stretchY;
			stretchX = from.stretchX;
			boundsRect = new RectF(0, 0, imageWidth, imageHeight);
			hasImage = from.hasImage;
		}
	}


    /**
     * Decodes with a size hint capped at the larger target side. An image larger than the target
     * is fitted into 1/1.3 of it. For example, target 1000x800 and a 2000x1000 bitmap give scale
     * 1000/2600 ≈ 0.385, height round(1000*0.385) = 385 and width (int)(1000/1.3) = 769.
     */
    public boolean loadImage(String path, int targetWidth, int targetHeight , int offX,
							 int offY, boolean select, int mSampleSize, boolean centralize, boolean mCanManage){
        photoPath = path;
        try {
            Bitmap bmp;
            File file = new File(path);
            bmp = ImageUtils.loadSizedBitmap(file, Math.min(mSampleSize, Math.max(targetWidth, targetHeight)), mCanManage);
            if (bmp != null) {
				AppUtils.logDebug("CustomDrawableView", "bmp.width: " + bmp.getWidth()  + ", bpm.height: " + bmp.getHeight());
				//Don't let image be bigger than our avaliable space
                if (bmp.getHeight() > targetHeight || bmp.getWidth() > targetWidth )
                {
					// The two conditions exclude each other, so exactly one branch sets the size.
					if (bmp.getHeight() < bmp.getWidth()) {
						scale =(float) ((float) targetWidth / (double)(bmp.getWidth()*1.3));
						imageHeight = Math.round(bmp.getHeight()*scale);
						imageWidth = (int) (targetWidth/1.3);
						AppUtils.logDebug("CustomDrawableView","1.3 width");
					}
					if (bmp.getHeight() >= bmp.getWidth()) {
						scale = (float)((float) targetHeight / (double)(bmp.getHeight()*1.3));
						imageWidth = Math.round(bmp.getWidth()*scale);
						imageHeight = (int) (targetHeight/1.3);
						AppUtils.logDebug("CustomDrawableView","1.3 height");
					}
                }
                else
                {
                	// An image that already fits is kept at its natural size.
                	scale = 1.0f;
					imageHeight = bmp.getHeight();
					imageWidth = bmp.getWidth();
                }

                offsetX = offX;
                offsetY = offY;


                // With offX and offY at 0, this places the image centre at the centre of the
                // target area.
                if(centralize){
                	offsetX += targetWidth/2;
                	offsetY += targetHeight/2;
                }


                // Translations are appended to the current imageMatrix, which here is assumed to
                // be identity. The second shift by half the size makes the offset mark the image
                // centre.
                imageMatrix.postTranslate(offsetX, offsetY);
                imageMatrix.postTranslate(-imageWidth/2, -imageHeight/2);
                Bitmap mmBitmap;


				if (bmp.isRecycled()) {
					bmp = ImageUtils.loadSizedBitmap(
							file, Math.min(mSampleSize, Math.max(targetWidth, targetHeight)), path, true);
				}

				mmBitmap = ImageLoader.scaleBitmap(getContext(),bmp, imageWidth, imageHeight, true);
                bitmap = mmBitmap;
                setImageBitmap(bitmap);
                setImageMatrix(imageMatrix);
                boundsRect = new RectF( 0, 0,imageWidth, imageHeight);
                selected = select;
                hasImage = true;
                invalidate();
                return true;
            }
            else{
                return false;
            }
        }
        catch(NullPointerException e) {
			// Only NullPointerException is caught; any other exception reaches the caller.
			AppUtils.logError("imageutils", "Error loading bmp");
            return false;
        }
    }

	@Override
	protected void onDraw(Canvas canvas) {
		// The mapped bounds are recomputed on every draw, so they follow any change made through
		// setImageMatrix.
		if (hasImage) {
			boundsRect.set(0, 0, imageWidth, imageHeight);
			Matrix matrix = getImageMatrix();
			matrix.mapRect(boundsRect);
			if (selected) {
				selectionRect.set(boundsRect);
				selectionRect.left -= 10;
				selectionRect.right += 10;
				selectionRect.top -= 10;
				selectionRect.bottom += 10;
				// When a close view exists, it draws the selection using the padded rectangle.
				// Otherwise the border and buttons are painted here.
				if (showBorder && closeView != null) {
					closeView.setImageRect(selectionRect);
					closeView.invalidate();
				} else {
					if (showBorder) {
						canvas.drawRoundRect(boundsRect, 10, 10, dashedPaint);
					}
					if (showRemove) {
						// The remove button is centred on the top-left corner of the mapped
						// bounds, and the edit button on the top-right corner.
						canvas.drawBitmap(removeBtnBitmap,
								boundsRect.left - removeBtnBitmap.getWidth() / 2,
								boundsRect.top - removeBtnBitmap.getHeight() / 2,
								null);
					}
					if (showEdit) {
						canvas.drawBitmap(editBtnBitmap,
								boundsRect.right - editBtnBitmap.getWidth() / 2,
								boundsRect.top - editBtnBitmap.getHeight() / 2,
								null);
					}
				}
			}
		}
		
		// Allocates a blank bitmap of the source size. The colour filter is applied only in
		// updateBitmap, and bitmap must be non-null at this point.
		if ((filteredBitmap != null)&&(filteredBitmap.isRecycled())){
			final Bitmap.Config config = bitmap.getConfig();
			if (config != null) {
				//Use the same config as bitmap
				filteredBitmap = ImageLoader.createBitmap(getContext(),bitmap.getWidth(), bitmap.getHeight(), config);
			}
			else {
				filteredBitmap = ImageLoader.createBitmap(getContext(),bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			}
        }
		super.onDraw(canvas);
	}

    /**
     * Does nothing when the view is already selected, which avoids a redundant show and redraw;
     * deselect mirrors this.
     */
    public void select(){
        if(!selected) {
			selected = true;
			if(closeView != null){
				closeView.show();
			}
			invalidate();
		}
    }

	public void deselect(){
        if(selected) {
			selected = false;
			if(closeView != null){
				closeView.hide();
			}
			invalidate();
		}
    }

	public void setStretchY(float val) {
		stretchY = val;
		updateBitmap();
	}

	public void setStretchX(float val) {
		stretchX = val;
		updateBitmap();
	}

	public void setContrast(Float n) {
		contrast = n;
		updateBitmap();
	}

	public void setBrightness(Float n) {
		brightness = n;
		updateBitmap();
	}

	public void setSaturation (Float n) {
		saturation = n;
		updateBitmap();
	}

	public void setHue (Float n) {
		hue = n;
		updateBitmap();
	}

	/**
	 * Symmetric limit, so clamp(200, 180) gives 180 and clamp(-200, 180) gives -180.
	 */
	protected static float clamp(final float value, final float max){
		return Math.min(max, Math.max(-max, value));
	}

     public void setRotationAngle(int rot){
        rotation = rot;
        updateBitmap();
    }

	/**
	 * Moves the offset and the matrix together so that updateBitmap's rotation pivot follows the
	 * image.
	 */
	public void translate(int dx, int dy) {
		offsetX += dx;
		offsetY += dy;
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
		invalidate();
	}

	/**
	 * Stores value as hue, then rotates colours around the grey axis using luma weights 0.213,
	 * 0.715 and 0.072. Degrees are clamped and turned into radians, so 90 becomes π/2.
	 */
	public ColorMatrix hueMatrix(float value){
	 	hue = value;
    	value = clamp(value, 180f) / 180f * (float) Math.PI;
        final float lumR = 0.213f;
        final float lumG = 0.715f;
        final float lumB = 0.072f;
        final float a00 = lumR + (1 - lumR) * (float) Math.cos(value) - lumR * (float) Math.sin(value);
		final float a01 = lumG - lumG * (float) Math.cos(value) - lumG * (float) Math.sin(value);
        final float a02 = lumB - lumB * (float) Math.cos(value) + (1 - lumB) * (float) Math.sin(value);
        final float a10 = lumR - lumR * (float) Math.cos(value) + 0.143f * (float) Math.sin(value);
        final float a11 = lumG + (1 - lumG) * (float) Math.cos(value) + 0.140f * (float) Math.sin(value);
        final float a12 = lumB - lumB * (float) Math.cos(value) - 0.283f * (float) Math.sin(value);
        final float a20 = lumR - lumR * (float) Math.cos(value) - (1 - lumR) * (float) Math.sin(value);
        final float a21 = lumG - lumG * (float) Math.cos(value) + lumG * (float) Math.sin(value);
        float a22 = lumB + (1 - lumB) * (float) Math.cos(value) + lumB * (float) Math.sin(value);
	    float[] hueMat =  {a00,a01,a02,0,0,
		                   a10,a11,a12,0,0,
		                   a20,a21,a22,0,0,
		                   0,0,0,1,0,
		                   0,0,0,0,1};
		// At 0, cos is 1 and sin is 0, so the array would also be identity. This branch just
		// returns a plain identity matrix.
		ColorMatrix matrix = value == 0 ? new ColorMatrix() : new ColorMatrix(hueMat);


        
	    return  matrix;
	}

	/**
	 * Stores value as saturation. A value of 0 gives greyscale and 1 leaves colours unchanged.
	 */
	public ColorMatrix saturationMatrix(float value){
		saturation = value;
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(value);
	   return  matrix;
	}

	/**
	 * Stores value as brightness, then builds a brightness offset of R, G and B. Alpha is
	 * unchanged.
	 */
	public ColorMatrix brightnessMatrix (float value){
		brightness = value;
		ColorMatrix matrix = new ColorMatrix();
		// For example, brightness 20 turns a channel value of 100 into 120, and the result is
		// capped at 255.
		float[] array =  new float[] {	1,0,0,0,brightness,
										0,1,0,0,brightness,
										0,0,1,0,brightness,
										0,0,0,1,0};
		matrix.set(array);
		return  matrix;
	}

	/**
	 * Stores value as contrast and returns a scale of R, G and B, with no offset.
	 */
	public ColorMatrix contrastMatrix (float value){
		contrast = value;
		ColorMatrix matrix = new ColorMatrix();
		// Scaling is around 0 rather than mid-grey, so 1.5 turns 100 into 150 and brightens the
		// whole image.
		float[] array =  new float[] {	contrast,0,0,0,0,
										0,contrast,0,0,0,
										0,0,contrast,0,0,
										0,0,0,1,0};
		matrix.set(array);
		return matrix;
	}

	/**
	 * Rebuilds both the displayed pixels and the transform from the current fields. It returns
	 * early, changing nothing, when there is no bitmap, no cached bitmap and no photoPath, or when
	 * decoding fails.
	 */
	public void updateBitmap(){
		if (bitmap == null && cachedBitmap != null) {
			bitmap = cachedBitmap;
		}
		if (bitmap == null && cachedBitmap == null) {
			if (photoPath == null) {
				return;
			}
			// Decodes the photo again with a size hint of 1000 when no source bitmap is held.
			bitmap = ImageUtils.loadSizedBitmap(new File(photoPath), 1000, true);

            AppUtils.logInfo("CustomDrawableView", "bmp_scaled: " + bitmap + ", photoPath: " + photoPath);

            if (bitmap == null) {
                return;
            }
		}

		// A new target bitmap is allocated on every call, so repeated slider changes each allocate
		// a full-size bitmap.
		filteredBitmap = null;
		final Bitmap.Config config = bitmap.getConfig();
		if (config != null) {
			//Use the same config as bitmap
			filteredBitmap = ImageLoader.createBitmap(getContext(),bitmap.getWidth(), bitmap.getHeight(), config);
		}
		else {
			filteredBitmap = ImageLoader.createBitmap(getContext(),bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}

		setImageBitmap(filteredBitmap);
		Canvas canvas = new Canvas(filteredBitmap);
		ColorMatrix matrix = new ColorMatrix();
		// postConcat applies each new matrix after the previous ones, so the order is brightness,
		// then contrast, then hue, then saturation. For example, brightness 20 and contrast 2 turn
		// 100 into 120 and then into 240.
		matrix.postConcat(brightnessMatrix(brightness));
		matrix.postConcat(contrastMatrix(contrast));
		matrix.postConcat(hueMatrix(hue));
		matrix.postConcat(saturationMatrix(saturation));
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		Matrix matt = new Matrix();
		canvas.drawBitmap(bitmap,matt, paint);

		imageMatrix.preTranslate(-offsetX, -offsetY);
		imageMatrix.preRotate(-rotation);
		imageMatrix.preTranslate(flipX*scaleX*stretchX*bitmap.getWidth()/2,flipY*scaleY*stretchY*bitmap.getHeight()/2);
		// setScale replaces the matrix, which is then built as: scale (negative when flipped),
		// move the scaled centre to the origin, rotate by rotation degrees, move to (offsetX,
		// offsetY), then skew about the origin. For example, width 200 at scale 1.5 spans 0 to
		// 300, is shifted by -150, and ends up centred on offsetX.
		imageMatrix.setScale(flipX*scaleX*stretchX,flipY*scaleY*stretchY);
		imageMatrix.postTranslate(-flipX*scaleX*stretchX*bitmap.getWidth()/2,-flipY*scaleY*stretchY*bitmap.getHeight()/2);
		imageMatrix.postRotate(rotation);
		imageMatrix.postTranslate(offsetX, offsetY);
		imageMatrix.postSkew(skewX, skewY);
		setImageMatrix(imageMatrix);

        AppUtils.logInfo("CustomDrawable", "bmp_scaled: " + bitmap.getHeight() + ", sscale: " + scaleY);

        invalidate();
	}

    /**
     * Takes a value from 0 to 255, used as image alpha and stored for copies.
     */
    public void setOpacity(int opacity){
		alpha = opacity;
		super.setAlpha(opacity);
        invalidate();
    }

	/**
	 * Toggles the sign. updateBitmap's centring keeps a flipped image in the same place.
	 */
	public void flipHorizontal() {
		flipX = -1 * flipX;
		updateBitmap();
	}

	public void flipVertical() {
		flipY = -1 * flipY;
		updateBitmap();
	}

    /**
     * Adds an 18 px margin in image space before mapping, so the margin scales with the image; at
     * scale 2 it becomes 36 px. Event coordinates must be in this view's space, and any exception
     * yields false.
     */
    public boolean isTouchInside(MotionEvent event){
		boolean result = false;
		try {
			// This overwrites boundsRect, which onDraw recomputes on the next frame.
			boundsRect.set(-18, -18, imageWidth + 18, imageHeight + 18);
			Matrix matrix = getImageMatrix();
			matrix.mapRect(boundsRect);
			result =  boundsRect.contains(event.getX(), event.getY());
		} catch (Exception e) {
		}
		return result;
    }
	
	/**
	 * Reports a border hit only when remove is enabled, the view is selected and a close view
	 * exists. An exception from the close view yields false.
	 */
	public boolean isBorderTouched(MotionEvent event){
		boolean result = false;
		try {
			if (showRemove && selected && closeView != null) {
				result = closeView.isOnBorder(event);
			}
		} catch (Exception e) {
		}
		return result;
	}

	public boolean isCloseButtonTouched(MotionEvent event){
		boolean result = false;
		try {
			// Gated on showRemove like isBorderTouched.
			if (showRemove && selected && closeView != null) {
				result = closeView.isOnCloseButton(event);
			}
		} catch (Exception e) {
		}
		return result;
	}
}
