/*
 * Builds and drives the settings screen. onCreate copies the fragment arguments into flags, and
 * onCreateView inflates the layout and looks up every row, toggle, check box and spinner. It then
 * runs one setup method per option, and each sets the view's starting state from stored
 * preferences before attaching a listener object that gets this fragment. Debug check boxes and
 * server spinners appear only when AppConfig.verboseLogging is on. Static helpers read the same
 * preference keys and defaults, so other code sees the values this screen writes. If notifications
 * were turned off less than ten seconds ago, their buttons stay disabled until a Handler
 * re-enables them.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.utils.GoogleAnalyticsHelper;

/**
 * A fragment for the settings of the application
 */
public class SettingsFragment extends BaseFragment {

	/**
	 * Interval in milliseconds to enable the notification buttons
	 * after disabling all notifications
	 */
	private static final long INTERVAL_ENABLE_NOTIFICATIONS = 10000;

	private FrameLayout savePhotoLayout;
	private ToggleButton savePhotoToggle;
	/**
	 * The layout of the notifications setting
	 */
	FrameLayout notificationsLayout;
	/**
	 * The layout of the notifications when done toggle setting
	 */
	FrameLayout notificationsWhenDoneLayout;
	/**
	 * The toggle button of the notifications setting
	 */
	ToggleButton notificationsToggle;
	/**
	 * The toggle button of the notifications when done setting
	 */
	ToggleButton notificationsWhenDoneToggle;
	
	private FrameLayout fullVersionLayout;
	private FrameLayout clearCacheLayout;
	private FrameLayout sendFeedbackLayout;
	private FrameLayout likeUsLayout;
	private FrameLayout rateLayout;
	private FrameLayout policyLayout;
	private FrameLayout helpVideoLayout;
	private RelativeLayout changeThumbnailLayout;

	/**
	 * Set by readArguments in onCreate, before any view exists. Each flag decides whether its row
	 * is shown when onCreateView runs the setup methods.
	 */
	private boolean fullVersion;
	private boolean hdAllowed;

	private boolean hasFbPage;

	private boolean offlineModeAllowed;

	/**
	 * Assigned in onCreateView, and onConfigurationChanged uses it with display, so a
	 * configuration change is only handled once the view has been created.
	 */
	private View rootView;
	private Display display;
	private int screenWidth;



	private TextView rateText;

	/**
	 * Check box for setting when we use the HD
	 */
	private CheckBox hdCheckBox;

	private CheckBox offlineModeCheckBox;
	

	private CheckBox debugServerCheckBox;
	private CheckBox debugEffidCheckBox;
	private CheckBox debugNotifCheckBox;
	private CheckBox debugDialogCheckBox;
	private CheckBox debugLeaksCheckBox;
	private CheckBox debugVideoCheckBox;

	
	private Spinner lbSpinner;
	private Spinner assetsSpinner;
	private Spinner searchSpinner;
	private Spinner renderSpinner;
	private Spinner cdnSpinner;
	private Spinner notifSpinner;
	private Spinner thumbSizeSpinner;	
	private Spinner imageFormatSpinner;
	private Spinner apiSpinner;
	
	private Handler handler;

	private ImageView defaultFrameImage;

	/**
	 * Indexed directly by showThumbnail with the stored "thumbImage" value, so that value must
	 * stay within 0 to 6 for the seven entries here.
	 */
	final int[] defaultImageIds = new int[]{
			DrawableIds.default_random,
			DrawableIds.default_girl,
			DrawableIds.default_city,
			DrawableIds.default_parrot,
			DrawableIds.default_oldcar,
			DrawableIds.default_fruit,
			DrawableIds.default_rose
	};

	private Runnable noOpRunnable = new NoOpRunnable(this);

	protected Runnable settingsRunnable = new ConnectivityCheckRunnable(this);
	
	private boolean imageFormatAllowed;


	private FrameLayout hdLayout;

	private FrameLayout imageFormatLayout;

	private FrameLayout offlineModeLayout;
	private CheckBox sendAppUsageCheckBox;
	private FrameLayout sendAppUsageLayout;

