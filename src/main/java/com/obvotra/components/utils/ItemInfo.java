package com.obvotra.components.utils;

/**
 * Information about an element of the results
 */
public class ItemInfo {
	
	/**
	 * the parent result table
	 */
	final PrefixTable parent;
	
	
	/**
	 * the duration
	 */
	public long duration;
	
	/**
	 * the title of the item
	 */
	public String title;
	/**
	 * the subtitle of the item
	 */
	public String subtitle;
	
	/**
	 * the url for it's preview
	 */
	public String imageUrl;
	
	/**
	 * the url for the video resource
	 */
	public String videoUrl;
	
	/**
	 * the url for it's full preview
	 */
	public String previewUrl;
	
	/**
	 * the tag that identifies it
	 */
	public String tag;
	
	/**
	 * anything else we want to pass
	 */
	public String extra;
	
	/**
	 * constructor of an iteminfo
	 * @param parent the parent of this item
	 * @param title the title of this item
	 * @param duration the duration
	 * @param image the url for the image for this element
	 * @param filename the filename of this element
	 * @param previewUrl the url for the preview of this element
	 * @param videoUrl the url for the video of this element
	 */
	public ItemInfo(PrefixTable parent, String title, long duration, String image,
			final String filename, String previewUrl, String videoUrl) {
		this.parent = parent;
		// Every field starts non-null so callers can read any of them without a null check; a null
		// argument below leaves the empty default in place.
		this.duration = 0;
		this.title = "";
		this.subtitle = "";
		this.imageUrl = "";
		this.videoUrl = "";
		this.previewUrl = "";
		this.tag = "";
		this.extra = "";
		
		if(title != null)
		    this.title = title;
		
		if(image != null)
		    this.imageUrl = image;
		
		// The filename is stored as the subtitle, not kept in a field of its own.
		if(filename != null)
		    this.subtitle = filename;
		
		if(previewUrl != null)
		    this.previewUrl = previewUrl;
		
		if(videoUrl != null)
		    this.videoUrl = videoUrl;
		
		// Duration is a primitive, so it is copied as given with no null handling; zero and
		// negative values pass through unchanged.
		this.duration = duration;
	}
	
	/**
	 * constructor of an iteminfo
	 * @param parent the parent of this item
	 * @param title the title of this item
	 * @param duration the duration
	 * @param image the url for the image for this element
	 * @param filename the filename of this element
	 * @param previewUrl the url for the preview of this element
	 * @param videoUrl the url for the video of this element
	 * @param tag the tag of this element
	 * @param extra extra information
	 */
	public ItemInfo(PrefixTable parent, String title, long duration, String image, final String filename, String previewUrl, String videoUrl, String tag, String extra) {
		// The shorter constructor fills the shared fields first, then tag and extra get the same
		// null-to-empty rule.
		this(parent, title, duration, image, filename, previewUrl, videoUrl);
		
		if(tag != null)
		    this.tag = tag;
		
		if(extra != null)
		    this.extra = extra;
	}
}
