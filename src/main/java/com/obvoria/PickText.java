/*
 * An activity where the user writes styled text, chooses a preset and a speech bubble, and submits
 * the text. Text and choices are kept in the OptionsStore instance fetched in onCreate, which
 * onBackPressed, submitText and onActivityResult update. Submitting checks the connection and the
 * length, stores the tagged text, then starts a thread running postRunnable while a progress
 * dialog shows. addTextParams and buildImageUrl serve that upload. Results from the options,
 * preset and bubble screens return through onActivityResult, which refreshes the thumbnails.
 */
package com.obvoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.dialogs.ServerSelectionDialogs;
import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.network.UploadResponse;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.richtext.RichEditText;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.util.List;

public class PickText extends BaseActivity{
	
	/**
	 * Assigned in onCreate; every refresh and submit path reads it, so none may run before then.
	 */
	OptionsStore textState;
	
	// progress dialog shown while posting the text
	protected Dialog progressDialog;
	
	File cacheFile;
	
	/**
	 * Created on first use and reused. The go menu item and submitText share it, so whichever
	 * creates it first fixes the task it runs.
	 */
	private AppCustomDialog goDialog = null;
	
	/**
	 * Each task is built once per activity with a reference back to it; postRunnable is the body
	 * of the thread that startPosting starts.
	 */
	Runnable postRunnable = new SuperbannerPostTask(this);
	Runnable errorRunnable = new PickTextErrorTask(this);
	Runnable doneRunnable = new PickTextDoneTask(this);
	
	/**
	 * Created empty in onCreate so that onActivityResult can dismiss it without first creating it.
	 */
	AlertDialog alertDialog;
		
	/**
	 * Bound in onCreate. Its tagLength is subtracted from the tagged text's length to count only
	 * the visible characters.
	 */
	RichEditText editText;

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.picktext, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True means the item was handled; only the default case defers to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			// In debug-server mode, a server chooser dialog runs the submit task instead of
			// submitting straight away.
			case R.id.menu_go:
				if (AppConfig.debugServer) {
					if (goDialog == null)
						goDialog = ServerSelectionDialogs.createServerDialog(this, new PickTextSubmitTask(this));
					goDialog.show();
				} else {
					submitText();
				}
				break;
			case R.id.menu_options:
				openOptions();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Forwards this activity's extras to OptionsText; request code 1 is handled in
	 * onActivityResult by refreshing the preset view.
	 */
	final void openOptions(){
		Intent i = new Intent(this, OptionsText.class);
		 i.putExtras(getIntent());
		 startActivityForResult(i, 1);
		
	}
	
	
	

