package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvotra.components.ColorIds;
import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppUtils;

/**
 * An application custom dialog that is used in several moments to display content on it
 *
 */
public class AppCustomDialog extends Dialog {
	
	/**
	 * the first button
	 */
	protected Button firstButton;
	/**
	 * the second button
	 */
	protected Button secondButton;
	/**
	 * the third button
	 */
	protected Button thirdButton;
	
	
	/**
	 * Instantiate a new AppCustomDialog

	 * @param context     The context in which the dialog will be inserted
	 * @param title       The dialog title
	 * @param content     The view to display
	 * @param firstText   The text to show in the first button
	 * @param secondText  The text to show in the second button
	 * @param thirdText  The text to show in the third button
	 * @param orientation The orientation of the buttons
	 * @param thumbUrl	  The thumb url or drawable resource id, in case to use a preview
	 * @param themeId not used
	 */
	public AppCustomDialog(Activity context, 
			               String title, 
			               View content, 
			               String firstText,
			               String secondText, 
			               String thirdText, 
			               final int orientation, 
			               String thumbUrl, 
			               int themeId) {
		super(context);
		setOwnerActivity(context);
		// The no-title feature must be requested before setContentView, otherwise the window
		// throws once content exists.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		//set the linear layout
		setContentView(LayoutResources.dialog);
		
		AppUtils.logDebug("AppCustomDialog", "title: "+title);

		// A null or empty title hides the whole title frame rather than showing an empty bar.
		if ((title == null) || title.equals(""))
			findViewById(ComponentViewIds.titledialog_frame).setVisibility(View.GONE);
		else
			//set the title
			((TextView) findViewById(ComponentViewIds.title_dialog)).setText(title);
		
		//remove all views in the scroll view and add all the content
		final ScrollView scrollView = (ScrollView) findViewById(ComponentViewIds.scroll_content);
		// Clears whatever the inflated layout placed in the scroll view, since a ScrollView
		// accepts only one direct child and main_layout is added at the end.
		scrollView.removeAllViews();
		
		AppUtils.logDebug("AppCustomDialog", "thumb_url: " + thumbUrl);
		//instantiate the thumb image view
		if ((thumbUrl != null) && !thumbUrl.equals("")) {
			final ImageView thumb = (ImageView) findViewById(ComponentViewIds.icon);
			
			//add the thumb
			try{
				// A purely numeric thumbUrl is taken as a drawable resource id, e.g. "2130837504";
				// anything else, such as an http address, falls through to the URL loader.
				int id = Integer.parseInt(thumbUrl);				
				ImageLoader.loadResourceThumb(getContext(), id, thumb);
				thumb.setVisibility(View.VISIBLE);
			}catch(NumberFormatException nfe) {
				// Non-numeric values load as URLs, with the no_thumb drawable shown until the
				// image arrives or if it fails.
				ImageLoader.loadUrlWithPlaceholder(getContext(), thumbUrl, thumb, DrawableIds.no_thumb);
				thumb.setVisibility(View.VISIBLE);
			}
		}		
		
		final LinearLayout main_layout = new LinearLayout(context);
		LayoutParams params = 
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		main_layout.setLayoutParams(params);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		main_layout.setGravity(Gravity.CENTER);		
		// The content view goes in first so the buttons always sit below it; content must not
		// already have a parent or addView throws.
		main_layout.addView(content);
		
		final LinearLayout buttonsLayout = new LinearLayout(context);
		LayoutParams paramsTwo = 
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsTwo.gravity = Gravity.BOTTOM;
		buttonsLayout.setGravity(Gravity.CENTER);
		// orientation is passed straight to LinearLayout, so callers must give
		// LinearLayout.HORIZONTAL or VERTICAL.
		buttonsLayout.setOrientation(orientation);
		buttonsLayout.setLayoutParams(paramsTwo);
		
		//layout params used by all the buttons
		LayoutParams buttonParams = new LayoutParams(
				   LayoutParams.MATCH_PARENT,
				   AppUtils.dpToPx(context, 40));
		
		//second layout params, not applied to any button
		LayoutParams buttonParamsB = new LayoutParams(
				   LayoutParams.MATCH_PARENT,
				   AppUtils.dpToPx(context, 40));
		
		//If the orientation is on the horizontal, the buttons are shorter
		if (orientation == LinearLayout.HORIZONTAL) {
			// Horizontal rows get a fixed 140dp width per button so up to three fit side by side
			// instead of each filling the row.
			buttonParams = new LayoutParams(
					AppUtils.dpToPx(context, 140),
					AppUtils.dpToPx(context, 40));
			buttonParamsB = new LayoutParams(
					AppUtils.dpToPx(context, 140),
					AppUtils.dpToPx(context, 40));
		}
		
		// 3dp on every side keeps neighbouring buttons from touching in either orientation.
		buttonParams.setMargins(
				AppUtils.dpToPx(context, 3),
				AppUtils.dpToPx(context, 3),
				AppUtils.dpToPx(context, 3),
				AppUtils.dpToPx(context, 3));
		buttonParamsB.setMargins(
				AppUtils.dpToPx(context, 3),
				0,
				AppUtils.dpToPx(context, 3),
				0);
	
		//first button
		firstButton = new Button(context);
		// Horizontal padding only; vertical padding would eat into the fixed 40dp height.
		firstButton.setPadding(
				AppUtils.dpToPx(context, 10), 0, 
				AppUtils.dpToPx(context, 10), 0);

		firstButton.setGravity(Gravity.CENTER);
		
		firstButton.setTextColor(context.getResources().getColor(ColorIds.white));
		firstButton.setBackgroundResource(DrawableIds.button_draw);
		firstButton.setLayoutParams(buttonParams);
		
		//second button
		secondButton = new Button(context);
		secondButton.setPadding(
				AppUtils.dpToPx(context, 10), 0, 
				AppUtils.dpToPx(context, 10), 0);

		secondButton.setGravity(Gravity.CENTER);
		
		secondButton.setTextColor(context.getResources().getColor(ColorIds.white));
		secondButton.setBackgroundResource(DrawableIds.button_draw);
		secondButton.setLayoutParams(buttonParams);
		
		//third button
		thirdButton = new Button(context);
		thirdButton.setPadding(
				AppUtils.dpToPx(context, 10), 0, 
				AppUtils.dpToPx(context, 10), 0);

		thirdButton.setGravity(Gravity.CENTER);
		
		thirdButton.setTextColor(context.getResources().getColor(ColorIds.white));
		thirdButton.setBackgroundResource(DrawableIds.button_draw);
		// All three buttons share one LayoutParams instance, so changing it later affects every
		// button.
		thirdButton.setLayoutParams(buttonParams);
		
		firstButton.setText(firstText);
		// Buttons start hidden and only appear once a listener is set, so a button with text but
		// no listener never shows.
		firstButton.setVisibility(View.GONE);
		secondButton.setText(secondText);
		secondButton.setVisibility(View.GONE);
		thirdButton.setText(thirdText);
		thirdButton.setVisibility(View.GONE);
		buttonsLayout.addView(firstButton);
		buttonsLayout.addView(secondButton);
		buttonsLayout.addView(thirdButton);
		
		main_layout.addView(buttonsLayout);
		
		scrollView.addView(main_layout);
	}
	
	/**
	 * This method sets the listener to the first button
	 * @param run the runnable to execute when is clicked
	 */
	public void setFirstListener(final Runnable run) {
		// Each button uses a different listener class; keep that in mind when changing click
		// behaviour for one of them.
		firstButton.setOnClickListener(new RunnableClickListener(this, run));
		firstButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This method sets the listener to the second button
	 * @param run the runnable to execute when is clicked
	 */
	public void setSecondListener(final Runnable run) {
		secondButton.setOnClickListener(new ButtonRunClickListener(this, run));
		secondButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This method sets the listener to the third button
	 * @param run the runnable to execute when is clicked
	 */
	public void setThirdListener(final Runnable run) {
		thirdButton.setOnClickListener(new ButtonClickRunner(this, run));
		thirdButton.setVisibility(View.VISIBLE);
	}
	
}
