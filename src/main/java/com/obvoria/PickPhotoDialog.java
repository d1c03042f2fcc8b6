/*
 * Dialog for picking a photo that then sends it to mask painting in FingerPaint or on to Adjust.
 * Its behaviour depends on whether the owner activity is Main or Adjust. The chosen mask index is
 * kept in the owner, as Main.selected or Adjust.chosenIndex. getSelectedMaskIndex, getMaskUrl,
 * onPhotoChanged and onExtraActivityResult read or set that field, and -1 marks that no mask is
 * chosen. Settings come from the OptionsStore singleton, which initStore loads lazily; its text
 * field holds the chosen photo path. Activities started here report back through
 * onExtraActivityResult under request codes 11, 12 and 13.
 */
package com.obvoria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obvotra.components.dialogs.PickPhotoDialogAbs;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskEntry;
import com.obvotra.components.utils.MaskManager;

public class PickPhotoDialog extends PickPhotoDialogAbs {

	/**
	 * Found, shown and given a listener in onDialogReady.
	 */
	private Button goButton;
	private Button maskButton;

	/**
	 * Shared OptionsStore, null until initStore fills it; onPhotoSelected writes the chosen photo
	 * path into its text.
	 */
	OptionsStore effectInfo;
	/**
	 * May be null; FavoriteClickListener checks for null before running it on removal.
	 */
	Runnable favoriteListener;
	
	public PickPhotoDialog(Activity ctx, String effect_url, String url, String picsel_url,
			boolean is_faceapi, Runnable favoriteListener) {
		super(ctx, effect_url, url, "", picsel_url, is_faceapi);
		this.favoriteListener = favoriteListener;

		// Running resetPreview here loads effectInfo and sets up the favorite checkbox as soon as
		// the dialog is built.
		resetPreview();
	}

	
	/**
	 * Shows favorite_icon, attaches a FavoriteClickListener and sets the checked state from
	 * FavoritesManager for effectInfo.index. effectInfo must already be loaded.
	 */
	public void setupFavoriteCheckbox() {
		CheckBox favorite; 
		
		favorite = (CheckBox) this.findViewById(R.id.favorite_icon);
		favorite.setVisibility(View.VISIBLE);
		this.findViewById(R.id.favorite_icon).setOnClickListener(new FavoriteClickListener(this));
		
		if (com.obvotra.components.utils.FavoritesManager.isFavorite(effectInfo.index, this.getOwnerActivity())) {
			favorite.setChecked(true);
		}else{
			favorite.setChecked(false); 
		}
	}
	
	/**
	 * Ignores imagePath and returns effectInfo.description, loading the store first when needed.
	 */
	@Override
	public String toThumbnailPath(String imagePath) {
		initStore();
		return effectInfo.description;
	}

	/**
	 * The video status row changed (shown, hidden); the dialog has nothing to change for it.
	 */
	@Override
	protected void onStateChanged(boolean isDisplayed) {
	}

	/**
	 * Checks run in this order. An empty photo path shows a toast and stops. over starts
	 * DoneVideo. A mask index of -1 opens the painter. Otherwise the mask's area path goes to
	 * Adjust.
	 */
	@Override
	protected void go(boolean over) {

		// If there is no photo selected return!
		if (effectInfo.text.equals("")) {
			Toast.makeText(getContext(),
					getContext().getString(R.string.select_photo_first),
					Toast.LENGTH_LONG).show();
			return;
		} 

		// With over set, the mask steps are skipped and DoneVideo starts without waiting for a
		// result.
		if (over) {
			Intent intent = new Intent(this.getOwnerActivity(), DoneVideo.class);

			this.getOwnerActivity().startActivity(intent);
			return;
		}


		AppUtils.logDebug("PickPhotoDialog", "going maskindex "+this.getSelectedMaskIndex());
		// No mask chosen yet: open the painter to draw one
		if (this.getSelectedMaskIndex() == -1){
			openMaskPainter();
		} else {
			// A mask exists, use its area
			
			if (this.getOwnerActivity() instanceof Main){
				// Send the mask area to Adjust
				Intent intent = new Intent(this.getContext(), Adjust.class);
				// The area path comes from MaskManager for the selected index, so that index must
				// refer to a stored mask.
				intent.putExtra("chosenPhoto", MaskManager.getInstance(this.getOwnerActivity()).getAreaFile(getSelectedMaskIndex()).getAbsolutePath());
				intent.putExtra("index", getSelectedMaskIndex());
				AppUtils.logDebug("PickPhotoDialog", "Going index "+getSelectedMaskIndex()+" area "+MaskManager.getInstance(this.getOwnerActivity()).getAreaFile(getSelectedMaskIndex()).getAbsolutePath());
				this.getOwnerActivity().startActivityForResult(intent, 11);

			}else{
				// Called from Adjust, return the area directly to it
				String imagePath = MaskManager.getInstance(this.getOwnerActivity()).getAreaFile(getSelectedMaskIndex()).getAbsolutePath();
				
				((Adjust) this.getOwnerActivity()).addPhotoView(imagePath);
				
				// The isShowing check keeps dismiss from running on a dialog that is already
				// closed.
				if (isShowing())
					this.dismiss();
			}
		}
	}

	/**
	 * Same as pressing go with over=false: the mask painter or Adjust, not the video.
	 */
	public void goWithoutVideo() {
		
		this.go(false);
	}

