package com.obvotra.components.dialogs;

/**
 * One news entry read by NewsFetchTask; version is the "other" field (the version of an update).
 */
class NewsItem {
	/**
	 * The NewsChecker this entry was read for.
	 */
	final NewsChecker owner;
	String id;
	String createdAt;
	String type;
	String title;
	String message;
	String followUrl;
	String target;
	String version;

	/**
	 * Fields are stored as given, with no check, so a null field stays null.
	 */
	NewsItem(NewsChecker owner, String id, String createdAt, String type, String title, String message,
			String followUrl, String target, String version) {
		this.owner = owner;
		this.id = id;
		this.createdAt = createdAt;
		this.type = type;
		this.title = title;
		this.message = message;
		this.followUrl = followUrl;
		this.target = target;
		this.version = version;
	}
}