	/**
	 * Checks the connection first, then rejects empty text and text whose visible length is over
	 * 250. Example: 300 tagged characters with a tagLength of 40 gives 260, so the warning reports
	 * 260. Valid text is stored and posted, through the server chooser when debug mode is on.
	 */
	final void submitText() {
		if (ConnectionHelper.isConnected((Context) this)) {
			String text = editText.getTaggedText();
			AppUtils.logDebug("PickText", "parseText: " + text);
			if (text.equals("")) {
				Toast.makeText(this, R.string.no_message_warning, Toast.LENGTH_LONG).show();
			} else if (text.length() - editText.tagLength > 250) {
				Toast.makeText(this, getString(R.string.char_limit_warning) + ". " + getString(R.string.you_have)+ " " + (text.length() - editText.tagLength) + ".", Toast.LENGTH_LONG).show();
			} else {
				AppUtils.logDebug("PickText", "do something with this: " + text);
				// The tagged text is stored in taggedText, which addTextParams later sends as
				// the text field.
				textState.taggedText = text;
				if (AppConfig.debugServer) {
					if (goDialog == null)
						goDialog = ServerSelectionDialogs.createServerDialog(this, new PickTextStartTask(this));
					goDialog.show();
				} else {
					startPosting();
				}
			}
		}  else {
			// With no connection, only this toast shows and the text is neither stored nor posted.
			Toast.makeText(this, getString(R.string.no_internet_title), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/** starts posting and shows the progress dialog */
	public void startPosting() {
		(new Thread(null, postRunnable, "PostThread")).start();
		// The four-argument overload makes the dialog indeterminate and not cancelable by the
		// user.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.getting_text), true);
	}
	
	
	/**
	 * Parses like the video upload task: the path before the first '&' plus "tmp/", and the name
	 * between the first and last '&'. Example: "A&B&C" gives "Atmp/1_B.png".
	 */
	protected String buildImageUrl(UploadResponse r) {
		String response = r.getContentType();
		//get path
		String imageurl = response.substring(0,response.indexOf("&")) + "tmp/";
		//get name
		String name = response.substring(response.indexOf("&")+1,response.lastIndexOf("&"));
		name = "1_" + name + ".png";
		AppUtils.logInfo("done", "imageurl " + imageurl + name);
		imageurl += name;
		return imageurl;
	}

	// adds the text-related parameters to the post request
	protected void addTextParams(List<MultipartField> nameValuePairs) {
		// The bubble id is sent whenever it is set, even if the text check below fails.
		if (!textState.bubbleId.equals(""))
			nameValuePairs.add(new MultipartField("text[bubble_id]", textState.bubbleId));
		// Repeats submitText's empty and 250-character checks. On failure it adds no text or style
		// fields, logs an error and returns normally.
		if (textState.taggedText==null || textState.taggedText.equals("")|| textState.taggedText.length() - editText.tagLength > 250) {
			AppUtils.logError("AddText", "failed to create text: "+textState.taggedText);
		} else {
			
			nameValuePairs.add(new MultipartField("text[text]", textState.taggedText));
		    nameValuePairs.add(new MultipartField("get_url", "yes"));
		    // Device info fields go between the text fields and the style fields.
		    AppUtils.addInfoParams(this, nameValuePairs);
			
			nameValuePairs.add(new MultipartField("no_bg", "true"));
			nameValuePairs.add(new MultipartField("newlines", "false"));
			
			nameValuePairs.add(new MultipartField("text[alignment]", textState.style));
			nameValuePairs.add(new MultipartField("text[font]", textState.fontId));
			if (textState.fillType.equals("fill")) {
				// For an opaque colour, toHexString gives eight digits and substring(2) drops the
				// alpha pair, so 0xFFFF0000 sends "ff0000".
				nameValuePairs.add(new MultipartField("text[color]", Integer.toHexString(textState.textColor).substring(2)));
			}else if (textState.fillType.equals("gradient")) {
				nameValuePairs.add(new MultipartField("text[color]", Integer.toHexString(textState.textColor).substring(2)));
				nameValuePairs.add(new MultipartField("text[color2]", Integer.toHexString(textState.gradientColor).substring(2)));
			}else if (textState.fillType.equals("texture")) {
				// Without a texture file, the colour is sent as the full hex string, alpha digits
				// included.
				if (!textState.textureFile.equals(""))
					nameValuePairs.add(new MultipartField("text[texture]", textState.textureFile));
				else 
					nameValuePairs.add(new MultipartField("text[color]", Integer.toHexString(textState.textColor)));
			}
			// opacity must contain '%'; the part before the last '%' is sent, so "75%" sends "75".
			nameValuePairs.add(new MultipartField("text[transparency]", textState.opacity.substring(0,textState.opacity.lastIndexOf('%'))));
			// Shadow fields are sent for any type other than "none", in any letter case.
			if (!textState.shadowType.equalsIgnoreCase("none")) {
				nameValuePairs.add(new MultipartField("text[shadow]", textState.shadowType));
				nameValuePairs.add(new MultipartField("text[shadow_size]", textState.shadowSize));
				nameValuePairs.add(new MultipartField("text[shadow_color]", Integer.toHexString(textState.shadowColor).substring(2)));
			}
			// Stroke width and colour are sent only for a positive stroke size.
			if (textState.strokeSize > 0) {
				nameValuePairs.add(new MultipartField("text[strokewidth]", Integer.toString(textState.strokeSize)));
				nameValuePairs.add(new MultipartField("text[strokecolor]", Integer.toHexString(textState.strokeColor).substring(2)));
			}
			nameValuePairs.add(new MultipartField("text[glossy]", (textState.glossy?"yes":"no")));
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.picktext);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);			
		AppUtils.setupActionBar(this, getString(R.string.add_text), 0);
		// An empty dialog is created so that later dismiss calls have a target.
		alertDialog = new AlertDialog.Builder(this).create();
		
		// Margins are set before the buttons are looked up and handed to the editor.
		adjustButtonMargins();
						
		// The ids do not follow the order of the styles: button3 is strikethrough, and button4 to
		// button6 are the underline variants.
		ToggleButton boldBT = (ToggleButton) findViewById(R.id.button1);    
		ToggleButton italicsBT = (ToggleButton) findViewById(R.id.button2);    
		ToggleButton underlineBT = (ToggleButton) findViewById(R.id.button4);  
		ToggleButton underlineDoubleBT = (ToggleButton) findViewById(R.id.button5);  
		ToggleButton underlineErrorBT = (ToggleButton) findViewById(R.id.button6);  
		ToggleButton strikethroughBT = (ToggleButton) findViewById(R.id.button3);
		
		editText = (RichEditText) findViewById(R.id.edit_addtext);
		editText.setBoldToggleButton(boldBT);
		editText.setItalicsToggleButton(italicsBT);
		editText.setUnderlineToggleButton(underlineBT);
		editText.setUnderlineDoubleToggleButton(underlineDoubleBT);
		editText.setUnderlineErrorToggleButton(underlineErrorBT);
		editText.setStrikethroughToggleButton(strikethroughBT);
		editText.setButtonBar(findViewById(R.id.buttonBar));
		// Asks for the soft keyboard to be shown whenever this window gets input focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		//get the shared OptionsStore instance
    	textState = OptionsStore.getInstance(this);
    	
    	// Restores textState.styledText, which onBackPressed writes when the screen is left.
    	editText.setSpannedText(textState.styledText);
    	
    	setupPresetClick();
    	refreshPresetView();
    	setupBubbleClick();
    	refreshBubbleThumb();
    }

    
    private void setupPresetClick() {
    	View.OnClickListener clickListener = new PickTextPresetClickListener(this);
		findViewById(R.id.picktext_preset_option).setOnClickListener(clickListener);
	}
    
    /**
     * A customized state shows the custom label and hides the thumbnail frame, so the font warning
     * is left as it is. Otherwise the thumbnail is the bundled default when presetName is "" or
     * "0", or the server's preview image named after presetName.
     */
    final void refreshPresetView() {
    	AppUtils.logInfo("LOG", "changing to preset "+textState.preset);
    	ImageView presetThumb = (ImageView) findViewById(R.id.picktext_preset_thumb);
    	TextView presetCustom = (TextView) findViewById(R.id.picktext_preset_custom);
		if (textState.customized) {
			presetCustom.setVisibility(View.VISIBLE);
			findViewById(R.id.picktext_preset_frame).setVisibility(View.GONE);
		} else {
			presetCustom.setVisibility(View.GONE);
			findViewById(R.id.picktext_preset_frame).setVisibility(View.VISIBLE); 
			if (textState.presetName.equals("") || textState.presetName.equals("0")) {
				ImageLoader.loadResourceThumb(this, R.drawable.default_preset, presetThumb);
			} else {
				final String url = ServerConfig.getServerUrl(this) + "/cdn/images/superbanner_presets_previews/" + textState.presetName +".jpg";
				ImageLoader.loadThumbContext(this, url, presetThumb, R.drawable.default_preset);
			}
			
			String lang = AppUtils.getLanguageCode(this);
			
			// show a warning when the preset's font matches for this language
			if (textState.preset != null && OptionListFonts.containsValue(lang, textState.preset.notSupported))
				findViewById(R.id.picktext_warning_font_preset).setVisibility(View.VISIBLE);
			else 
				findViewById(R.id.picktext_warning_font_preset).setVisibility(View.GONE);
		}
	}
    
    private void setupBubbleClick() {
    	View.OnClickListener clickListener = new PickTextBubblesClickListener(this);
		findViewById(R.id.picktext_thumb_bubble).setOnClickListener(clickListener);
	}
    
    /**
     * An empty bubbleId shows the bundled no-bubble image; otherwise the server preview loads,
     * with no_thumb as the fallback.
     */
    private void refreshBubbleThumb() {
    	ImageView bubbleThumb = (ImageView) findViewById(R.id.picktext_thumb_bubble);
		
    	AppUtils.logInfo("PickText", "bubble: "+textState.bubbleId);
    	if (textState.bubbleId.equals("")) 
    		ImageLoader.loadResourceThumb(this, R.drawable.no_bubble, bubbleThumb);
    	else {
    		final String url = ServerConfig.getServerUrl(this) + "/cdn/images/bubbles_previews/" + textState.bubbleId+".jpg";
			ImageLoader.loadThumbContext(this, url, bubbleThumb, R.drawable.no_thumb);
    	}
		
	}
    
    /**
     * When AppUtils.getDisplayWidth reports 480 or less, the six toggle buttons get wrap-content
     * size and a 10 dp left margin. All six share one LayoutParams object.
     */
    private void adjustButtonMargins() {
    	Display display = getWindowManager().getDefaultDisplay();
		
		int width = AppUtils.getDisplayWidth(display);
		
		if (width<=480) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(AppUtils.dpToPx(this, 10), 0, 0, 0);
			findViewById(R.id.button1).setLayoutParams(layoutParams);
			findViewById(R.id.button2).setLayoutParams(layoutParams);
			findViewById(R.id.button3).setLayoutParams(layoutParams);
			findViewById(R.id.button4).setLayoutParams(layoutParams);
			findViewById(R.id.button5).setLayoutParams(layoutParams);
			findViewById(R.id.button6).setLayoutParams(layoutParams);
		}
    }
           
        
    /**
     * Saves the editor's spanned text into textState before the default back handling.
     */
    @Override
  	 public void onBackPressed() {
    	//save the styled text to the shared state
		  RichEditText editText = (RichEditText) findViewById(R.id.edit_addtext);
		  textState.styledText = editText.getSpannedText();
		  AppUtils.logDebug("PickText", "spanned_text: !"+textState.styledText+"!");
  		  super.onBackPressed();
  	  }

  	
  	
  	/**
  	 * Refreshes both thumbnails on every return, whether cancelled or not; the switch then acts
  	 * only on RESULT_OK.
  	 */
  	@Override
  	public void onActivityResult(int requestCode, int resultCode, Intent result) {
  		if (alertDialog != null) alertDialog.dismiss();
  		refreshBubbleThumb();
  		refreshPresetView();
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras =  result.getExtras();
			switch(requestCode) {
			case 1: //returning from the options
				refreshPresetView();
				break;
			case 3:
				String id = extras.getString("selected_id");
				textState.presetName = id;
				if (extras.getBoolean("ask_preset")) {
					Runnable finish = new PickTextFinishTask(this);
					// presetName must be a numeric string here, or parseInt throws.
					// PickTextFinishTask is passed as the runnable for the background preset load.
					int presetId = Integer.parseInt(textState.presetName);
					OptionListPresets.runInBackground(this, presetId, finish);
				} else {
					refreshPresetView();
				}
				break;
			case 4:
				String bubbleId = extras.getString("selected_id");
				// The stored id is what addTextParams later sends as text[bubble_id].
				textState.bubbleId = bubbleId;
				AppUtils.logDebug("PickText", "bubble: "+textState.bubbleId);
				refreshBubbleThumb();
				break;
			}
		}
  	}

}