	private FrameLayout localApiLayout;

	private FrameLayout showLeaksLayout;

	/**
	 * Dismissed in onPause when it is not null, so the dialog does not stay on screen once the
	 * fragment is paused.
	 */
	AppCustomDialog loadingDialog;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because the setup methods read the flags it fills. The
		// fragment must be created with an arguments bundle, since readArguments reads it without
		// a null check.
		readArguments();		
	}

	@Override
	public void onPause() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Width comes from the display stored in onCreateView. For example, a phablet or tablet
		// 1200 px wide gets 120 px of padding on the left and right, and a phone gets none.
		int w = AppUtils.getDisplayWidth(display);
		if (!AppUtils.isPhablet(getActivity())
				&& !AppUtils.isTablet(getActivity())) {
			// Padding is reset to zero explicitly, because padding set earlier for a wider screen
			// would otherwise stay on the view.
			rootView.findViewById(ComponentViewIds.settings_layout)
					.setPadding(0, 0, 0, 0);
		} else {
			int padding = Math.round(w * 0.1f);
			rootView.findViewById(ComponentViewIds.settings_layout)
					.setPadding(padding, 0, padding, 0);
		}
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutResources.settings, container, false);

		display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = AppUtils.getDisplayWidth(display);

		if (AppUtils.isPhablet(getActivity())
				|| AppUtils.isTablet(getActivity())) {
			// Phones keep the layout's own padding. Larger screens inset the content by 10% of the
			// width on each side, so 800 px gives 80 px per side.
			int padding = Math.round(screenWidth * 0.1f);
			rootView.findViewById(ComponentViewIds.settings_layout)
					.setPadding(padding, 0, padding, 0);
		}

        // Every view is looked up once here, and the setup calls below rely on these fields
        // already being assigned.
        savePhotoToggle = (ToggleButton) rootView.findViewById(ComponentViewIds.toggle_save_photo);
        savePhotoLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_save_photo);
        notificationsToggle = (ToggleButton) rootView.findViewById(ComponentViewIds.toggle_notifications);
        notificationsLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_notifications);
        notificationsWhenDoneToggle = (ToggleButton) rootView.findViewById(ComponentViewIds.toggle_notifications_when_done);
        notificationsWhenDoneLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_notifications_when_done);
        fullVersionLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_fullversion);
		clearCacheLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_clearcache);
        sendFeedbackLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_sendfeedback);
        likeUsLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_likeus);
        rateText = (TextView) rootView.findViewById(ComponentViewIds.text_rate);
        rateLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_rate);
		policyLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_policy);
		helpVideoLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_helpvideo);
		changeThumbnailLayout = (RelativeLayout) rootView.findViewById(ComponentViewIds.setting_changethumbnail);
		defaultFrameImage = (ImageView) rootView.findViewById(ComponentViewIds.frame_default);
		hdLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_hd);
		imageFormatLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_imageformat);
		offlineModeLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_offline_mode);
		sendAppUsageLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_send_app_usage);

		hdCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_hd);
		offlineModeCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_offline_mode);
		sendAppUsageCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_send_app_usage);

		imageFormatSpinner = (Spinner) rootView.findViewById(ComponentViewIds.spinner_imageformat);

		localApiLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_localAPI);
		apiSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_api);
		lbSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_lb);
		assetsSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_assets);
		searchSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_search);
		renderSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_render);
		cdnSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_cdn);
		notifSpinner = (Spinner) rootView.findViewById(ComponentViewIds.setting_spinner_notif);
		thumbSizeSpinner = (Spinner) rootView.findViewById(ComponentViewIds.spinner_thumbSize);

		showLeaksLayout = (FrameLayout) rootView.findViewById(ComponentViewIds.setting_show_leaks);

		setupNotifications(getActivity());
		setupSavePhotoOption(getActivity());
		setupSendFeedback(getActivity());
		setupRate(getActivity());
		setupLikeUs(getActivity());
		setupFullVersion(getActivity());
		setupPolicy(getActivity());
		setupClearCache(getActivity());
		setupHelpVideo(getActivity());
		setupChangeThumbnail(getActivity());
		setupHdOption(getActivity());
		setupImageFormat(getActivity());
		setupOfflineMode(getActivity());

		setupSendAppUsage(getActivity());

		// Each of these seven server calls goes through setupServerSpinner, which shows or hides
		// the shared localApiLayout based on the same verboseLogging flag, so they all agree on
		// its visibility.
		setupLbServer(getActivity());
		setupApiServer(getActivity());
		setupNotifServer(getActivity());
		setupCdnServer(getActivity());
		setupAssetsServer(getActivity());
		setupSearchServer(getActivity());
		setupRenderServer(getActivity());
		setupThumbSize(getActivity());

		setupDebugOptions();
		
		setupThumbnail(getActivity());

		// A full version hides the full-version row. Otherwise the HD row is hidden, even when
		// setupHdOption has just made it visible.
		if (fullVersion) {
			hideFullVersionLayout();
		} else {
			hideHdLayout();
		}

        return rootView;
    }

    private void setupSavePhotoOption(FragmentActivity mainActivity) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());

        settings.edit();

		// The save-photo row is shown only for the two app keys tested here. The stored
		// "save_photo_always" value, false by default, only ever checks the toggle and never
		// clears it.
		String appName = AppUtils.getAppKey(mainActivity.getPackageName());
		if (!(appName.equals("superbanner")
				|| appName.equals("pixanimator"))) {

            savePhotoLayout.setVisibility(View.GONE);

        } else {

            savePhotoLayout.setVisibility(View.VISIBLE);
            boolean savePhotoAlways = settings
                    .getBoolean("save_photo_always", false);
            if (savePhotoAlways) {
                savePhotoToggle.setChecked(true);
            }

            // The listener is attached after the starting state is set, so setChecked above does
            // not fire it.
            savePhotoToggle.setOnCheckedChangeListener(new SavePhotoCheckListener(this, settings));
        }

    }

    private void setupThumbSize(FragmentActivity mainActivity) {

		// Labels and sharedPref are parallel arrays, so spinner position i stands for stored name
		// sharedPref[i]. The listener gets sharedPref for that mapping.
		String[] appSpinnerLabels = new String[]{
				getString(StringIds.small),
				getString(StringIds.medium),
				getString(StringIds.normal),
				getString(StringIds.large),
				getString(StringIds.extra_large),
				getString(StringIds.giant)
		};

		final String sharedPref[] = {"SMALL",
				"MEDIUM", 
				"NORMAL", 
				"LARGE",
				"EXTRA_LARGE",
				"GIANT"};

		ArrayAdapter<String> assetsSpinAdapter = 
				new ArrayAdapter<String>(mainActivity.getApplicationContext(), 
						LayoutResources.spinner, appSpinnerLabels);
		assetsSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		thumbSizeSpinner.setAdapter(assetsSpinAdapter);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());
		// With no stored value, the default of 100 selects position 2.
		int thumbSize = settings.getInt("thumbSize", 100);

		// Converts the stored pixel size to a spinner position: 160 gives 3 and 360 gives 5, while
		// -1 also falls back to position 2. Any other stored number matches no case and leaves the
		// selection the adapter gave.
		switch (thumbSize) {
		case 60:
			thumbSizeSpinner.setSelection(0);
			break;
		case 80:
			thumbSizeSpinner.setSelection(1);
			break;
		case 100:
			thumbSizeSpinner.setSelection(2);
			break;
		case 160:
			thumbSizeSpinner.setSelection(3);
			break;
		case 280:
			thumbSizeSpinner.setSelection(4);
			break;
		case 360:
			thumbSizeSpinner.setSelection(5);
			break;
		case -1:
			thumbSizeSpinner.setSelection(2);
			break;
		}

		thumbSizeSpinner.setOnItemSelectedListener(
                new ThumbSizeSelectedListener(this, sharedPref, settings));

	}

	private void setupDebugOptions() {

		// Without verboseLogging, none of the debug rows or the leaks row is shown or wired, and
		// the debug check box fields stay null.
		if (AppConfig.verboseLogging) {

			debugServerCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_server);
			
			rootView.findViewById(ComponentViewIds.setting_debug_server).setVisibility(View.VISIBLE);

			// Each debug box reads its key with the current AppConfig flag as the default, so a
			// key that was never stored shows the value already in effect.
			if (getBooleanPreference(getActivity(), "debug_server_pref", 
					AppConfig.debugServer)) {
				debugServerCheckBox.setChecked(true);
			} else {
				debugServerCheckBox.setChecked(false);
			}
			
			// The listener is set after setChecked, so the starting state does not fire it. The
			// same order is used for every box below.
			debugServerCheckBox.setOnCheckedChangeListener(new DebugServerCheckListener(this));

			debugEffidCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_effid);

			rootView.findViewById(ComponentViewIds.setting_debug_effid).setVisibility(View.VISIBLE);

			if (getBooleanPreference(getActivity(), "debug_effid_pref", 
					AppConfig.debugShowEffid)) {
				debugEffidCheckBox.setChecked(true);
			} else {
				debugEffidCheckBox.setChecked(false);
			}
			
			debugEffidCheckBox.setOnCheckedChangeListener(new DebugEffidCheckListener(this));

			debugNotifCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_notif);

			rootView.findViewById(ComponentViewIds.setting_debug_notif).setVisibility(View.VISIBLE);

			if (getBooleanPreference(getActivity(), "debug_notif_pref", 
					AppConfig.debugNotifications)) {
				debugNotifCheckBox.setChecked(true);
			} else {
				debugNotifCheckBox.setChecked(false);
			}
			
			debugNotifCheckBox.setOnCheckedChangeListener(new DebugNotifCheckListener(this));


			debugDialogCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_dialog);

			rootView.findViewById(ComponentViewIds.setting_debug_dialog).setVisibility(View.VISIBLE);

			if (getBooleanPreference(getActivity(), "debug_dialog_pref", 
					AppConfig.debugLogDialog)) {
				debugDialogCheckBox.setChecked(true);
			} else {
				debugDialogCheckBox.setChecked(false);
			}
			
			debugDialogCheckBox.setOnCheckedChangeListener(new DebugDialogCheckListener(this));
			

			debugLeaksCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_leaks);

			rootView.findViewById(ComponentViewIds.setting_debug_leaks).setVisibility(View.VISIBLE);

			if (getBooleanPreference(getActivity(), "debug_leaks_pref", 
					AppConfig.debugLeaks)) {
				debugLeaksCheckBox.setChecked(true);
			} else {
				debugLeaksCheckBox.setChecked(false);
			}
			
			debugLeaksCheckBox.setOnCheckedChangeListener(new DebugLeaksCheckListener(this));		
			
			
			
			// The debugLeaksCheckBox field is reused here and from now on refers to the memory
			// box. The leaks box keeps the listener it was given above.
			debugLeaksCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_mem);

			rootView.findViewById(ComponentViewIds.setting_debug_mem).setVisibility(View.VISIBLE);

			// The memory box is backed by "debug_mem_pref" with debugMemory as default,
			// matching DebugMemCheckListener.
			if (getBooleanPreference(getActivity(), "debug_mem_pref", 
					AppConfig.debugMemory)) {
				debugLeaksCheckBox.setChecked(true);
			} else {
				debugLeaksCheckBox.setChecked(false);
			}

			debugLeaksCheckBox.setOnCheckedChangeListener(new DebugMemCheckListener(this));
			
			debugVideoCheckBox = (CheckBox) rootView.findViewById(ComponentViewIds.setting_checkbox_debug_video);

			rootView.findViewById(ComponentViewIds.setting_debug_video).setVisibility(View.VISIBLE);

			if (getBooleanPreference(getActivity(), "debug_video_pref", 
					AppConfig.debugLocalVideo)) {
				debugVideoCheckBox.setChecked(true);
			} else {
				debugVideoCheckBox.setChecked(false);
			}
			
			debugVideoCheckBox.setOnCheckedChangeListener(new DebugVideoToggleListener(this));

			showLeaksLayout.setVisibility(View.VISIBLE);
			// The show-leaks row is made visible and clickable only on this verbose path.
			showLeaksLayout.setOnClickListener(new LeakActivityClickListener(this));
		}
	}
	

	/**
	 * Static so that loadDebugPreferences can use it without an instance. It returns the value
	 * argument when the key has never been stored.
	 */
	protected static boolean getBooleanPreference(Context activity, String key,
			boolean value) {
		
		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

		return settings.getBoolean(key, value);		
	}

	/**
	 * Writes to the same default preferences file the getters read. commit writes synchronously,
	 * and its boolean result is not checked.
	 */
	protected void setBooleanPreference(Context activity, String key,
			boolean value) {
		
		SharedPreferences.Editor editor;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = settings.edit();

		editor.putBoolean(key, value);

		editor.commit();
	}

	private void hideHdLayout() {
		hdLayout.setVisibility(View.GONE);
	}

	private void setupRenderServer(FragmentActivity mainActivity) {
		// Each server setup passes its spinner, a label, parallel arrays of display names and
		// URLs, the preference key and the default stored string. loadDebugPreferences passes the
		// same key, label and default to ServerConfig.
		setupServerSpinner(mainActivity, renderSpinner, 
				"RENDER", 
				AppConfig.renderServerNames, AppConfig.renderServerUrls, 
				"server_render_pref", "get_render");
	}
	
	private void setupSearchServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, searchSpinner, 
				"SEARCH", 
				AppConfig.searchServerNames, AppConfig.searchServerUrls, 
				"server_search_pref", "get_search");
	}

	private void setupAssetsServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, assetsSpinner, 
				"ASSETS", 
				AppConfig.assetsServerNames, AppConfig.assetsServerUrls, 
				"server_assets_pref", "get_assets");
	}
	
	private void setupCdnServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, cdnSpinner, 
				"CDN", 
				AppConfig.cdnServerNames, AppConfig.cdnServerUrls, 
				"server_cdn_pref", "get_cdn");
	}
		
	private void setupNotifServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, notifSpinner, 
				"NOTIF", 
				AppConfig.notifServerNames, AppConfig.notifServerUrls, 
				"server_notif_pref", "get_notif");
	}

	private void setupApiServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, apiSpinner, 
				"API", 
				AppConfig.apiServerNames, AppConfig.apiServerUrls, 
				"server_api_pref", "get_api");
	}


	private void setupLbServer(FragmentActivity mainActivity) {
		setupServerSpinner(mainActivity, lbSpinner, 
				"LB", 
				AppConfig.lbServerNames, AppConfig.lbServerUrls, 
				"server_lb_pref", "get_lb");
	}

	/**
	 * server_texts fill the spinner and server_urls are the values matched by position. Both
	 * arrays are expected to have the same order and length.
	 */
	private void setupServerSpinner(Context mainActivity,
			Spinner serverSpinner, String label,
			String server_texts[], final String server_urls[], 
			String preference, String defaultServer) {

		if (AppConfig.verboseLogging) {

			localApiLayout.setVisibility(View.VISIBLE);
			
			ArrayAdapter<String> assetsSpinAdapter = 
					new ArrayAdapter<String>(mainActivity
							.getApplicationContext(), 
							LayoutResources.spinner, server_texts);
			assetsSpinAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			serverSpinner.setAdapter(assetsSpinAdapter);

			SharedPreferences settings =
					PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());

			// The stored string, or defaultServer if none is stored, is compared with each URL.
			// The position of the last match is selected; with no match, no selection is made
			// here.
			String apiServer = settings.getString(preference, 
					defaultServer);

			for (int j = 0; j < server_urls.length; j++) {
				if (apiServer.equals(server_urls[j])) {
					serverSpinner.setSelection(j);
				}
			}

			// The listener gets the URLs, default, label, preferences and key, so it can map a
			// chosen position back to a URL under the same key.
			serverSpinner.setOnItemSelectedListener(
                    new ValueSpinnerListener(this, server_urls, defaultServer, label, settings, preference));

		} else {
			localApiLayout.setVisibility(View.GONE);
		}
	}

	private void setupHdOption(Context mainActivity) {

		// hdAllowed comes from the "HD" argument. The "alwaysHD" preference defaults to false, the
		// same default isAlwaysHd uses.
		if (hdAllowed) {

			hdLayout.setVisibility(View.VISIBLE);

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(mainActivity.getApplicationContext());

			if (settings.getBoolean("alwaysHD", false)) {
				hdCheckBox.setChecked(true);
			} else {
                hdCheckBox.setChecked(false);
            }

			hdCheckBox.setOnCheckedChangeListener(new AlwaysHdToggleListener(this, settings));

		} else {
			hdLayout.setVisibility(View.GONE);
		}

	}

	public static boolean isAlwaysHd(Context activity) {
		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		return settings.getBoolean("alwaysHD", false);
	}

	private void setupImageFormat(Context mainActivity) {

		if (imageFormatAllowed) {

			imageFormatLayout.setVisibility(View.VISIBLE);
			
			// The labels double as stored values. A stored "JPG", or nothing stored, selects
			// position 0, and any other string selects 1.
			String[] appSpinnerLabels = {"JPG", "PNG"};

			ArrayAdapter<String> assetsSpinAdapter = 
					new ArrayAdapter<String>(getActivity(), 
							LayoutResources.spinner, appSpinnerLabels);
			assetsSpinAdapter.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item);
			imageFormatSpinner.setAdapter(assetsSpinAdapter);

			SharedPreferences settings = 
					PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());
			String imageFormat = settings
					.getString("imageFormat", "JPG");

			if (imageFormat.equals("JPG")) {
				imageFormatSpinner.setSelection(0);
			} else {
                imageFormatSpinner.setSelection(1);
            }

			imageFormatSpinner.setOnItemSelectedListener(new ImageFormatSpinnerListener(this,
					appSpinnerLabels, settings));

		} else {
			imageFormatLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the stored "imageFormat" string, or "jpg" when none was stored.
	 */
	public static String getImageFormat(Context activity) {
		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

		return settings.getString("imageFormat", "jpg");
	}

	public void setupSendAppUsage(Context mainActivity) {
		
		// The row is shown only when a tracking id exists. The option defaults to true, so an
		// unset preference shows the box checked.
		if (GoogleAnalyticsHelper.getTrackingId(getActivity().getApplication()) != null) {

			sendAppUsageLayout.setVisibility(View.VISIBLE);

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(mainActivity.getApplicationContext());

			if (settings.getBoolean("sendappusageoption", true)) {
				sendAppUsageCheckBox.setChecked(true);
			} else {
				sendAppUsageCheckBox.setChecked(false);
			}

			sendAppUsageCheckBox
					.setOnCheckedChangeListener(new AppUsageToggleListener(this, settings));

		}  else {
			sendAppUsageLayout.setVisibility(View.GONE);
		}	
	}

	private void setupOfflineMode(Context mainActivity) {

		// The default is true both here and in isOfflineMode, so an unset preference counts as
		// offline mode on.
		if (offlineModeAllowed) {

			offlineModeLayout.setVisibility(View.VISIBLE);

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(mainActivity.getApplicationContext());

			if (settings.getBoolean("offline_mode", true)) {
				offlineModeCheckBox.setChecked(true);
			} else {
				offlineModeCheckBox.setChecked(false);
			}

			offlineModeCheckBox
					.setOnCheckedChangeListener(new OfflineModeToggleListener(this, settings));

		} else {
			offlineModeLayout.setVisibility(View.GONE);
		}

	}

	public static boolean isOfflineMode(Context activity) {
		SharedPreferences settings = 
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		return settings.getBoolean("offline_mode", true);
	}

	/**
	 * Adds up each item's height, measured with zero (unspecified) measure specs, plus one divider
	 * between each pair of items. Three 50 px items with 2 px dividers give 150 + 2 * 2 = 154.
	 * With zero items the sum is 0 and the divider term is -dividerHeight. A null adapter leaves
	 * the height unchanged.
	 */
	public static void setListViewHeight(ListView view) {
		ListAdapter adapter = view.getAdapter();

		if (adapter != null) {
			int listViewHeight = 0;

			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, view);
				listItem.measure(0, 0);
				listViewHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = listViewHeight
					+ (view.getDividerHeight() * (adapter.getCount() - 1));
			view.setLayoutParams(params);
			Log.i("height of listItem:", String.valueOf(listViewHeight));
		}
	}

	/**
	 * The index is not range-checked; any value outside defaultImageIds throws.
	 */
	void showThumbnail(int index) {
		ImageLoader.loadResourceThumbFragment(this, defaultImageIds[index], defaultFrameImage);
	}

	private void setupThumbnail(Context mainActivity) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(mainActivity.getApplicationContext());

		// Default 0 shows the first drawable in defaultImageIds.
		int index = settings.getInt("thumbImage", 0);
		showThumbnail(index);
	}

	private void setupChangeThumbnail(Activity mainActivity) {

		// The row is shown and clickable only when the package name starts with the prefix tested
		// here. Otherwise it is removed from the layout.
		if (mainActivity.getPackageName().startsWith("com.superphoto")) {

			changeThumbnailLayout.setVisibility(View.VISIBLE);

			changeThumbnailLayout
					.setOnClickListener(new ThumbnailPickerClickListener(this, mainActivity));

		} else {
			changeThumbnailLayout.setVisibility(View.GONE);
		}

	}

	private void setupHelpVideo(Context mainActivity) {

		// The help-video row follows the same rule with its own package-name prefix.
		if (mainActivity.getPackageName().startsWith("com.photomontager")) {

			helpVideoLayout.setVisibility(View.VISIBLE);
			
			helpVideoLayout.setOnClickListener(new HelpVideoClickListener(this));

		} else {
			helpVideoLayout.setVisibility(View.GONE);
		}

	}

	private void setupPolicy(Activity mainActivity) {

		policyLayout.setOnClickListener(new PolicyClickListener(this, mainActivity));

	}

	/**
	 * Every flag defaults to false except hasFbPage, which defaults to true, so the like-us row
	 * appears unless the argument turns it off.
	 */
	private void readArguments() {
        Bundle args = getArguments();
        fullVersion = args.getBoolean("full", false);
		hdAllowed = args.getBoolean("HD", false);
		imageFormatAllowed = args.getBoolean("selectImageFormat", false);
        hasFbPage = args.getBoolean("hasFbPage", true);
		offlineModeAllowed = args.getBoolean("OfflineMode", false);
    }
    
    
    private void setupNotifications(Activity mainActivity) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());

		settings.edit();

		// The time is in milliseconds since the epoch. The default 0 means never disabled, so the
		// check below is false.
		long notificationsDisabledTime = settings.getLong("notification_disabled_time", 0);

		// For example, if notifications were disabled at T and this runs at T + 4000, the buttons
		// are disabled. They are re-enabled after a full 10000 ms from now, not after the
		// remaining 6000.
		if (System.currentTimeMillis() < (notificationsDisabledTime
				+ INTERVAL_ENABLE_NOTIFICATIONS)) {

			notificationsLayout.setEnabled(false);
			notificationsToggle.setEnabled(false);

			notificationsWhenDoneLayout.setEnabled(false);
			notificationsWhenDoneToggle.setEnabled(false);

			delayEnableNotifications();
		}

		// Kept in the push registration's own file (GcmNotifications reads it from there).
		boolean notificationsEnabled = mainActivity.getSharedPreferences(mainActivity.getPackageName(),
				Context.MODE_PRIVATE).getBoolean("notifications_enabled", true);

		// Only ever checks the toggle; a false value leaves the layout's default.
		if (notificationsEnabled) {
			notificationsToggle.setChecked(true);
		}

		// The default depends on the package name. The done toggle is shown checked only when both
		// this value and notificationsEnabled are true.
		boolean notificationsWhenDone = settings
				.getBoolean("notif_when_done", mainActivity.getPackageName().startsWith
						("com.moonlightingio.supervideo"));

		if (notificationsWhenDone
				&& notificationsEnabled) {

			notificationsWhenDoneToggle.setChecked(true);

		}

		// Both listeners are attached after the starting states are set, so the initial setChecked
		// calls do not fire them.
		notificationsWhenDoneToggle.setOnCheckedChangeListener(new NotifWhenDoneToggleListener(this, settings));
        notificationsToggle.setOnCheckedChangeListener(new NotificationsToggleListener(this, mainActivity, settings));
	}

	/**
	 * Each call makes a new Handler on the calling thread's looper and replaces the field.
	 * EnableButtonsRunnable runs after INTERVAL_ENABLE_NOTIFICATIONS milliseconds.
	 */
	final void delayEnableNotifications() {
		handler = new Handler();
		handler.postDelayed(new EnableButtonsRunnable(this), INTERVAL_ENABLE_NOTIFICATIONS);
	}

	/**
	 * Reads the private preferences file named after the package rather than the default file. It
	 * uses the same key and default of true as setupNotifications.
	 */
	public static boolean areNotificationsEnabled(Context activity) {

		SharedPreferences settings = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

		return settings.getBoolean("notifications_enabled", true);

	}

    private void setupSendFeedback(Context mainActivity) {

        sendFeedbackLayout.setOnClickListener(new FeedbackClickListener(this, mainActivity));

    }

    private void setupRate(Context mainActivity) {

        // The label is built as the rate verb, a space, then the app name.
        rateText.setText(mainActivity.getString(StringIds.rate_verb)
                + " " + mainActivity.getString(StringIds.app_name));

        rateLayout.setOnClickListener(new MarketClickListener(this, mainActivity));

    }

    private void setupLikeUs(Context mainActivity) {

        if (!hasFbPage) {
            likeUsLayout.setVisibility(View.GONE);
        }

        else {
            likeUsLayout.setOnClickListener(new FragmentActivityClickListener(this));
        }

    }

    private void setupFullVersion(Context mainActivity) {

        fullVersionLayout.setOnClickListener(new MarketLinkClickListener(this, mainActivity));

    }
    
    private void hideFullVersionLayout() {
        
        fullVersionLayout.setVisibility(View.GONE);

    }

	private void setupClearCache(Activity mainActivity) {

		clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this, mainActivity));
	}
	
	/**
	 * Copies five stored debug flags (server, effid, video, notif, dialog) into AppConfig, each
	 * using its current value as the default. It then loads the seven server preferences. Nothing
	 * happens unless verboseLogging is on.
	 */
	public static void loadDebugPreferences(Context mainActivity) {
		if (AppConfig.verboseLogging) {
			
			AppConfig.debugServer = getBooleanPreference(mainActivity, "debug_server_pref", 
					AppConfig.debugServer);
			
			AppConfig.debugShowEffid = getBooleanPreference(mainActivity, "debug_effid_pref", 
					AppConfig.debugShowEffid);
			
			AppConfig.debugLocalVideo = getBooleanPreference(mainActivity, "debug_video_pref", 
					AppConfig.debugLocalVideo);


			AppConfig.debugNotifications = getBooleanPreference(mainActivity, "debug_notif_pref", 
					AppConfig.debugNotifications);

			AppConfig.debugLogDialog = getBooleanPreference(mainActivity, "debug_dialog_pref", 
					AppConfig.debugLogDialog);
			
			// Each server call uses the same key, label and default string as the matching setup
			// method above.
			ServerConfig.loadServerPreference(mainActivity, "server_api_pref", "API", "get_api");
			ServerConfig.loadServerPreference(mainActivity, "server_assets_pref", "ASSETS", "get_assets");
			ServerConfig.loadServerPreference(mainActivity, "server_lb_pref", "LB", "get_lb");
			ServerConfig.loadServerPreference(mainActivity, "server_render_pref", "RENDER", "get_render");
			ServerConfig.loadServerPreference(mainActivity, "server_cdn_pref", "CDN", "get_cdn");
			ServerConfig.loadServerPreference(mainActivity, "server_search_pref", "SEARCH", "get_search");
			ServerConfig.loadServerPreference(mainActivity, "server_notif_pref", "NOTIF", "get_notif");
		}
	}

}