	/**
	 * From Main it sends the effect's index, thumbnail path and URL, label, photo and mask index
	 * under request code 12. From Adjust it sends only the photo, the mask index and finish=true
	 * under request code 13. Both codes are handled in onExtraActivityResult.
	 */
	public void openMaskPainter() {
		Intent intent_paint = new Intent(getContext(), FingerPaint.class);
		if (this.getOwnerActivity() instanceof Main){

			intent_paint.putExtra("chosenEffect", effectInfo.index);
			intent_paint.putExtra("chosenEffectTt", effectInfo.thumbnailPath);
			intent_paint.putExtra("chosenEffectU", effectInfo.thumbnailUrl);
			intent_paint.putExtra("chosenEffectName", effectInfo.label);
			intent_paint.putExtra("chosenPhoto", effectInfo.text);
			intent_paint.putExtra("index", this.getSelectedMaskIndex());
			this.getOwnerActivity().startActivityForResult(intent_paint, 12);
		}else{
			intent_paint.putExtra("chosenPhoto", effectInfo.text);
			intent_paint.putExtra("finish", true);
			intent_paint.putExtra("index", this.getSelectedMaskIndex());
			this.getOwnerActivity().startActivityForResult(intent_paint, 13);

		}
	}


	/**
	 * Shows the go and mask buttons and connects them to PreviewGoClickListener and
	 * PreviewMaskClickListener.
	 */
	@Override
	public void onDialogReady() {


		goButton = (Button) this.findViewById(R.id.preview_go);
		goButton.setVisibility(View.VISIBLE);

		goButton.setOnClickListener(new PreviewGoClickListener(this));


		maskButton = (Button) this.findViewById(R.id.preview_mask);
		maskButton.setVisibility(View.VISIBLE);

		maskButton.setOnClickListener(new PreviewMaskClickListener(this));
	}

	@Override
	protected void onPreviewOpened() {
	}

	@Override
	protected void onPreviewClosed() {
	}

	/**
	 * Each request code is tested on its own rather than with else-if. Code 11 only closes the
	 * dialog. Codes 12 and 13 act only when the painter's extras report painted. Both store the
	 * returned index in the owner; then 12 refreshes the preview, while 13 adds the area view to
	 * Adjust and closes the dialog.
	 */
	@Override
	public void onExtraActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 11) {
			this.dismiss();
		} 


		if (requestCode == 12) {

			// OK image painted
			Bundle extras = data.getExtras();
			
			if (extras.getBoolean("painted")) {

				
				((Main)this.getOwnerActivity()).selected = extras.getInt("index");
				refreshPreview();
			}
		}

		if (requestCode == 13) {

			// OK image painted
			Bundle extras = data.getExtras();
			
			if (extras.getBoolean("painted")) {

				
				((Adjust)this.getOwnerActivity()).chosenIndex = extras.getInt("index");
				
				// getSelectedMaskIndex() reads chosenIndex, which was set on the line above from the
				// painter result.
				String imagePath = MaskManager.getInstance(this.getOwnerActivity()).getAreaFile(getSelectedMaskIndex()).getAbsolutePath();
				
				((Adjust) this.getOwnerActivity()).addPhotoView(imagePath);
				
				if (isShowing())
					this.dismiss();
			}
		}
	}

	/**
	 * Looks up a saved mask for the current photo path. As a side effect it sets the owner's mask
	 * index to the entry's index, or to -1 when none is found. It returns the area path or null.
	 */
	@Override
	public String getMaskUrl() {
		MaskEntry m = MaskManager.getInstance(this.getOwnerActivity()).findMask(effectInfo.text);
		AppUtils.logDebug("PickPhotoDialog", "ob.selected_photo_url: "+effectInfo.text);
		AppUtils.logDebug("PickPhotoDialog", "load Mask m: "+m);
		if (this.getOwnerActivity() instanceof Main){
			if (m!=null) {
				((Main)this.getOwnerActivity()).selected = m.index; 
				return m.areaPath;
			}else{
				((Main)this.getOwnerActivity()).selected = -1;
			}
		}else{
			if (m!=null) {
				((Adjust)this.getOwnerActivity()).chosenIndex = m.index; 
				return m.areaPath;
			}else{
				((Adjust)this.getOwnerActivity()).chosenIndex = -1;
			}
		}
		return null;
	}

	/**
	 * A new photo drops the earlier mask choice, so the owner's index goes back to -1.
	 */
	@Override
	public void onPhotoChanged() {

		if (this.getOwnerActivity() instanceof Main){
			((Main)this.getOwnerActivity()).selected = -1;
		}else{
			((Adjust)this.getOwnerActivity()).chosenIndex = -1;
		}
	}

	/**
	 * Any owner that is not Main is cast to Adjust.
	 */
	public int getSelectedMaskIndex() {
		if (this.getOwnerActivity() instanceof Main){
			return ((Main)this.getOwnerActivity()).selected;
		}
		return ((Adjust) this.getOwnerActivity()).chosenIndex;
	}

	@Override
	protected int getPhotoKind() {
		return 1;
	}

	/**
	 * Loads the store only if it is still null, then updates the favorite checkbox.
	 */
	@Override
	public void resetPreview() {

		initStore();
		setupFavoriteCheckbox();
	}

	/**
	 * Lazy load: the instance is fetched once per dialog and reused by later calls.
	 */
	private void initStore() {
		if (effectInfo == null) {
			effectInfo = OptionsStore.getInstance(this.getOwnerActivity());
		}
	}

	/**
	 * Only records the path; go reads it back from effectInfo.text.
	 */
	@Override
	public void onPhotoSelected(String absolutePath) {
		this.effectInfo.setText(absolutePath);
	}
}
