/*
 * Runs an editing screen where photo layers (CustomDrawableView) are arranged alongside a
 * background and an overlay template loaded from the current effect settings, and then rendered to
 * an image file. The views list holds the layers in stacking order, with the last element drawn on
 * top, and currentIndex and currentView track the selected layer. Touches on either layer layout
 * go to the move and scale detectors, and to the rotate detector while the rotation bar is open; a
 * press selects a layer and a release on its close button deletes it, keeping one deleted layer
 * for undo. onCreate wires the tool buttons and seekbars to listener objects, onActivityResult
 * adds or replaces layers when pickers return, and saveResult hides the controls and captures the
 * top view into a cache file.
 */
package com.obvoria;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.dialogs.ServerSelectionDialogs;
import com.obvotra.components.dialogs.UndoBar;
import com.obvotra.components.dialogs.UndoListener;
import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.settings.SettingsFragment;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.MaskManager;
import com.obvotra.components.utils.gesture.MoveGestureDetector;
import com.obvotra.components.utils.gesture.RotateGestureDetector;
import com.obvotra.components.views.CustomDrawableView;
import com.obvotra.components.views.LoaderImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives touches from both frameLayout and bubblesLayout, and the UndoBar's undo callback.
 */
public class Adjust extends BaseActivity implements View.OnTouchListener, UndoListener {

    /**
     * effectId and the two template paths are copied from OptionsStore in onCreate; photoPath
     * follows the layer last pressed or the photo returned by a picker.
     */
    public String effectId, templateBackUrl, templateOverlayUrl, photoPath;
    String effectName;
    /**
     * saveResult replaces both with a unique file name inside the cache directory.
     */
    String outputName = "obvoria_1.jpg", outputDir = "";
    /**
     * Position of the selected layer in views; it must be a valid index whenever views is
     * non-empty, because several handlers call views.get(currentIndex).
     */
    int currentIndex = 0;
    /**
     * Stacking order of the layers: findViewIndexAt searches from the end, and moveViewToTop
     * appends and brings to front, so the last element is the top one.
     */
    public ArrayList<CustomDrawableView> views;
    /**
     * The size starts as the display size, becomes the decor size after a configuration change and
     * the top view's size during saveResult; the offsets centre the scaled template inside it.
     */
    int viewWidth, viewHeight, offsetX, offsetY;
    int originX = 0;
    int originY = 0;

    Boolean firstTime = true;
    Boolean dirty = false;
    final Handler handler = new Handler();

    FrameLayout frameLayout;
    FrameLayout bubblesLayout;
    /**
     * Holds a single deleted layer with its list and layout positions, so only the most recent
     * deletion can be undone.
     */
    private UndoBar undoBar;
    private CustomDrawableView undoneView;
    private int undoViewIndex, undoLayoutIndex;

    LoaderImageView templateBack;
    LoaderImageView templateOverlay;

    public Button cutoutButton, toFrontButton,
        rotateRightButton, toBackButton, contrastButton, brightnessButton,
        duplicateButton, flipHButton, flipVButton,
        transparencyButton, hueButton, saturationButton,
        expandHButton, expandWButton, zoomOutButton;

    private Button closeSeekbarsButton, addButton, toggleButton;

    MenuItem goItem;
    boolean offlineMode;
    /**
     * Created on the first unhandled activity result and reused after that.
     */
    PickPhotoDialog maskDialog;

    /**
     * Both dialogs are created once and reused, but their content view is inflated again on every
     * show.
     */
    AlertDialog pictureDialog;
    private AlertDialog bubbleDialog;

    /**
     * The move and scale detectors see every touch; the rotate detector is fed only while
     * rotationMode is true.
     */
    private MoveGestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotationDetector;

    public CustomDrawableView currentView;
    CustomDrawableView lastView;
    /**
     * Mask index from the launching intent; onCreate skips mask selection when it is -1.
     */
    int chosenIndex;

    /**
     * Copied from the pressed layer's scaleX in onTouch.
     */
    float scaleFactor = 1.f;
    private OptionsStore effectSettings;

