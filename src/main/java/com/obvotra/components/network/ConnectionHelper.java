package com.obvotra.components.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.AppCustomDialog;
import com.obvotra.components.utils.AppUtils;

/**
 * Connection state and the dialogs that tell the user about a missing connection or server.
 */
public class ConnectionHelper {

	/** The dialog of showConnectionDialog, closed by hideConnectionDialog. */
	private static AppCustomDialog connectionDialog;
	/** The state read by the last updateConnectionState. */
	private static boolean connected;

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active.
		return info != null && info.isConnected();
	}

	public static void updateConnectionState(Context context) {
		connected = isConnected(context);
		AppUtils.logDebug("ConnectionHelper", "connected: " + connected);
	}

	/** Tells that there is no connection; may be called from any thread. */
	public static void showNoConnection(Activity activity) {
		// Posted to the UI thread because the dialog has to be built there.
		activity.runOnUiThread(() -> showDialog(activity, StringIds.no_internet_title, StringIds.no_internet));
	}

	/** Shows (on the UI thread) the no-connection dialog and returns it. */
	public static AppCustomDialog showConnectionDialog(Activity activity) {
		// Runs on the caller's thread, so it must be called on the UI thread. An earlier dialog is
		// only forgotten, not dismissed.
		connectionDialog = showDialog(activity, StringIds.no_internet_title, StringIds.no_internet);
		return connectionDialog;
	}

	public static void hideConnectionDialog(Activity activity) {
		// Works with no dialog or with one already closed. The reference is dropped either way.
		if (connectionDialog != null && connectionDialog.isShowing()) connectionDialog.dismiss();
		connectionDialog = null;
	}

	/** Tells that the server could not be reached (the server lookup failed). */
	public static void showConnectionError(Activity activity) {
		activity.runOnUiThread(() -> showDialog(activity, StringIds.server_error, StringIds.error_internet));
	}

	/** Tells that no server could be found for the work. */
	public static void handleServerUnavailable(Activity activity) {
		activity.runOnUiThread(() -> showDialog(activity, StringIds.server_error, StringIds.server_error_text));
	}

	private static AppCustomDialog showDialog(Activity activity, int titleId, int textId) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		text.setText(activity.getString(textId));
		// setPadding takes pixels, not dp.
		text.setPadding(4, 0, 4, 10);
		layout.addView(text);
		// Only the first button gets a label. The other two get empty strings.
		AppCustomDialog dialog = new AppCustomDialog(activity, activity.getString(titleId), layout,
				activity.getString(StringIds.ok), "", "", LinearLayout.VERTICAL, null, 0);
		// The OK button only dismisses the dialog.
		dialog.setFirstListener(dialog::dismiss);
		dialog.show();
		return dialog;
	}
}
