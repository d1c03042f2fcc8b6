/*
 * Tests the text-bubble path: PickText builds styled tagged text in RichEditText, the options and
 * preset screens change the OptionsStore it holds, and addTextParams turns that store into
 * multipart fields for the server's render. The helpers start PickText with StandInServer running,
 * collect posted fields into a map, and type a character at a time. One test runs the whole trip
 * from Adjust to a rendered PNG layer; the rest check tagging, the length limit, field rules,
 * preset values and the temp-file cap.
 */
package com.obvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.richtext.RichEditText;
import com.obvotra.components.views.CustomDrawableView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Text bubbles: PickText with RichEditText, OptionsText and OptionsStore, rendered by the server into an Adjust layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBubbleJobTest {

	@Before
	@After
	public void resetStore() throws Exception {
		PhotoFlow.reset();
	}

	/** PickText as Adjust starts it. */
	static PickText pickText() throws Exception {
		// The server must be up before PickText starts; 200 ms gives the activity's startup work
		// time to run.
		StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickText.class);
		PickText pick = Robolectric.buildActivity(PickText.class, intent).setup().get();
		AppHost.run(200);
		return pick;
	}

	/**
	 * Reads the store afresh on each call, so a test can change the store and call again; a field
	 * left out reads as null, and a repeated name keeps its last value.
	 */
	static Map<String, String> posted(PickText pick) {
		List<MultipartField> fields = new ArrayList<>();
		pick.addTextParams(fields);
		Map<String, String> map = new HashMap<>();
		for (MultipartField f : fields) map.put(f.getName(), f.getValue());
		return map;
	}

	private static void type(RichEditText edit, String text) {
		// One character at a time at the cursor, as a keyboard does, so style buttons toggled
		// between calls shape the tagged text.
		for (char c : text.toCharArray()) edit.getText().insert(edit.getSelectionEnd(), String.valueOf(c));
	}

	@Test
	public void styledTextBecomesALayerInAdjust() throws Exception {
		Activity main = AppHost.launch();
		File photo = PhotoFlow.photo(main, "portrait.jpg", 400, 300, Color.BLUE);
		Adjust adjust = PhotoFlow.toAdjust(main, photo, 100, 150, 110, 150, 120, 150);
		// Adjust holds one view before the bubble is added.
		assertEquals(1, adjust.views.size());
		adjust.findViewById(R.id.add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bubble_dialog).performClick();
		Intent asked = shadowOf(adjust).peekNextStartedActivityForResult().intent;
		PickText pick = (PickText) AppHost.next(adjust);

		// Bold on, type Hi, bold off, then double underline on for the second word.
		pick.findViewById(R.id.button1).performClick();
		type(pick.editText, "Hi");
		pick.findViewById(R.id.button1).performClick();
		pick.findViewById(R.id.button5).performClick();
		type(pick.editText, " you");
		// The space falls between the tags; only the word carries the underline.
		assertEquals("<b>Hi</b> <span underline=\"double\">you</span>", pick.editText.getTaggedText());
		shadowOf(pick).clickMenuItem(R.id.menu_go);
		// The render is a server round trip, so this waits in 100 ms steps, up to 5 seconds, until
		// PickText finishes.
		for (int i = 0; i < 50 && !pick.isFinishing(); i++) AppHost.run(100);

		assertTrue(pick.isFinishing());
		String layerFile = shadowOf(pick).getResultIntent().getStringExtra("chosenPhoto");
		byte[] png = Files.readAllBytes(new File(layerFile).toPath());
		// Bytes 1 to 3 of the PNG signature spell PNG, so the layer file is a PNG image.
		assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
		// Handing the result to Adjust adds a second view in the bubbles layout, in selection mode
		// 2 and loaded from that file.
		shadowOf(adjust).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals(2, adjust.views.size());
		CustomDrawableView layer = adjust.views.get(1);
		assertEquals(2, layer.selectionMode);
		assertEquals(layerFile, layer.photoPath);
		assertNotNull(layer.bitmap);
		assertTrue(layer.getParent() == adjust.bubblesLayout);
	}

	@Test
	public void textLayerFilesStayFewAsMoreAreMade() {
		Activity owner = Robolectric.buildActivity(Activity.class).get();
		File dir = new File(owner.getCacheDir(), "texts");
		// Sixty files made with a cap of 20 leave at most 21 in the folder, so the count stays
		// bounded however many are made.
		for (int i = 0; i < 60; i++) MediaSaver.createTempFile(owner, dir.getPath(), "text", "", 20);
		assertTrue(dir.list().length <= 21);
	}

	@Test
	public void optionsTextStyleGoesIntoTheNextRender() throws Exception {
		PickText pick = pickText();
		shadowOf(pick).clickMenuItem(R.id.menu_options);
		Intent asked = shadowOf(pick).peekNextStartedActivityForResult().intent;
		OptionsText options = (OptionsText) AppHost.next(pick);
		// The options screen opens on presets; the font section shows only after Customize.
		assertEquals(View.VISIBLE, options.findViewById(R.id.option_preset_all).getVisibility());
		assertEquals(View.GONE, options.findViewById(R.id.option_font_all).getVisibility());

		options.findViewById(R.id.option_customize).performClick();
		assertEquals(View.VISIBLE, options.findViewById(R.id.option_font_all).getVisibility());
		((Spinner) options.findViewById(R.id.spinner_alignment)).setSelection(2);
		((Spinner) options.findViewById(R.id.spinner_filltype)).setSelection(1);
		((Spinner) options.findViewById(R.id.spinner_shadow)).setSelection(1);
		((Spinner) options.findViewById(R.id.spinner_shadowsize)).setSelection(2);
		((Spinner) options.findViewById(R.id.spinner_transparency)).setSelection(2);
		((ToggleButton) options.findViewById(R.id.toggle_stroke)).performClick();
		((CheckBox) options.findViewById(R.id.checkbox_glossy)).performClick();
		AppHost.run(100);
		// A second colour thumb appears once the settings above call for one.
		assertEquals(View.VISIBLE, options.findViewById(R.id.thumb_color2).getVisibility());
		// the text colour through ColorPickerDialog: down the square to black, then its OK area
		options.findViewById(R.id.thumb_color).performClick();
		AppHost.run(100);
		// The colour picker is the dialog content's first child; its width gives the radius used
		// to aim the touches.
		View picker = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		int radius = picker.getWidth() / 2;
		// For a 200-pixel-wide picker the radius is 100: press at (100, 100), drag down to (100,
		// 200), then tap two pixels above the bottom edge, which closes the dialog.
		touch(picker, MotionEvent.ACTION_DOWN, radius, radius);
		touch(picker, MotionEvent.ACTION_MOVE, radius, 2 * radius);
		touch(picker, MotionEvent.ACTION_UP, radius, 2 * radius);
		touch(picker, MotionEvent.ACTION_DOWN, radius, picker.getHeight() - 2);
		touch(picker, MotionEvent.ACTION_UP, radius, picker.getHeight() - 2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Back is how OptionsText returns, and it still sets RESULT_OK with the chosen style.
		options.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
		shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, shadowOf(options).getResultIntent());

		assertEquals(View.VISIBLE, pick.findViewById(R.id.picktext_preset_custom).getVisibility());
		// A short text is set before reading the fields, as in fieldsPostedForAStyle.
		pick.textState.taggedText = "Hi";
		Map<String, String> posted = posted(pick);
		// Each control maps to a posted value: alignment 2 is right, shadow 1 solid, shadow size 2
		// large, transparency 2 is 30; the stroke toggle gives width 2 and clicking glossy turns
		// it to no. The second colour is black too.
		assertEquals("right", posted.get("text[alignment]"));
		assertEquals("000000", posted.get("text[color]"));
		assertEquals("000000", posted.get("text[color2]"));
		assertEquals("solid", posted.get("text[shadow]"));
		assertEquals("large", posted.get("text[shadow_size]"));
		assertEquals("30", posted.get("text[transparency]"));
		assertEquals("2", posted.get("text[strokewidth]"));
		assertEquals("no", posted.get("text[glossy]"));
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same moment; meta state 0 means no modifier keys.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void taggedTextAndItsLengthLimit() throws Exception {
		PickText pick = pickText();
		RichEditText edit = pick.editText;
		// Nine plain characters; the selections make a<b bold, <b & italic, c double-underlined
		// and d struck through.
		edit.setText("a<b & c d");
		edit.setSelection(0, 3);
		pick.findViewById(R.id.button1).performClick();
		edit.setSelection(1, 5);
		pick.findViewById(R.id.button2).performClick();
		edit.setSelection(6, 7);
		pick.findViewById(R.id.button5).performClick();
		edit.setSelection(8, 9);
		pick.findViewById(R.id.button6).performClick();
		pick.findViewById(R.id.button3).performClick();
		String tagged = edit.getTaggedText();
		// The < and & are escaped, and overlapping styles are split so tags nest: italic opens
		// inside bold and reopens after it.
		assertEquals("<b>a<i>&lt;b</i></b><i> &amp;</i> <span underline=\"double\">c</span> <s>d</s>", tagged);
		// tagLength counts everything tags and escapes add, so subtracting it leaves the 9 typed
		// characters.
		assertEquals(9, tagged.length() - edit.tagLength);

		// The clear button is found by its view tag, not an id.
		pick.findViewById(R.id.buttonBar).findViewWithTag("clear").performClick();
		assertEquals("", edit.getTaggedText());
		// Submitting empty text only warns.
		pick.submitText();
		assertEquals(pick.getString(R.string.no_message_warning), ShadowToast.getTextOfLatestToast());

		// 251 x's, all made italic; button2 is unchecked first so the click turns italic on.
		edit.setText(new String(new char[251]).replace('\0', 'x'));
		edit.setSelection(0, 251);
		((ToggleButton) pick.findViewById(R.id.button2)).setChecked(false);
		pick.findViewById(R.id.button2).performClick();
		pick.submitText();
		// The limit counts plain characters: 251 is refused, the toast ends with the count, and
		// the store's text stays empty.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" 251."));
		assertTrue(pick.textState.taggedText.isEmpty());

		// One x fewer leaves 250 plain characters, which pass; the tagged text is <i>, 250 x's and
		// </i>, 3 + 250 + 4 = 257 characters, and it is posted whole.
		edit.getText().delete(250, 251);
		pick.textState.taggedText = edit.getTaggedText();
		assertEquals(257, pick.textState.taggedText.length());
		assertEquals(pick.textState.taggedText, posted(pick).get("text[text]"));
	}

	@Test
	public void fieldsPostedForAStyle() throws Exception {
		PickText pick = pickText();
		OptionsStore store = pick.textState;
		store.taggedText = "Hi";
		Map<String, String> posted = posted(pick);
		// A fresh store posts centred text, font 9, white, a blurred shadow, no stroke width, no
		// transparency, glossy and bubble 48; no_bg and the platform are sent too.
		assertEquals("center", posted.get("text[alignment]"));
		assertEquals("9", posted.get("text[font]"));
		assertEquals("ffffff", posted.get("text[color]"));
		assertEquals("blur", posted.get("text[shadow]"));
		assertNull(posted.get("text[strokewidth]"));
		assertEquals("0", posted.get("text[transparency]"));
		assertEquals("yes", posted.get("text[glossy]"));
		assertEquals("48", posted.get("text[bubble_id]"));
		assertEquals("true", posted.get("no_bg"));
		assertEquals("android", posted.get("info[platform]"));

		// Texture fill sends the texture id instead of a colour; shadow none drops both shadow
		// fields, and an empty bubble id drops bubble_id.
		store.fillType = "texture";
		store.textureFile = "201";
		store.shadowType = "none";
		store.bubbleId = "";
		posted = posted(pick);
		assertEquals("201", posted.get("text[texture]"));
		assertNull(posted.get("text[color]"));
		assertNull(posted.get("text[shadow]"));
		assertNull(posted.get("text[shadow_size]"));
		assertNull(posted.get("text[bubble_id]"));
		// With texture fill but no texture file the colour comes back, as eight hex digits rather
		// than six.
		store.textureFile = "";
		assertEquals("ffffffff", posted(pick).get("text[color]"));

		store.taggedText = "";
		// Empty text leaves the text field out.
		assertNull(posted(pick).get("text[text]"));
	}

	/**
	 * The ja qualifier runs the test with Japanese resources.
	 */
	@Test
	@Config(qualifiers = "ja")
	public void presetAppliedToOptionsStore() throws Exception {
		PickText pick = pickText();
		OptionsStore store = pick.textState;
		// A fresh store starts on preset 0.
		assertEquals("0", store.presetName);
		pick.findViewById(R.id.picktext_preset_option).performClick();
		Intent asked = shadowOf(pick).peekNextStartedActivityForResult().intent;
		Activity presets = AppHost.next(pick);
		// The preset list loads from the server before the grid can be tapped.
		AppHost.run(1000);
		GridView grid = presets.findViewById(ComponentViewIds.gridview_optl);
		// The third preset, 11, sets every style field at once, opacity as a percent string.
		grid.performItemClick(null, 2, 2);
		assertTrue(presets.isFinishing());
		shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, shadowOf(presets).getResultIntent());

		assertEquals("11", store.presetName);
		assertEquals("4", store.fontId);
		assertEquals(0xFFFFE000, store.textColor);
		assertEquals(3, store.strokeSize);
		assertEquals("solid", store.shadowType);
		assertEquals("small", store.shadowSize);
		assertEquals(0xFF553300, store.shadowColor);
		assertFalse(store.glossy);
		assertEquals("0%", store.opacity);
		// Under ja the font warning shows for preset 11.
		assertEquals(View.VISIBLE, pick.findViewById(R.id.picktext_warning_font_preset).getVisibility());

		// a preset found by search is fetched by its id
		pick.findViewById(R.id.picktext_preset_option).performClick();
		asked = shadowOf(pick).peekNextStartedActivityForResult().intent;
		presets = AppHost.next(pick);
		((OptionListPresets) presets).onSearchSubmit("ghost", null);
		// The search returns two presets; the second, 14, has no shadow and no stroke.
		AppHost.run(1000);
		grid = presets.findViewById(ComponentViewIds.gridview_optl);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, shadowOf(presets).getResultIntent());
		// This result needs a fetch by id, so it gets time before the store is checked.
		AppHost.run(1000);
		assertEquals("14", store.presetName);
		assertEquals("none", store.shadowType);
		assertEquals(0, store.strokeSize);
		// Preset 14 hides the font warning again.
		assertEquals(View.GONE, pick.findViewById(R.id.picktext_warning_font_preset).getVisibility());
	}
}
