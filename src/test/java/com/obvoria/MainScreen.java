package com.obvoria;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.obvotra.components.ComponentViewIds;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps on Main as a person takes them, shared by the job tests. */
public final class MainScreen {

	/**
	 * The base of every request URL. Assertions compare requests against it by exact string match.
	 */
	public static final String API = "http://api.photoeffects.example";
	/**
	 * An effect's id is this prefix plus md_<effid>.jpg, and premium effects add _locked.
	 */
	public static final String PREVIEWS = "http://cdn.photoeffects.example/cdn/images/newfacer_previews/";

	private MainScreen() {
	}

	/** Launches the app, lets the drawer open (as it does on the first launches) and closes it with back. */
	public static Activity start() throws Exception {
		reset();
		Activity main = AppHost.launch();
		AppHost.frames(main, 30);
		// Frames are given before and after the back press, so the drawer's opening and closing
		// both finish.
		main.onBackPressed();
		AppHost.frames(main, 30);
		return main;
	}

	/** Drops what outlives a test in the JVM (the JSON page cache, the favourites, the server's request record...). */
	public static void reset() throws Exception {
		AppHost.reset();
	}

	/** Taps the drawer entry at the group position and lets its screen load. */
	public static void open(Activity main, int group) {
		ExpandableListView drawer = main.findViewById(ComponentViewIds.left_drawer);
		// The position counts group rows, including the CATEGORIES (3) and EXPLORE (9) headers.
		drawer.performItemClick(null, group, group);
		AppHost.run(2500);
		AppHost.frames(main, 2);
	}

	/** Taps the card button of a grid cell and returns the list of the card menu that opens. */
	public static ListView openCard(Activity main, int position) {
		grid(main).getChildAt(position).findViewById(ComponentViewIds.button_card).performClick();
		AppHost.run(300);
		Dialog card = ShadowDialog.getLatestDialog();
		layout(card);
		return card.findViewById(ComponentViewIds.card_list);
	}

	/** Lays out a dialog's window, so that its lists show their rows. */
	public static void layout(Dialog dialog) {
		View root = dialog.getWindow().getDecorView();
		// The window is measured at most 480 by 800. Without a layout pass its lists have no child
		// rows and texts finds nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
	}

	public static Fragment shown(Activity main) {
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(ComponentViewIds.content_frame);
	}

	public static GridView grid(Activity main) {
		return main.findViewById(ComponentViewIds.gridview_fml);
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		AppHost.visibleTexts(view, texts);
		return texts;
	}

	/** How many requests the stand-in server has seen for the URL. */
	public static int requests(String url) {
		int count = 0;
		// Exact equality, so the query's parameter order and values must match.
		for (String request : server.StandInServer.requests) if (request.equals(url)) count++;
		return count;
	}
}
