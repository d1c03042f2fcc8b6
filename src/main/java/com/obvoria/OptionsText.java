/*
 * Text-style options screen that edits the shared OptionsStore in place. onCreate reads every
 * current value from the store into spinners, toggles, checkboxes and thumbnails, and gives each
 * control a listener object built with this activity. Picker activities return through
 * onActivityResult under request codes 3 to 6; each writes its "selected_id" into the store and
 * refreshes the matching thumbnail. reloadOptions repeats the control setup after a configuration
 * change or a preset choice. The customized flag decides whether the preset block or the detailed
 * style controls are shown. Back, home and the go menu item all close the screen with RESULT_OK.
 */
package com.obvoria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppUtils;

public class OptionsText extends BaseActivity {

	/**
	 * Underlines the "show preset" label by OR-ing the underline flag into its existing paint
	 * flags, so any flags already set are kept.
	 */
	private void setupPresetLink() {
		final TextView text = (TextView) findViewById(R.id.text_showpreset);
		text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.option_showpreset).setOnClickListener(new ShowPresetClickListener(this));
	}

	/**
	 * Display width in pixels, read in onCreate and again in reloadOptions. Spinner setups compare
	 * it with 480 to choose the compact R.layout.spinner row, and wide layouts use it for a 10%
	 * side padding.
	 */
	private int screenWidth;
	/**
	 * Every setup method reads from this store and onActivityResult writes into it, so it must be
	 * assigned before any setup runs.
	 */
	OptionsStore settings;

	/**
	 * Reassigned on every setupBubbles call, so it always holds the view that has the current
	 * listener.
	 */
	private View bubblesOption;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.options_text);
		// Must come before the setup calls below, because each of them reads fields of settings.
		settings = OptionsStore.getInstance(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		AppUtils.setupActionBar(this, getString(R.string.text_options), 0);

		// Read before the spinner setups, because they choose their row layout from this width.
		screenWidth = AppUtils.getDisplayWidth(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

		// Each setup both shows the stored value and attaches a listener. The fill-type setup can
		// open the texture picker straight away when fillType is "texture" and the texture row is
		// still GONE.
		setupPresetClick();
		setupBubbles();
		setupAlignmentSpinner();
		setupFontClick();
		setupCustomize();
		setupPresetLink();
		setupFontClick();
		setupFillOptions();
		setupShadow();
		setupStroke();
		setupTransparencySpinner();
		setupGlossyCheckbox();

		// Thumbnails are loaded only after the controls are bound, and every one of them is taken
		// from the values in settings.
		loadFontThumb();
		loadTextureThumb();
		updateColorThumbs();
        loadBubbleThumb();

		// When not customized, only the preset block is shown and its thumbnail loaded. Otherwise
		// the style controls replace it, and the preset thumbnail is not loaded.
		if (!settings.customized) {
			setStyleOptionsVisible(false);
			setPresetOptionsVisible(true);
			loadPresetThumb();
		} else {
			setStyleOptionsVisible(true);
			setPresetOptionsVisible(false);
		}

		// Gives tablets, phablets and any landscape screen side padding of 10% of the width; at a
		// width of 1280 px this is round(128.0) = 128 px on each side.
		if (AppUtils.isTablet(this) || AppUtils.isPhablet(this) || AppUtils.isLandscape(this)) {
			int padding = Math.round(screenWidth*0.1f);
			findViewById(R.id.options_layout).setPadding(padding, 0, padding, 0);
		}

		// Runs last so that its label sizes and layout params replace the ones set by the layout
		// file.
		applySmallScreenLayout();
	}

	private void setupBubbles() {
        bubblesOption = findViewById(R.id.option_bubbles);
        bubblesOption.setOnClickListener(new OpenBubblesClickListener(this));
	}

	/**
	 * Underlines the "customize" label in the same way as the preset link; clicks are taken on the
	 * whole option_customize row.
	 */
	private void setupCustomize() {
        final TextView customize = (TextView) findViewById(R.id.text_customize);
        customize.setPaintFlags(customize.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.option_customize).setOnClickListener(new CustomTextClickListener(this));
	}

	/**
	 * GONE takes the rows out of the layout entirely, so the preset block can use the space they
	 * leave.
	 */
	void setStyleOptionsVisible(boolean b) {
		int v = b?View.VISIBLE:View.GONE;
		findViewById(R.id.option_font_all).setVisibility(v);
		findViewById(R.id.option_filltype_all).setVisibility(v);
		findViewById(R.id.option_shadow_all).setVisibility(v);
		findViewById(R.id.option_stroke_all).setVisibility(v);
		findViewById(R.id.option_transparency).setVisibility(v);
		findViewById(R.id.option_alignment).setVisibility(v);
		findViewById(R.id.option_glossy).setVisibility(b?View.VISIBLE:View.GONE);
	}

	protected void setPresetOptionsVisible(boolean b) {
		findViewById(R.id.option_preset_all).setVisibility(b?View.VISIBLE:View.GONE);
	}

	/**
	 * The else branch clears any padding left by an earlier tablet or landscape configuration, for
	 * example after a phone rotates back to portrait. reloadOptions then rebinds every control.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (AppUtils.isTablet(this) || AppUtils.isPhablet(this) || AppUtils.isLandscape(this)) {
			int padding = Math.round(screenWidth*0.1f);
			findViewById(R.id.options_layout).setPadding(padding, 0, padding, 0);
		} else {
			findViewById(R.id.options_layout).setPadding(0, 0, 0, 0);
		}

		reloadOptions();
	}

	/**
	 * Only changes anything at 480 px or less: it sets each label to size 18
	 * (TextView.setTextSize(float) takes sp) and gives it a wrap-content FrameLayout param with a
	 * 10 dp left margin, centered vertically on the left. All labels share one params object, and
	 * nothing here undoes these changes on wider screens.
	 */
	private void applySmallScreenLayout() {
		int width = AppUtils.getDisplayWidth(getWindowManager().getDefaultDisplay());
		if (width<=480) {
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int margin = AppUtils.dpToPx(this, 10);
			layoutParams.setMargins(margin, 0, 0, 0);
			layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			int textSizeSmall = 18;
			((TextView)findViewById(R.id.text_font)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_alignment)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_filltype)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_color)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_preset)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_texture)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_transparency)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_shadow)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_shadowcolor)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_shadowsize)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_stroke)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_strokecolor)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_strokesize)).setTextSize(textSizeSmall);
			((TextView)findViewById(R.id.text_glossy)).setTextSize(textSizeSmall);
            ((TextView)findViewById(R.id.text_bubbles)).setTextSize(textSizeSmall);

			((TextView)findViewById(R.id.text_font)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_alignment)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_filltype)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_color)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_preset)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_texture)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_transparency)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_shadow)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_shadowcolor)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_shadowsize)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_stroke)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_strokecolor)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_strokesize)).setLayoutParams(layoutParams);
			((TextView)findViewById(R.id.text_glossy)).setLayoutParams(layoutParams);
            ((TextView)findViewById(R.id.text_bubbles)).setLayoutParams(layoutParams);
		}
	}

	/**
	 * Paints the four color thumbnails as solid fills from the stored ARGB ints, whether or not
	 * their rows are visible.
	 */
	private void updateColorThumbs() {
		int textColor = settings.textColor;
		setColorThumb((ImageView) findViewById(R.id.thumb_color), textColor);

		int gradientColor = settings.gradientColor;
		setColorThumb((ImageView) findViewById(R.id.thumb_color2), gradientColor);

		int shadowColor = settings.shadowColor;
		setColorThumb((ImageView) findViewById(R.id.thumb_shadowcolor), shadowColor);

		int strokeColor = settings.strokeColor;
		setColorThumb((ImageView) findViewById(R.id.thumb_strokecolor), strokeColor);
	}

	/**
	 * values holds the stored keys and entries the localized labels, matched by index so that a
	 * position maps back to a key. The stored style "center" selects 1 and "right" selects 2; any
	 * other value keeps the adapter's first position, "left". The listener is attached after the
	 * selection, and it receives values to turn positions back into keys.
	 */
	private void setupAlignmentSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_alignment);
		String[] values = new String[] {"left","center","right"};
		String[] entries = new String[] {getString(R.string.left),getString(R.string.center), getString(R.string.right)};
		if (screenWidth<=480) {
			     ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
			    		 R.layout.spinner, entries);
			     		  	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			     		    spinner.setAdapter(dataAdapter);
		} else {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1, entries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		}
		
		// settings.style must not be null, since equals is called on it.
		if (settings.style.equals(values[1])) spinner.setSelection(1);
		else if (settings.style.equals(values[2])) spinner.setSelection(2);
		
		spinner.setOnItemSelectedListener(new AlignmentSelectListener(this, values));
	}

	private void setupFillOptions() {
		setupFillTypeSpinner();
		setupColorClick();
		setupColor2Click();
		setupTextureClick();
	}

	/**
	 * Uses the same index scheme as alignment: "gradient" selects 1, "texture" selects 2, and
	 * anything else stays on "fill". setSelection(pos, false) skips the animation. Visibility is
	 * updated before the listener is attached.
	 */
	private void setupFillTypeSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_filltype);
		String[] values = new String[] {"fill","gradient","texture"};
		String[] entries = new String[] {getString(R.string.fill),getString(R.string.gradient),getString(R.string.texture)};

		if (screenWidth<=480) {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.spinner, entries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		} else {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1, entries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		}
		if (settings.fillType.equals("gradient")) spinner.setSelection(1, false);
		else if (settings.fillType.equals("texture")) spinner.setSelection(2, false);
		
		updateFillTypeVisibility();
		spinner.setOnItemSelectedListener(new FillTypeSelectListener(this, values));
	}

	/**
	 * "fill" shows one wide color thumbnail, "gradient" shows two 40 dp thumbnails, and "texture"
	 * swaps the color row for the texture row. Any other fillType leaves all visibility as it is.
	 */
	void updateFillTypeVisibility() {
		if (settings.fillType.equals("fill")) {
			findViewById(R.id.option_color).setVisibility(View.VISIBLE);
			layoutFillThumb();
			findViewById(R.id.option_texture).setVisibility(View.GONE);
		} 
		else if (settings.fillType.equals("gradient")) {
			findViewById(R.id.option_color).setVisibility(View.VISIBLE);
			layoutGradientThumb();
			findViewById(R.id.option_texture).setVisibility(View.GONE);
			// Repaints the second thumbnail from gradientColor, because it was hidden while the
			// fill type was "fill".
			setColorThumb((ImageView) findViewById(R.id.thumb_color2), settings.gradientColor);
		} 
		else if (settings.fillType.equals("texture")) {
			// This check must come before the texture row is made visible below. It opens the
			// picker only when switching into texture, not on a reload while texture is already
			// shown.
			if (findViewById(R.id.option_texture).getVisibility() == View.GONE) {
				openTexturePicker();
			}
			findViewById(R.id.option_color).setVisibility(View.GONE);
			findViewById(R.id.option_texture).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shrinks the first color thumbnail to a 40 dp square kept 60 dp from the right edge, which
	 * leaves room for the now-visible second thumbnail.
	 */
	private void layoutGradientThumb() {
		findViewById(R.id.thumb_color2).setVisibility(View.VISIBLE);

		ImageView thumb = (ImageView) findViewById(R.id.thumb_color);
		LayoutParams layoutParams = new LayoutParams(AppUtils.dpToPx(this, 40), AppUtils.dpToPx(this, 40));
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.rightMargin = AppUtils.dpToPx(this, 60);
		thumb.setLayoutParams(layoutParams);
	}

	/**
	 * INVISIBLE rather than GONE keeps the second thumbnail's space. The first thumbnail widens to
	 * 100 x 40 dp against the right edge.
	 */
	private void layoutFillThumb() {
		findViewById(R.id.thumb_color2).setVisibility(View.INVISIBLE);

		ImageView thumb = (ImageView) findViewById(R.id.thumb_color);
		LayoutParams layoutParams = new LayoutParams(AppUtils.dpToPx(this, 100), AppUtils.dpToPx(this, 40));
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.rightMargin = 0;
		thumb.setLayoutParams(layoutParams);
	}

	/**
	 * Passes the current texture as "selected_id". Request code 4 matches the case in
	 * onActivityResult that stores the result back into textureFile.
	 */
	void openTexturePicker() {
		Intent intent = new Intent(this, OptionListTextures.class);
		intent.putExtra("selected_id", settings.textureFile);
		startActivityForResult(intent, 4);
	}

	private void setupColor2Click() {
		findViewById(R.id.thumb_color2).setOnClickListener(new ColorPickerClickListener(this));
	}

	private void setupTextureClick() {
		findViewById(R.id.option_texture).setOnClickListener(new TextureClickListener(this));
	}

	private void setupShadow() {
		setupShadowSpinner();
		setupShadowSizeSpinner();
		setupShadowColorClick();
	}

	/**
	 * Selection uses case-insensitive matches: "solid" selects 1, "none" selects 2, and anything
	 * else stays on "blur". The inner braces only limit the scope of the adapter variable.
	 */
	private void setupShadowSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_shadow);
		String[] values = new String[] {"blur", "solid", "none"};
		String[] entries = new String[] {getString(R.string.blur), getString(R.string.solid), getString(R.string.none)};
		{
			if (screenWidth<=480) {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
						R.layout.spinner, entries);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
			} else {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
						android.R.layout.simple_list_item_1, entries);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
			}
		}
		if (settings.shadowType.equalsIgnoreCase("solid")) spinner.setSelection(1);
		else if (settings.shadowType.equalsIgnoreCase("none")) spinner.setSelection(2);
		
		updateShadowVisibility();
		spinner.setOnItemSelectedListener(new ShadowTypeSelectListener(this, values));
	}

	/**
	 * Comparisons here are exact and case-sensitive. "blur" or "solid" shows the color and size
	 * rows with both separators, "none" hides all four, and any other value leaves them unchanged.
	 */
	protected void updateShadowVisibility() {
		if (settings.shadowType.equals("blur") || settings.shadowType.equals("solid")) {
			findViewById(R.id.separator_shadow).setVisibility(View.VISIBLE);
			findViewById(R.id.option_shadowcolor).setVisibility(View.VISIBLE);
			findViewById(R.id.option_shadowsize).setVisibility(View.VISIBLE);
			findViewById(R.id.separator_shadowsize).setVisibility(View.VISIBLE);
		} 
		else if (settings.shadowType.equals("none")) {
			findViewById(R.id.separator_shadow).setVisibility(View.GONE);
			findViewById(R.id.option_shadowcolor).setVisibility(View.GONE);
			findViewById(R.id.option_shadowsize).setVisibility(View.GONE);
			findViewById(R.id.separator_shadowsize).setVisibility(View.GONE);
		}
	}

	/**
	 * "normal" selects 1 and "large" selects 2; any other value, including "small", stays on
	 * position 0.
	 */
	private void setupShadowSizeSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_shadowsize);
		String[] values = new String[] {"small", "normal", "large"};
		String[] entries = new String[] {getString(R.string.small), getString(R.string.normal), getString(R.string.large)};

		if (screenWidth<=480) {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.spinner, entries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		} else {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1, entries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
		}
		if (settings.shadowSize.equalsIgnoreCase("normal")) spinner.setSelection(1);
		else if (settings.shadowSize.equalsIgnoreCase("large")) spinner.setSelection(2);
		
		spinner.setOnItemSelectedListener(new ShadowSizeSelectListener(this, values));
	}

	private void setupShadowColorClick() {
		findViewById(R.id.option_shadowcolor).setOnClickListener(new TextShadowColorClickListener(this));
	}

	private void setupStroke() {
		setupStrokeToggle();
		setupStrokeSizeSpinner();
		setupStrokeColorClick();
	}

	/**
	 * A strokeSize of 0 means the stroke is off, and any other value counts as on. On a reload the
	 * listener from the previous setup is still attached when setChecked runs, so an actual state
	 * change reaches that old listener before it is replaced.
	 */
	private void setupStrokeToggle() {
		ToggleButton toggle = (ToggleButton) findViewById(R.id.toggle_stroke);
		if (settings.strokeSize != 0) {
			toggle.setChecked(true);
			showStrokeOptions();
		}
		else {
			toggle.setChecked(false);
			hideStrokeOptions();
		}
		toggle.setOnCheckedChangeListener(new StrokeToggleListener(this));
	}

	void showStrokeOptions() {
		findViewById(R.id.option_strokecolor).setVisibility(View.VISIBLE);
		findViewById(R.id.option_strokesize).setVisibility(View.VISIBLE);
		findViewById(R.id.separator_strokesize).setVisibility(View.VISIBLE);
		findViewById(R.id.separator_stroke).setVisibility(View.VISIBLE);
	}

	void hideStrokeOptions() {
		findViewById(R.id.option_strokecolor).setVisibility(View.GONE);
		findViewById(R.id.option_strokesize).setVisibility(View.GONE);
		findViewById(R.id.separator_strokesize).setVisibility(View.GONE);
		findViewById(R.id.separator_stroke).setVisibility(View.GONE);
	}

	/**
	 * Positions map to the sizes 1 to 5. The selection is strokeSize - 1, floored at 0: a stroke
	 * size of 3 selects position 2, and 0 (stroke off) selects position 0, the "1" entry.
	 */
	private void setupStrokeSizeSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_strokesize);
		int[] values = new int[] {1,2,3,4,5};
		String[] entries = new String[] {"1","2","3","4","5"};
		if (screenWidth<=480) {
			ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.spinner, entries);
			dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataadapter);
		} else {
			ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1, entries);
			dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataadapter);
		}
		spinner.setSelection(Math.max(settings.strokeSize-1, 0));

		spinner.setOnItemSelectedListener(new StrokeSizeSelectListener(this, values));
	}

	private void setupStrokeColorClick() {
		findViewById(R.id.option_strokecolor).setOnClickListener(new StrokeColorClickListener(this));
	}

	private void setupGlossyCheckbox() {
		CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox_glossy);
		// The glossy checkbox is bound to glossy in the store.
		if (settings.glossy) {
			checkbox.setChecked(true);
		} else {
			checkbox.setChecked(false);
		}
		checkbox.setOnCheckedChangeListener(new GlossyToggleListener(this));
	}

	private void setupPresetClick() {
		findViewById(R.id.option_preset).setOnClickListener(new OpenPresetsClickListener(this));
	}

	private void setupFontClick() {
		findViewById(R.id.option_font).setOnClickListener(new OpenFontsClickListener(this));
	}

	private void setupColorClick() {
		findViewById(R.id.thumb_color).setOnClickListener(new TextColorClickListener(this));
	}

	/**
	 * The percentage strings are both the shown labels and the stored values. The loop selects the
	 * index whose text equals settings.opacity, so "30%" selects 2; no match, or a null opacity,
	 * leaves position 0.
	 */
	private void setupTransparencySpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner_transparency);
		String[] values = new String[] {"0%", "10%", "30%", "50%", "90%"};
		if (screenWidth<=480) {
			ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(getApplicationContext(),
					R.layout.spinner, values);
			dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataadapter);
		} else {
			ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1, values);
			dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner.setAdapter(dataadapter);
		}
		for (int i=0;i<values.length;i++)
			if (values[i].equals(settings.opacity)) spinner.setSelection(i);
		
		spinner.setOnItemSelectedListener(new OpacitySelectListener(this, values));
	}

	/**
	 * The result intent has no extras. The choices made on this screen are carried only in the
	 * shared OptionsStore.
	 */
	private void finishWithResult() {
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.go, menu);
		return true;
	}

	/**
	 * Back returns RESULT_OK rather than the default cancel, so leaving this way also counts as
	 * accepting the settings.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
 
	/**
	 * Home goes through onBackPressed, and so ends with the same result as the go item. Any other
	 * item is passed to the superclass, and its answer is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean retval = true;
	    switch (menuItem.getItemId()) {
	        case android.R.id.home:
	        	onBackPressed();
	        	break;
	        case R.id.menu_go:
	        	finishWithResult();
	        	break;
	        default: 
	        	retval = super.onOptionsItemSelected(menuItem);
	        	break;
	    } 
	    return retval;
	}
	
    /**
     * Only RESULT_OK is handled, and it relies on data carrying extras. Request code 3 is the
     * font, 4 the texture, 5 the bubble and 6 the preset; each reads "selected_id". Results with
     * any other request code are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        	Bundle extras = data.getExtras();
        	switch (requestCode) {
        	case 3:
        		settings.fontId = extras.getString("selected_id");
        		// The picker's warning flag controls both font warning views; when the flag is
        		// absent it counts as false, which hides them.
        		if (extras.getBoolean("selected_warning", false)) {
        			findViewById(R.id.warning_font).setVisibility(View.VISIBLE);
        			findViewById(R.id.warning_font_preset).setVisibility(View.VISIBLE);
        		} else {
        			findViewById(R.id.warning_font).setVisibility(View.GONE);
        			findViewById(R.id.warning_font_preset).setVisibility(View.GONE);	
        		}
        		loadFontThumb();
        		break;
        	case 4:
        		settings.textureFile = extras.getString("selected_id");
        		loadTextureThumb();
        		break;
            case 5:
                // The bubble choice is stored in bubbleId, which loadBubbleThumb reads.
                settings.bubbleId = extras.getString("selected_id");
                AppUtils.logDebug("OptionsText", "bubble: " + settings.bubbleId);
                loadBubbleThumb();
                break;
        	// When "ask_preset" is set, presetName must parse as an int, or parseInt throws
        	// NumberFormatException. The preset then runs in the background with a refresh
        	// runnable; otherwise the thumbnail is reloaded and every control is rebound from
        	// settings straight away.
        	case 6:
        		settings.presetName = extras.getString("selected_id");
        		if (extras.getBoolean("ask_preset")) {
        			RefreshPreviewRunnable refreshRunnable = new RefreshPreviewRunnable(this);
        			OptionListPresets.runInBackground(this, Integer.parseInt(settings.presetName), refreshRunnable);
        		}
        		else {
        			loadPresetThumb();
        			reloadOptions();
        		}
        		break;
        	}
        }
    }

    /**
     * Repeats the setup part of onCreate: new adapters and listener objects replace the old ones.
     * It does not switch between the preset and style blocks, and it does not change the padding.
     */
    void reloadOptions() {

		screenWidth = AppUtils.getDisplayWidth(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

		setupPresetClick();
			setupBubbles();
			setupAlignmentSpinner();
			setupFontClick();
			setupCustomize();
		setupPresetLink();
		setupFontClick();

		setupFillOptions();
		setupShadow();
		setupStroke();
		setupTransparencySpinner();
		setupGlossyCheckbox();

		loadFontThumb();
		loadTextureThumb();
		updateColorThumbs();
        loadBubbleThumb();

		applySmallScreenLayout();
	}

	/**
	 * An empty fontId gives an empty URL instead of a server path. A fontId of "12" gives the
	 * server URL followed by "/cdn/images/font_previews/12.jpg", with no_thumb as the placeholder.
	 */
	private void loadFontThumb() {
		ImageView thumbView = (ImageView) findViewById(R.id.thumb_font);
		String thumbURL = "";
		if (!settings.fontId.equals("")) thumbURL = ServerConfig.getServerUrl(this)+"/cdn/images/font_previews/"+settings.fontId+".jpg";
		ImageLoader.loadThumbContext(this, thumbURL, thumbView, R.drawable.no_thumb);
	}

	/**
	 * A presetName of "" or "0" loads the bundled default_preset image; any other name is fetched
	 * from the server with that image as the placeholder. The font warnings are then set again
	 * from whether settings.preset lists the device language code as not supported, which
	 * overrides the state left by a font pick.
	 */
	void loadPresetThumb() {
		AppUtils.logInfo("OptionsText", "changing to preset "+settings.preset);
		ImageView thumbPresetView = (ImageView) findViewById(R.id.thumb_preset);
		if (settings.presetName.equals("") || settings.presetName.equals("0")) {
			ImageLoader.loadResourceThumb(this, R.drawable.default_preset, thumbPresetView);
		}
		else {
			String thumbPresetURL = ServerConfig.getServerUrl(this)+"/cdn/images/superbanner_presets_previews/"+settings.presetName+".jpg";
			ImageLoader.loadThumbContext(this, thumbPresetURL, thumbPresetView, R.drawable.default_preset);
		}
		String code = AppUtils.getLanguageCode(this);
		
		boolean alert = false;
		if (settings.preset != null) {
			if (OptionListFonts.containsValue(code, settings.preset.notSupported)) {
				alert = true;
			}
		}
		if (alert) { 
			findViewById(R.id.warning_font).setVisibility(View.VISIBLE);
			findViewById(R.id.warning_font_preset).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.warning_font).setVisibility(View.GONE);
			findViewById(R.id.warning_font_preset).setVisibility(View.GONE);	
		}
	}

	/**
	 * An empty textureFile shows the bundled no_thumb image; otherwise the preview is fetched from
	 * the server by the texture id.
	 */
	private void loadTextureThumb() {
		ImageView thumbView = (ImageView) findViewById(R.id.thumb_texture);
		AppUtils.logInfo("OptionsText", " texture: "+settings.textureFile);
		if (settings.textureFile.equals("")) {
			ImageLoader.loadResourceThumb(this, R.drawable.no_thumb, thumbView);
		} else {
			String thumbURL = ServerConfig.getServerUrl(this)+"/cdn/images/photoscripter_previews/"+settings.textureFile+".jpg";
			ImageLoader.loadThumbContext(this, thumbURL, thumbView, R.drawable.no_thumb);
		}
	}

    /**
     * An empty bubbleId shows the bundled no_bubble image. A remote preview uses no_thumb as its
     * placeholder instead.
     */
    private void loadBubbleThumb() {
        ImageView thumbView = (ImageView) findViewById(R.id.thumb_bubbles);
        AppUtils.logInfo("OptionsText", " bubble: "+settings.bubbleId);
        if (settings.bubbleId.equals("")) {
            ImageLoader.loadResourceThumb(this, R.drawable.no_bubble, thumbView);
        } else {
            String thumbURL = ServerConfig.getServerUrl(this)+"/cdn/images/bubbles_previews/"+settings.bubbleId+".jpg";
            ImageLoader.loadThumbContext(this, thumbURL, thumbView, R.drawable.no_thumb);
        }
    }

	/**
	 * The view is filled with the ARGB int; for example 0xFFFF0000 gives opaque red, and a zero
	 * alpha byte gives a fully transparent thumbnail.
	 */
	void setColorThumb(ImageView thumb, int color) {
		Drawable colorDrawable = new ColorDrawable(color);
		thumb.setImageDrawable(colorDrawable);
	}
}