    /**
     * True only while the rotation seekbar is open; toggleSeekbars sets it and hideSeekbars clears
     * it.
     */
    private boolean rotationMode = false;
    /**
     * Set when a press hits no layer while views is empty, and used on release to block
     * close-button deletion.
     */
    private boolean touchOnEmpty;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any non-null saved state makes the activity finish, but the bundle is still passed to
        // super and to the undo bar.
        if (savedInstanceState != null)
            finish();
        super.onRestoreInstanceState(savedInstanceState);
        // The undo bar restores what onSaveInstanceState stored with saveState.
        undoBar.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the effect id, label and both template paths under the keys this screen uses for
        // the chosen effect.
        outState.putString("chosenEffect", effectSettings.index);
        outState.putString("chosenEffectName", effectSettings.label);
        outState.putString("chosenEffectTt", effectSettings.thumbnailPath);
        outState.putString("chosenEffectU", effectSettings.thumbnailUrl);
        super.onSaveInstanceState(outState);
        undoBar.saveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the decor view's right and bottom edges as the new width and height, since the
        // display size read in onCreate is out of date after rotation.
        viewWidth =  this.getWindow().getDecorView().getRight();
        viewHeight = this.getWindow().getDecorView().getBottom();
    }

   void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        // Short toasts are anchored to the bottom edge with no offset.
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public void showPictureOrVideoDialog () {
        // The choice dialog opens only after both templates have an image; otherwise the user gets
        // a wait message and nothing else happens.
        if (!templateBack.hasImage()) {
            showToast(getString(R.string.wait));
            return;
        }
        if (!templateOverlay.hasImage()) {
            showToast(getString(R.string.wait));
            return;
        }

        AppUtils.logDebug("Adjust", "Create Dialog");
        LayoutInflater layoutInflater
                = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pictureorvideo,
                (ViewGroup) findViewById(R.id.dialog_choise));
        // One button leads to PictureChooserListener and the other to AdjustOptionsClickListener;
        // both receive this activity.
        view.findViewById(R.id.picture_dialog).setOnClickListener(new PictureChooserListener(this));
        view.findViewById(R.id.video_dialog).setOnClickListener(new AdjustOptionsClickListener(this));

        // The dialog is built once, and setView replaces its content on every call.
        if (pictureDialog == null)
            pictureDialog = new AlertDialog.Builder(this).create();
        pictureDialog.setTitle(null);
        pictureDialog.setView(view,0,0,0,0);
        pictureDialog.show();
        // The width is set after show(), to 300 dp, and the height wraps the content.
        pictureDialog.getWindow().setLayout(AppUtils.dpToPx(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showBubbleDialog() {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pictureorbubble,
                (ViewGroup) findViewById(R.id.dialog_choise_bubble));
        // Offers either a text bubble (AdjustTextClickListener) or a new photo
        // (AdjustNewPhotoClickListener).
        view.findViewById(R.id.bubble_dialog).setOnClickListener(new AdjustTextClickListener(this));
        view.findViewById(R.id.photo_dialog).setOnClickListener(new AdjustNewPhotoClickListener(this));

        if (bubbleDialog == null)
            bubbleDialog = new AlertDialog.Builder(this).create();
        bubbleDialog.setView(view);
        bubbleDialog.setTitle(null);
        bubbleDialog.show();
        // Same sizing as the picture dialog: 300 dp wide, height wrapping content, applied after
        // show().
        bubbleDialog.getWindow().setLayout(AppUtils.dpToPx(this, 300), WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void setToolsVisible(Boolean value) {
        // The toggle background switches between menu_back and menu_next to match the state of the
        // tools panel.
        if (value) {
            findViewById(R.id.tools).setVisibility(View.VISIBLE);
            findViewById(R.id.toggle).setBackgroundResource(R.drawable.menu_back);

        } else {
            findViewById(R.id.tools).setVisibility(View.GONE);
            findViewById(R.id.toggle).setBackgroundResource(R.drawable.menu_next);

            // Collapsing the tools also closes any open seekbar, which clears rotationMode.
            hideSeekbars();
        }
    }

    /**
     * Enables or disables all 15 layer tools together; selectView later sets cutout again so that
     * it is enabled only for a layer with a mask.
     */
    public void setButtonsEnabled(Boolean value) {

        findViewById(R.id.transparency).setEnabled(value);
        findViewById(R.id.expandh).setEnabled(value);
        findViewById(R.id.expandw).setEnabled(value);
        findViewById(R.id.flipv).setEnabled(value);
        findViewById(R.id.fliph).setEnabled(value);
        findViewById(R.id.duplicate).setEnabled(value);
        findViewById(R.id.tofront).setEnabled(value);
        findViewById(R.id.toback).setEnabled(value);
        findViewById(R.id.zoomout).setEnabled(value);
        findViewById(R.id.rotright).setEnabled(value);
        findViewById(R.id.contr).setEnabled(value);
        findViewById(R.id.bright).setEnabled(value);
        findViewById(R.id.saturation).setEnabled(value);
        findViewById(R.id.hues).setEnabled(value);
        findViewById(R.id.cutout).setEnabled(value);
    }

    /**
     * Moves v to index 0 and then brings every other layer to the front in list order, so the
     * children end up stacked in the same order as the list, with v at the bottom.
     */
    protected void sendViewToBack(CustomDrawableView v) {
        views.remove(v);
        views.add(0, v);
        // selectView runs after the reorder so that currentIndex becomes 0, v's new position.
        selectView(v);

        // Starts at 1 to skip v; each later call to bringToFront places that layer above the
        // earlier ones.
        for (int i = 1; i < views.size(); i ++) {
            CustomDrawableView v2 = views.get(i);
            v2.deselect();
            v2.bringToFront();
            v2.invalidate();
        }

        frameLayout.invalidate();
        bubblesLayout.invalidate();
    }

    /**
     * Clears the selection on every layer so that only v is shown as selected.
     */
    private void selectView(CustomDrawableView v) {
        for (CustomDrawableView v2: views) {
            v2.deselect();
        }
        // currentIndex comes from the list position, so callers must add v to views first;
        // otherwise indexOf returns -1.
        currentIndex = views.indexOf(v);
        v.select();

        AppUtils.logDebug("BTN_CUTOUT", "enabled: " + (v.mask != null));
        // Cutout editing is only possible for a layer that carries a mask.
        cutoutButton.setEnabled(v.mask != null);
        currentView = v;
    }

    /**
     * Appending to views and calling bringToFront keeps the list order and the drawing order in
     * step, with v as the top layer.
     */
    final void moveViewToTop(CustomDrawableView v) {
        views.remove(v);
        views.add(v);
        v.bringToFront();
        selectView(v);

        frameLayout.invalidate();
        bubblesLayout.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // OptionsStore supplies the effect label for the action bar title and the two template
        // paths used below.
        setContentView(R.layout.adjust);

        effectSettings = OptionsStore.getInstance(this);
        AppUtils.setupActionBar(this, effectSettings.label, 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // offlineMode decides in saveResult between local rendering and PNG output.
        offlineMode = SettingsFragment.isOfflineMode(this);
        undoBar = new UndoBar(findViewById(R.id.undobar),
                findViewById(R.id.undobar_button),
                findViewById(R.id.undobar_message), this);

        // Each detector reports to a listener that holds this activity, so gestures act on
        // currentView.
        gestureDetector = new MoveGestureDetector(getApplicationContext(), new AdjustDragListener(this));
        scaleDetector = new ScaleGestureDetector(getBaseContext(), new AdjustScaleGestureListener(this));
        rotationDetector = new RotateGestureDetector(getBaseContext(), new AdjustRotateGestureListener(this));

        // The launching intent must carry extras with chosenPhoto and index; getExtras returning
        // null would make the next line throw.
        Bundle extras = getIntent().getExtras();

        photoPath = extras.getString("chosenPhoto");
        AppUtils.logInfo("adjust", "chosen " + photoPath);
        chosenIndex = extras.getInt("index");

        effectId = effectSettings.index;
        effectName = effectSettings.label;
        templateBackUrl = effectSettings.thumbnailPath;
        AppUtils.logDebug("Adjust", "tt: " + templateBackUrl);
        templateOverlayUrl = effectSettings.thumbnailUrl;

        // The screen starts with the tools collapsed and every seekbar hidden.
        setToolsVisible(false);

        frameLayout = (FrameLayout)findViewById(R.id.framelayout);
        frameLayout.setOnTouchListener(this);

        bubblesLayout = (FrameLayout)findViewById(R.id.frame_bubbles);
        bubblesLayout.setOnTouchListener(this);

        templateBack = (LoaderImageView)findViewById(R.id.frame_template_back);
        templateBack.setImageView((ImageView)findViewById(R.id.template_back));
        // A null or empty path skips loading, and that template then never reports hasImage.
        if (templateBackUrl!= null && !templateBackUrl.equals(""))
            templateBack.loadImage(templateBackUrl, onTemplateLoaded, onTemplateFailed);

        templateOverlay = (LoaderImageView)findViewById(R.id.frame_template_overlay);
        templateOverlay.setImageView((ImageView)findViewById(R.id.template_overlay));
        if (templateOverlayUrl!= null && !templateOverlayUrl.equals(""))
            templateOverlay.loadImage(templateOverlayUrl, onTemplateLoaded, onTemplateFailed);

        AppUtils.logDebug("Adjust", "lens " + templateBackUrl);
        AppUtils.logDebug("Adjust", "lens2 " + templateOverlayUrl);

        // Layers are first loaded using the full display size.
        Display display = getWindowManager().getDefaultDisplay();
        viewWidth = AppUtils.getDisplayWidth(display);
        viewHeight = AppUtils.getDisplayHeight(display);

        views = new ArrayList<CustomDrawableView>();
        // The first layer uses selection mode 3 and draws its selection into selectionlayout.
        currentView = new CustomDrawableView(this,true, true,
                (FrameLayout) findViewById(R.id.selectionlayout), 3);

        AppUtils.logError("adjust", "chosenphoto " + photoPath + " dw dh " + viewWidth + " " + viewHeight);
        currentView.loadImage(photoPath, viewWidth, viewHeight, 0, 0, false, 700, true, true);
        // Only a real mask index attaches a mask, which in turn enables the cutout button on
        // selection.
        if (chosenIndex != -1)
            currentView.mask = MaskManager.getInstance(this).selectMask(chosenIndex);

        currentView.setScaleType(ImageView.ScaleType.MATRIX);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        currentView.setLayoutParams(params);

        // The initial layer goes into frameLayout and becomes index 0 of views, so the list and
        // the layout start in step.
        frameLayout.addView(currentView);
        views.add(currentView);
        currentIndex = 0;
        views.get(currentIndex).select();
        views.get(currentIndex).bringToFront();


        // Each button gets its own listener object, which holds this activity and calls back into
        // it.
        toggleButton = (Button)findViewById(R.id.toggle);
        toggleButton.setOnClickListener(new AdjustToolsToggleListener(this));

        addButton = (Button)findViewById(R.id.add);
        addButton.setOnClickListener(new AdjustActionClickListener(this));

        toBackButton = (Button)findViewById(R.id.toback);
        toBackButton.setOnClickListener(new AdjustToBackClickListener(this));
        toFrontButton = (Button)findViewById(R.id.tofront);
        toFrontButton.setOnClickListener(new AdjustToFrontClickListener(this));
        zoomOutButton = (Button)findViewById(R.id.zoomout);
        zoomOutButton.setOnClickListener(new ZAxisButtonClickListener(this));

        rotateRightButton = (Button)findViewById(R.id.rotright);
        rotateRightButton.setOnClickListener(new AdjustRotateResetClickListener(this));

        brightnessButton = (Button)findViewById(R.id.bright);
        brightnessButton.setOnClickListener(new AdjustBrightnessResetClickListener(this));

        contrastButton = (Button)findViewById(R.id.contr);
        contrastButton.setOnClickListener(new AdjustContrastResetClickListener(this));

        transparencyButton = (Button)findViewById(R.id.transparency);
        transparencyButton.setOnClickListener(new AdjustTransparencyResetClickListener(this));

        hueButton = (Button)findViewById(R.id.hues);
        hueButton.setOnClickListener(new AdjustHueResetClickListener(this));

        saturationButton = (Button)findViewById(R.id.saturation);
        saturationButton.setOnClickListener(new AdjustSaturationResetClickListener(this));

        expandWButton = (Button)findViewById(R.id.expandw);
        expandWButton.setOnClickListener(new AdjustExpandWidthResetClickListener(this));

        expandHButton = (Button)findViewById(R.id.expandh);
        expandHButton.setOnClickListener(new AdjustExpandHeightResetClickListener(this));

        duplicateButton = (Button)findViewById(R.id.duplicate);
        duplicateButton.setOnClickListener(new AdjustAddDrawableClickListener(this));
        flipHButton = (Button)findViewById(R.id.fliph);
        flipHButton.setOnClickListener(new AdjustFlipHorizontalClickListener(this));
        flipVButton = (Button)findViewById(R.id.flipv);
        flipVButton.setOnClickListener(new AdjustFlipVerticalClickListener(this));

        closeSeekbarsButton = (Button)findViewById(R.id.buttonCloseSeekbars);
        closeSeekbarsButton.setOnClickListener(new AdjustCloseSeekbarsClickListener(this));

        cutoutButton = (Button)findViewById(R.id.cutout);
        cutoutButton.setOnClickListener(new AdjustPaintClickListener(this));

        // Every seekbar has a default value in the middle or at full, and its preset button resets
        // it to that value; syncSeekbars uses the same scales to show a layer's state.
        SeekBar seekBarZ = (SeekBar) findViewById(R.id.seekBarZ);
        seekBarZ.setMax(100);
        seekBarZ.setProgress(50);
        Button buttonZ = (Button) findViewById(R.id.buttonZ);
        buttonZ.setOnClickListener(new SeekBarPresetClickListener(this, seekBarZ, 50));
        seekBarZ.setOnSeekBarChangeListener(new AdjustScaleSeekListener(this));

        // Rotation covers 0 to 360 with 180 as no rotation, so progress minus 180 gives the angle.
        SeekBar seekBarR = (SeekBar) findViewById(R.id.seekBarR);
        seekBarR.setMax(360);
        seekBarR.setProgress(180);
        Button buttonR = (Button) findViewById(R.id.buttonR);
        buttonR.setOnClickListener(new SeekBarPresetClickListener(this, seekBarR, 180));
        seekBarR.setOnSeekBarChangeListener(new AdjustRotateSeekListener(this));

        // Brightness covers 0 to 200, where 100 is unchanged.
        SeekBar seekBarB = (SeekBar) findViewById(R.id.seekBarB);
        seekBarB.setMax(200);
        seekBarB.setProgress(100);
        Button buttonB = (Button) findViewById(R.id.buttonB);
        buttonB.setOnClickListener(new SeekBarPresetClickListener(this, seekBarB, 100));
        seekBarB.setOnSeekBarChangeListener(new AdjustBrightnessSeekListener(this));

        // Contrast covers 0 to 100, where 50 stands for a factor of 1.
        SeekBar seekBarC = (SeekBar) findViewById(R.id.seekBarC);
        seekBarC.setMax(100);
        seekBarC.setProgress(50);
        Button buttonC = (Button) findViewById(R.id.buttonC);
        buttonC.setOnClickListener(new SeekBarPresetClickListener(this, seekBarC, 50));
        seekBarC.setOnSeekBarChangeListener(new AdjustContrastSeekListener(this));

        // Hue covers 0 to 200 with 100 as neutral; syncSeekbars maps it through a cube root.
        SeekBar seekBarHue = (SeekBar) findViewById(R.id.seekBarHue);
        seekBarHue.setMax(200);
        seekBarHue.setProgress(100);
        Button buttonHue = (Button) findViewById(R.id.buttonHue);
        buttonHue.setOnClickListener(new SeekBarPresetClickListener(this, seekBarHue, 100));
        seekBarHue.setOnSeekBarChangeListener(new HueSeekBarListener(this));

        // Saturation covers 0 to 300 and equals the factor times 100, so the default 100 is a
        // factor of 1.
        SeekBar seekBarSat = (SeekBar) findViewById(R.id.seekBarSat);
        seekBarSat.setMax(300);
        seekBarSat.setProgress(100);
        Button buttonSat = (Button) findViewById(R.id.buttonSat);
        buttonSat.setOnClickListener(new SeekBarPresetClickListener(this, seekBarSat, 100));
        seekBarSat.setOnSeekBarChangeListener(new SatSeekBarListener(this));

        // Transparency is the alpha value, from 0 to 255, and starts fully opaque.
        SeekBar seekBarTransparency = (SeekBar) findViewById(R.id.seekBarTransparency);
        seekBarTransparency.setMax(255);
        seekBarTransparency.setProgress(255);
        Button buttonTransparency = (Button) findViewById(R.id.buttonTransparency);
        buttonTransparency.setOnClickListener(new SeekBarPresetClickListener(this, seekBarTransparency, 255));
        seekBarTransparency.setOnSeekBarChangeListener(new TransparencySeekBarListener(this));

        // Both stretch bars cover 0 to 100; syncSeekbars maps a stretch of 1 to 50.
        SeekBar seekBarExpandW = (SeekBar) findViewById(R.id.seekBarExpandW);
        seekBarExpandW.setMax(100);
        seekBarExpandW.setProgress(50);
        Button buttonExpandW = (Button) findViewById(R.id.buttonExpandW);
        buttonExpandW.setOnClickListener(new SeekBarPresetClickListener(this, seekBarExpandW, 50));
        seekBarExpandW.setOnSeekBarChangeListener(new AdjustExpandWidthSeekListener(this));

        SeekBar seekBarExpandH = (SeekBar) findViewById(R.id.seekBarExpandH);
        seekBarExpandH.setMax(100);
        seekBarExpandH.setProgress(50);
        Button buttonExpandH = (Button) findViewById(R.id.buttonExpandH);
        buttonExpandH.setOnClickListener(new SeekBarPresetClickListener(this, seekBarExpandH, 50));
        seekBarExpandH.setOnSeekBarChangeListener(new AdjustExpandHeightSeekListener(this));
    }

    /**
     * The spinner replaces the go item while the templates load. After a failed load,
     * onTemplateFailed runs instead.
     */
    final void showGoProgress() {
        // Does nothing until onCreateOptionsMenu has stored goItem.
        if (goItem != null) {
            if (!templateLoadFailed) {
                AppUtils.logDebug("Adjust", "set go progress");
                LayoutInflater inflater = (LayoutInflater) getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View progresswheel = inflater.inflate(R.layout.progress_wheel, null);
                // The progress wheel replaces the go item's action view until some other code
                // resets it.
                MenuItemCompat.setActionView(goItem, progresswheel);
                // While this flag is set, onTouch checks on every touch whether both templates
                // have loaded.
                goProgressShown = true;
            } else {
                // When the load has already failed, the failure task runs instead of showing the
                // spinner.
                onTemplateFailed.run();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.go, menu);
        // The menu can be created after a template has finished loading, so the spinner state is
        // applied here as well.
        goItem = menu.findItem(R.id.menu_go);
        showGoProgress();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;

        // In debug server mode a server selection dialog, created once, comes before the start
        // task; otherwise the picture or video choice opens.
        case R.id.menu_go:
            if (AppConfig.debugServer) {
                if (goDialog == null)
                    goDialog = ServerSelectionDialogs.createServerDialog(Adjust.this, new AdjustStartRunnable(this));
                goDialog.show();
            } else
                showPictureOrVideoDialog();
            break;
        }
        return true;
    }

    /**
     * Created on the first debug go press and reused after that.
     */
    private AppCustomDialog goDialog = null;

    /**
     * Renders the composition into a unique file in the cache directory, returning true on success
     * and false after any exception. type 2 forces PNG in offline mode and chooses the
     * video-oriented paths below.
     */
    public boolean saveResult(int type) {
        Float lensscale = 0f;
        int lwidth, lheight;

        String format = "jpg";
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        // PNG is used only in offline mode, when the setting asks for it or the type is 2; in
        // every other case the output is JPEG.
        if (offlineMode && (SettingsFragment.getImageFormat(this).equals("PNG") || type == 2)) {
            format = "png";
            compressFormat = Bitmap.CompressFormat.PNG;
        }

        // The file name is unique within the cache directory, so earlier renders are not
        // overwritten.
        outputDir = AppUtils.getCacheDirectory(this).getAbsolutePath();
        outputName = MediaSaver.getUniqueFileName(this, outputDir, "ObvoRia", format);
        File tempFile = new File(outputDir, outputName);
        try {

            // The controls are hidden before the top view is measured and captured, and the panel
            // is shown again on both the success path and the exception path.
            findViewById(R.id.panel).setVisibility(View.GONE);
            hideSeekbars();
            undoBar.hide(true);

            viewHeight = findViewById(R.id.top).getHeight();
            viewWidth = findViewById(R.id.top).getWidth();

            int originalImageWidth = templateBack.getOriginalImageWidth();
            int originalImageHeight = templateBack.getOriginalImageHeight();

            // Fits the template inside the view while keeping its aspect ratio. Example: a
            // 1080x1500 view and a 2000x2000 template give min(0.54, 0.75) = 0.54, so lwidth =
            // lheight = 1080, offsetX = 0 and offsetY = round(420 / 2) = 210.
            lensscale = Math.min((float) viewWidth / originalImageWidth,
                                 (float) viewHeight / originalImageHeight);
            lwidth = Math.round(originalImageWidth * lensscale);
            lheight = Math.round(originalImageHeight * lensscale);
            offsetX = Math.round((viewWidth - lwidth) / 2.f);
            offsetY = Math.round((viewHeight - lheight) / 2.f);
            AppUtils.logDebug("Adjust", "lw " + originalImageWidth + " lh " + originalImageHeight +
                    " vw " + viewWidth + " vh " + viewHeight + " lensscale " + lensscale +
                    " lwidth " + lwidth + " lheight " + lheight);

            // Local rendering happens in offline mode with type 1, or with type 2 when
            // debugLocalVideo is set; in every other case the capture is saved at the template's
            // original size.
            if ((offlineMode && type == 1) ||
                    (type == 2 && AppConfig.debugLocalVideo)) {

                int ow, oh;

                Rect location = new Rect(offsetX, offsetY, offsetX + lwidth, offsetY + lheight);

                findViewById(R.id.selectionlayout).setVisibility(View.INVISIBLE);
                // When the template is scaled up (lensscale at least 1) and the type is not 2, the
                // output keeps the on-screen size; otherwise it uses the original template pixels.
                if (lensscale >= 1 && type != 2) {
                    ow = lwidth;
                    oh = lheight;
                } else {
                    ow = originalImageWidth;
                    oh = originalImageHeight;
                }
                AppUtils.logDebug(Adjust.class.getSimpleName(), "ENTRO DONDE  NO QUIERO!!");
                // selectionlayout is hidden only for this capture and shown again right after it.
                ImageUtils.saveViewToFile(this, findViewById(R.id.top), location, ow, oh, tempFile, compressFormat);
                findViewById(R.id.selectionlayout).setVisibility(View.VISIBLE);
            } else {
                // Warns when type 2 is requested and any layer uses selection mode 2, but saving
                // still goes ahead.
                if (type == 2 && hasVideoView(views))
                    Toast.makeText(this, R.string.text_not_supported_on_videos, Toast.LENGTH_LONG).show();

                AppUtils.logDebug(Adjust.class.getSimpleName(), "ENTRO DONDE QUIERO!!");
                Rect location = new Rect(offsetX, offsetY, offsetX + lwidth, offsetY + lheight);
                ImageUtils.saveViewToFile(this, findViewById(R.id.top), location, originalImageWidth, originalImageHeight, tempFile, compressFormat);
            }

            findViewById(R.id.panel).setVisibility(View.VISIBLE);

            // hideSeekbars already ran, so the two calls open the scale bar and then close it
            // again, leaving the bars hidden.
            if (views.size() > 0) {
                toggleSeekbars(R.id.seekBarZ, R.id.buttonZ);
                toggleSeekbars(R.id.seekBarZ, R.id.buttonZ);
            }

            return true;

        } catch (Exception e) {
            // Two toggles return the scale bar to the state it had before the pair and close every
            // other bar.
            AppUtils.logException(e);

            findViewById(R.id.panel).setVisibility(View.VISIBLE);
            toggleSeekbars(R.id.seekBarZ, R.id.buttonZ);
            toggleSeekbars(R.id.seekBarZ, R.id.buttonZ);

            return false;
        }
    }

    /**
     * Returns true if any layer uses selection mode 2, which is the mode given to layers placed in
     * bubblesLayout; an empty list gives false.
     */
    private boolean hasVideoView(ArrayList views) {
        for (CustomDrawableView v: (ArrayList<CustomDrawableView>) views) {
            if (v.selectionMode == 2)
                return true;
        }
        return false;
    }

    /**
     * Releases every layer and also the pending undone layer, which is no longer in views and
     * would otherwise be missed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (CustomDrawableView v: views) {
            v.releaseResources();
        }
        if (undoneView != null) {
            undoneView.releaseResources();
        }
        undoLayoutIndex = 0;
        undoViewIndex = 0;
    }

    /**
     * Both runnables hold this activity; onTouch may run onTemplateLoaded again later, and
     * showGoProgress runs onTemplateFailed when templateLoadFailed is already true.
     */
    boolean templateLoadFailed = false;
    Runnable onTemplateLoaded = new AdjustProgressResetter(this);
    Runnable onTemplateFailed = new AdjustRetryTask(this);
    /**
     * Set in showGoProgress once the spinner has replaced the go item.
     */
    boolean goProgressShown = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Checks on each touch whether both templates are ready while the spinner is showing, and
        // if so runs the loaded task.
        if (goProgressShown && templateBack.hasImage() && templateOverlay.hasImage()) {
            onTemplateLoaded.run();
        }

        // Every event goes to the move and scale detectors before selection is handled, so a drag
        // or pinch acts on the layer that was current when it began.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (rotationMode)
            rotationDetector.onTouchEvent(event);

        // A release may delete the current layer through its close button; a press chooses the
        // layer to select.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            deleteViewOnTap(v, event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // hitTestIndex returns position plus one, so 0 means no layer was hit.
            int index = hitTestIndex(event);

            // Clears every selection first; each branch below selects again as needed.
            for (int i = 0; i < views.size(); i++) {
                views.get(i).deselect();
            }

            if (index > 0) {
                setButtonsEnabled(true);
                touchOnEmpty = false;
                // Example: with three layers and a press on the middle one, hitTestIndex returns 2
                // and currentIndex becomes 1.
                currentIndex = index - 1;

                if (views.size() > 0) {
                    currentView = views.get(currentIndex);
                    // scaleFactor takes the layer's scaleX, and the layer's scale is then set to
                    // that same value.
                    scaleFactor = currentView.scaleX;
                    selectView(currentView);
                    v.performClick();
                    syncSeekbars(currentView);
                    photoPath = views.get(currentIndex).photoPath;
                    AppUtils.logDebug("ontouch", "scale " + currentView.scale + "  mscalefactor " + scaleFactor);
                    currentView.setScale(scaleFactor);
                    // The intent's chosenPhoto extra is updated to the pressed layer's photo.
                    getIntent().putExtra("chosenPhoto", photoPath);
                }

            } else if (views.size() > 0) {
                // A press on empty space while layers exist keeps the previous layer selected
                // instead of leaving none.
                views.get(currentIndex).select();

            } else {
                // Only when no layers remain are the tools disabled and the empty flag set.
                touchOnEmpty = true;
                setButtonsEnabled(false);
            }
        }
        return true;
    }

    // Returns the touched view's position in views plus one, or 0 when nothing was hit.
    private int hitTestIndex(MotionEvent e) {
        // The current layer is tested first, so it keeps the touch even when another layer above
        // it overlaps the same point.
        if (currentView != null && currentView.isTouchInside(e))
            return 1 + currentIndex;
        else
            return findViewIndexAt(e);
    }

    @Override
    public void onUndo(Parcelable token) {
        // Does nothing if no deleted layer is waiting, for example after a second undo.
        if (views == null || undoneView == null) return;

        // The layer goes back into the layout that matches its mode, mode 2 into bubblesLayout and
        // every other mode into frameLayout.
        if (undoneView.selectionMode == 2) {
            bubblesLayout.addView(undoneView, undoLayoutIndex);
        } else {
            frameLayout.addView(undoneView, undoLayoutIndex);
        }
        // The layer is put back at its old list position, then moveViewToTop moves it to the end
        // as the top, selected layer.
        views.add(undoViewIndex, undoneView);
        undoneView.showSelection();
        undoneView = null;

        currentIndex = undoViewIndex;

        setButtonsEnabled(true);

        views.get(currentIndex).select();
        moveViewToTop(views.get(currentIndex));
        AppUtils.logDebug(Adjust.class.getSimpleName(), "Entro ONUNDO");
    }


    private void deleteViewOnTap(View v, MotionEvent event) {
        // Deletes only when the press did not start on empty space and the release lands on the
        // current layer's close button.
        if (!touchOnEmpty && currentView.isCloseButtonTouched(event)) {

            v.performClick();

            if (views.size() > 0) {

                // The layer at currentIndex is removed from both layouts, because it may live in
                // either one.
                CustomDrawableView v2 = views.get(currentIndex);

                frameLayout.removeView(v2);
                bubblesLayout.removeView(v2);
                views.remove(v2);

                ((ImageView)findViewById(R.id.thumb_undo)).setImageBitmap(v2.getThumb());
                // The undo bar shows the removed layer's thumbnail, and the layer's selection
                // drawing is hidden.
                v2.hideSelection();

                // Only one deletion can be undone, so any earlier deleted layer is released here.
                if (undoneView != null) {
                    undoneView.releaseResources();
                }

                // The list position is saved so onUndo can insert the layer back at that index.
                undoneView = v2;
                undoViewIndex = currentIndex;
                if (v2.selectionMode == 2)
                    undoLayoutIndex = bubblesLayout.indexOfChild(v2);
                else
                    undoLayoutIndex = frameLayout.indexOfChild(v2);
            }

            // With no layers left, the tools are disabled; otherwise the first layer becomes
            // current.
            if (views.size() == 0) {
                hideSeekbars();
                setButtonsEnabled(false);

            } else {
                // Selection falls back to index 0, the bottom layer, and it is brought to the
                // front of its layout.
                currentIndex = 0;
                currentView = views.get(currentIndex);
                views.get(currentIndex).select();
                views.get(currentIndex).bringToFront();
            }

            // Offers undo of the deletion just made; onUndo is the callback.
            undoBar.show(false ,
                    getString(R.string.undobar_sample_message), null);
        }
    }

    public int findViewIndexAt(MotionEvent event) {
        // Scans from the top layer down, so when layers overlap the topmost hit wins. Example: a
        // touch inside layers 0 and 2 returns 3.
        int i = views.size() - 1;
        for (; i >= 0 ; i = i - 1) {

            if (views.get(i).isTouchInside(event)) {
                return 1 + i;
            }
        }
        return 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppUtils.logDebug("Adjust", "Adjust");
        // Any returning picker closes both choice dialogs first.
        if (pictureDialog != null)
            pictureDialog.dismiss();
        if (bubbleDialog != null)
            bubbleDialog.dismiss();

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 14 replaces the layer at currentIndex with a new photo, keeping lastView's
                // selection mode and copied state; lastView must already be set.
                case 14:
                    photoPath = data.getStringExtra("chosenPhoto");

                    currentView = new CustomDrawableView(this,true, true,
                            (FrameLayout) findViewById(R.id.selectionlayout), lastView.selectionMode);

                    // A missing index extra defaults to -1 and is passed to MaskManager as it is.
                    int index = data.getIntExtra("index", -1);

                    currentView.loadImage(photoPath, viewWidth, viewHeight, 0, 0, false, 700, true, true);

                    currentView.setScaleType(ImageView.ScaleType.MATRIX);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                    currentView.setLayoutParams(params);

                    currentView.mask = MaskManager.getInstance(this).selectMask(index);

                    // The state of lastView is copied before updateBitmap, so the new bitmap is
                    // drawn with that state.
                    currentView.copyStateFrom(lastView);
                    currentView.updateBitmap();

                    // The old layer is removed from frameLayout, dropped from views and released;
                    // the replacement is added at the end of the list, so it becomes the top
                    // layer.
                    CustomDrawableView v2 = views.get(currentIndex);

                    frameLayout.removeView(v2);
                    views.remove(v2);
                    v2.releaseResources();

                    frameLayout.addView(currentView);
                    views.add(currentView);
                    selectView(currentView);
                    currentView.bringToFront();

                    break;
                case 45:
                    try {
                        // Code 45 reports failure through a positive error extra; an exception
                        // while reading it is only logged.
                        int error = data.getIntExtra("error", 0);
                        if (error > 0) {
                            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        AppUtils.logDebug("Adjust", "error on result");
                        AppUtils.logException(e);
                    }

                    break;
                case 23:
                    // Code 23 adds a new layer in selection mode 2, placed in bubblesLayout with
                    // no mask.
                    photoPath = data.getStringExtra("chosenPhoto");

                    currentView = new CustomDrawableView(this,true, true,
                            (FrameLayout) findViewById(R.id.selectionlayout), 2, false);

                    currentView.loadImage(photoPath, viewWidth, viewHeight, 0, 0, false, 700, true, true);

                    currentView.setScaleType(ImageView.ScaleType.MATRIX);
                    AbsListView.LayoutParams paramsb = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                    currentView.setLayoutParams(paramsb);

                    // The old selection is cleared before the new layer is appended and selected
                    // at the last index.
                    if (views.size() > 0)
                        views.get(currentIndex).deselect();

                    bubblesLayout.addView(currentView);
                    views.add(currentView);
                    selectView(currentView);
                    views.get(currentIndex).bringToFront();

                    AppUtils.logDebug("BUBBLES", "JAJAJAJAJAJAJA");
                    break;
                default:
                    // Any other request code is handed to the mask dialog, which is created once
                    // and shown if it is not already visible.
                    setButtonsEnabled(true);

                    if (maskDialog == null)
                        maskDialog = new PickPhotoDialog(this, effectId, effectName, "", false, null);
                    if(!maskDialog.isShowing())
                        maskDialog.show();

                    boolean changed = maskDialog.handleActivityResult(requestCode, resultCode, data);
                    AppUtils.logDebug("Adjust", "masks photo changed " + changed + " mask index " + chosenIndex);
                    // When the dialog reports a change and the screen started without a mask, the
                    // mask painter opens next.
                    if (changed && chosenIndex == -1)
                        maskDialog.openMaskPainter();
                    break;
            }
        }
    }

    public void addPhotoView(String img) {
        // Adds a photo layer in mode 3 to frameLayout, with the mask for chosenIndex, as the new
        // top and selected layer.
        currentView = new CustomDrawableView(this, true, true,
                (FrameLayout) findViewById(R.id.selectionlayout), 3);
        currentView.loadImage(img, viewWidth, viewHeight, 0, 0, false, 700, true, true);

        currentView.setScaleType(ImageView.ScaleType.MATRIX);
        AbsListView.LayoutParams pf = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        currentView.setLayoutParams(pf);

        // Unlike onCreate, the mask is looked up even when chosenIndex is -1.
        currentView.mask = MaskManager.getInstance(this).selectMask(chosenIndex);

        if (views.size() > 0)
            views.get(currentIndex).deselect();
        frameLayout.addView(currentView);
        views.add(currentView);
        selectView(currentView);
        views.get(currentIndex).bringToFront();
    }

    void toggleSeekbars(int seekbarId, int buttonId) {

        // Tapping the button of a bar that is already open closes it; otherwise every bar is
        // hidden and only the requested bar with its preset button is shown.
        if (findViewById(seekbarId).getVisibility() == View.VISIBLE)
            hideSeekbars();
        else {
            hideSeekbars();
            // Only the rotation bar turns on rotation gestures.
            if (seekbarId == R.id.seekBarR)
                rotationMode = true;
            findViewById(R.id.topSeekbars).setVisibility(View.VISIBLE);
            findViewById(seekbarId).setVisibility(View.VISIBLE);
            findViewById(buttonId).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonCloseSeekbars).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Closes every bar, preset button and the close button, and stops rotation gestures.
     */
    final void hideSeekbars() {
        rotationMode = false;
        findViewById(R.id.topSeekbars).setVisibility(View.GONE);
        findViewById(R.id.buttonCloseSeekbars).setVisibility(View.GONE);

        findViewById(R.id.buttonZ).setVisibility(View.GONE);
        findViewById(R.id.buttonB).setVisibility(View.GONE);
        findViewById(R.id.buttonR).setVisibility(View.GONE);
        findViewById(R.id.buttonC).setVisibility(View.GONE);
        findViewById(R.id.buttonHue).setVisibility(View.GONE);
        findViewById(R.id.buttonSat).setVisibility(View.GONE);
        findViewById(R.id.buttonTransparency).setVisibility(View.GONE);
        findViewById(R.id.buttonExpandH).setVisibility(View.GONE);
        findViewById(R.id.buttonExpandW).setVisibility(View.GONE);

        findViewById(R.id.seekBarTransparency).setVisibility(View.GONE);
        findViewById(R.id.seekBarZ).setVisibility(View.GONE);
        findViewById(R.id.seekBarB).setVisibility(View.GONE);
        findViewById(R.id.seekBarR).setVisibility(View.GONE);
        findViewById(R.id.seekBarC).setVisibility(View.GONE);
        findViewById(R.id.seekBarHue).setVisibility(View.GONE);
        findViewById(R.id.seekBarSat).setVisibility(View.GONE);
        findViewById(R.id.seekBarExpandH).setVisibility(View.GONE);
        findViewById(R.id.seekBarExpandW).setVisibility(View.GONE);
    }
    /**
     * Sets each seekbar from the layer's values using the scales set up in onCreate: scaleX 1
     * gives 50, rotation 0 gives 180, brightness 0 gives 100, contrast 1.3 gives 80, saturation 1
     * gives 100, stretch 1 gives 50 and alpha is used as it is. Hue passes through a cube root, so
     * hue 22.5 gives cbrt(0.125) = 0.5, which becomes 150, and hue 180 gives 200.
     */
    private void syncSeekbars(CustomDrawableView v) {
        ((SeekBar)findViewById(R.id.seekBarTransparency)).setProgress(v.alpha);
        ((SeekBar)findViewById(R.id.seekBarZ)).setProgress(Math.round(v.scaleX * 50));
        ((SeekBar)findViewById(R.id.seekBarR)).setProgress(Math.round(v.rotation + 180));
        ((SeekBar)findViewById(R.id.seekBarB)).setProgress(Math.round(v.brightness + 100));
        ((SeekBar)findViewById(R.id.seekBarC)).setProgress(Math.round((v.contrast - 1.f) * 100 + 50));
        ((SeekBar)findViewById(R.id.seekBarHue)).setProgress(Math.round((float) Math.cbrt(v.hue /180.f) * 100) + 100);
        ((SeekBar)findViewById(R.id.seekBarSat)).setProgress(Math.round(v.saturation *100));

        ((SeekBar)findViewById(R.id.seekBarExpandW)).setProgress(Math.round(v.stretchX *100 - 50));
        ((SeekBar)findViewById(R.id.seekBarExpandH)).setProgress(Math.round(v.stretchY *100 - 50));
    }
}
