/*
 * Shows one featured creation full-screen. newInstance packs a CreationInfo into the argument
 * bundle, and onCreate reads it back into fields. onCreateView then finds the views, and
 * onActivityCreated either starts the video (extension "mp4") or loads the full image before
 * filling in the title, author, app label, extra info and comment count. The app name selects
 * which icon is made visible, and linkForType maps the same name to a package name. Media files
 * are read from the storage directory's feature folder by creation id. The package-visible fields
 * and methods are open to the listener classes created here, each of which receives this fragment.
 */
package com.obvotra.components.featured;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StringIds;
import com.obvotra.components.activities.MLApplication;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.image.ImageLoader;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;
import com.obvotra.components.views.ProgressWheel;
import com.obvotra.components.views.TouchImageView;

import java.util.Locale;

public class CreationPreviewFragment extends Fragment {

	private ImageView playButton;
	ProgressWheel progressWheel;
	VideoView videoView;

	View previewBox;
	LinearLayout creationLayout;
	TextView titleView;
	TextView userView;
	private TouchImageView imageView;

    View commentLink;
    TextView commentView;

	TextView createdByView;
	View playLink;
	private ImageView typeIcon;
	TextView infoView;

	ImageView photomontagerIcon;
	ImageView superphotoIcon;
	ImageView obvoriaIcon;
	ImageView superbannerIcon;
	ImageView pixanimatorIcon;
	ImageView paintleIcon;
	ImageView amazonIcon;
	ImageView playIcon;
	
	String appName;
	private String author;
	boolean ready;
	private String extension;
	String creationId;
	private String creationLink;
	private String otherInfo;
	private String previewUrl;
	private String title;
	private String url;
    private String commentCount;
	/**
	 * Set by loadImage to the full-size image path. It stays null when the creation is a video,
	 * because loadImage is not called then.
	 */
	String imagePath;
    String userId;


	/**
	 * Arguments are used so the fields survive fragment re-creation; "effectId" is not passed.
	 */
	static CreationPreviewFragment newInstance(CreationInfo c) {
		// Keys written here must match those read in loadArguments; note that the userId field
		// travels under "user_id".
		CreationPreviewFragment cif = new CreationPreviewFragment();

		Bundle b = new Bundle();
		b.putString("app", c.app);
		b.putString("author", c.author);
		b.putString("ext", c.ext);
		b.putString("id", c.id);
		b.putString("link", c.link);
		b.putString("other", c.other);
		b.putString("preview", c.preview);
		b.putString("title", c.title);
		b.putString("url", c.url);
        b.putString("comments", c.comments);
        b.putString("user_id", c.userId);
		
		cif.setArguments(b);
		return cif;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Arguments are read in onCreate, which comes before onCreateView and onActivityCreated,
        // both of which rely on extension, title, author and the others.
        loadArguments();
	}

    /**
     * The empty-string fallback applies only when the whole bundle is missing. A missing key
     * inside an existing bundle makes getString return null.
     */
    private void loadArguments() {
        appName = getArguments() != null ? getArguments().getString("app") : "";
        author = getArguments() != null ? getArguments().getString("author"): "";
        extension = getArguments() != null ? getArguments().getString("ext"): "";
        creationId = getArguments() != null ? getArguments().getString("id"): "";
        creationLink = getArguments() != null ? getArguments().getString("link"): "";
        otherInfo = getArguments() != null ? getArguments().getString("other"): "";
        previewUrl = getArguments() != null ? getArguments().getString("preview"): "";
        title = getArguments() != null ? getArguments().getString("title"): "";
        url = getArguments() != null ? getArguments().getString("url"): "";
        commentCount = getArguments() != null ? getArguments().getString("comments"): "";
        userId = getArguments() != null ? getArguments().getString("user_id"): "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Posts ResizeOrientationRunnable through creationLayout's queue with a 200 ms delay.
        // creationLayout exists only after onCreateView has inflated the layout into a container.
        creationLayout.postDelayed(new ResizeOrientationRunnable(this), 200);

        super.onConfigurationChanged(newConfig);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = null;
        
        // Returning null means the fragment has no view; the view fields are assigned only in the
        // else branch.
        if (container == null) {
            rootView = null;
        } else {
	        rootView = (ViewGroup) inflater.inflate(
                    LayoutResources.user_creation_preview, container, false);
	        
	        playButton = (ImageView) rootView.findViewById(ComponentViewIds.usercreationpreview_play);
	    	progressWheel = (ProgressWheel) rootView.findViewById(ComponentViewIds.usercreationpreview_progress);
	    	videoView = (VideoView) rootView.findViewById(ComponentViewIds.usercreationpreview_video);
	        previewBox = (View) rootView.findViewById(ComponentViewIds.usercreation_preview_box);
	        creationLayout = (LinearLayout) rootView.findViewById(ComponentViewIds.usercreationpreview_creationlayout);
	        titleView = (TextView) rootView.findViewById(ComponentViewIds.usercreationpreview_creationtitle);
	        userView = (TextView) rootView.findViewById(ComponentViewIds.usercreationpreview_creationuser);
	        imageView = (TouchImageView) rootView.findViewById(ComponentViewIds.usercreation_imageview);
	        createdByView = (TextView) rootView.findViewById(ComponentViewIds.usercreationpreview_createdby);
	        playLink = (View) rootView.findViewById(ComponentViewIds.usercreationpreview_created_playlink);
	        infoView = (TextView) rootView.findViewById(ComponentViewIds.usercreationpreview_creationinfo);

	        photomontagerIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_photomontager);
	        superphotoIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_superphoto);
	        obvoriaIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_obvoria);
	        superbannerIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_superbanner);
	        pixanimatorIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_pixanimator);
	        paintleIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_icon_paintle);
	        amazonIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_amazon);
	        playIcon = (ImageView) rootView.findViewById(ComponentViewIds.usercreation_playicon);

            commentView = (TextView) rootView.findViewById(ComponentViewIds.usercreation_commentnumber);
            commentLink = (View) rootView.findViewById(ComponentViewIds.usercreationpreview_created_commentlink);
        }

        return rootView;
    }
	

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only IllegalStateException is caught and logged; getString, for example, raises it when
        // the fragment is no longer attached to an activity.
        try {
            super.onActivityCreated(savedInstanceState);

            AppUtils.logDebug("PreviewFragment", "onCreate");

            // Only the exact lowercase text "mp4" counts as video. A null extension, which comes
            // from a missing "ext" argument, throws NullPointerException at equals.
            if (extension.equals("mp4")) {
                setupVideo();
            } else
                loadImage();

            populateViews();
        } catch (IllegalStateException e) {
            AppUtils.logError("PreviewFragment", ""+e);
        }
    }

	/**
	 * Builds an underlined title and author. For English the author line reads " by <author>"; for
	 * other languages it reads " (<author>)". The title and the comment link share one
	 * CreationLinkClickListener, so both open the creation the same way.
	 */
	private void populateViews() {

        CreationLinkClickListener creationLinkClickListener =
                new CreationLinkClickListener(this);

        SpannableString stitle = new SpannableString(title);
        SpannableString sby = new SpannableString(" "+getString(StringIds.by).toLowerCase(Locale.getDefault())+" ");
        SpannableString suser = new SpannableString(author);
        SpannableString op = new SpannableString(" (");
        SpannableString cp = new SpannableString(")");
        stitle.setSpan(new UnderlineSpan(), 0, stitle.length(), 0);
        suser.setSpan(new UnderlineSpan(), 0, suser.length(), 0);
        if (AppUtils.getLanguageCode(getActivity()).equals("en")) {
            userView.setText(TextUtils.concat(sby, suser));
        } else {
            userView.setText(TextUtils.concat(op, suser, cp));
        }

        titleView.setText(stitle);
        titleView.setOnClickListener(creationLinkClickListener);

        userView.setOnClickListener(new UserClickListener(this));
        
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = AppUtils.getDisplayWidth(display);
        
        // Stacks the layout vertically when the display width is at most 480 dp in pixels. For
        // example, if 480 dp converts to 960 px, a 960 px wide display is vertical and a 1080 px
        // display is horizontal.
        if (width <= AppUtils.dpToPxFloat(getActivity(), 480)) {
        	creationLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
        	creationLayout.setOrientation(LinearLayout.HORIZONTAL);
        }


        // Unknown app names fall back to playIcon for the icon and to the raw name for the label.
        createdByView.setText(madeWithLabel(appName));
		typeIcon = iconForType(appName);
		typeIcon.setVisibility(View.VISIBLE);
		playLink.setOnClickListener(new PlayLinkClickListener(this));

        // Extra info is shown only when it is non-null and non-empty. Otherwise it is set to GONE,
        // so it takes no space.
        if ((otherInfo != null) && !otherInfo.equals("")) {
            infoView.setText(otherInfo);
            infoView.setVisibility(View.VISIBLE);
        } else
            infoView.setVisibility(View.GONE);

        commentLink.setOnClickListener(creationLinkClickListener);

        // commentCount is parsed as an integer: "3" shows the localized comments label followed by
        // 3, while "0" or a negative value hides the label. Text that is null or non-numeric makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(commentCount) > 0  ) {
            commentView.setText(getString(StringIds.comments) + " " + commentCount);
            commentView.setVisibility(View.VISIBLE);
        } else
            commentView.setVisibility(View.GONE);
    }
	
	/**
	 * Matches the app key case-insensitively against six app names and returns the matching icon
	 * view. Any other value, including an empty string, returns playIcon, and a null type throws
	 * at equalsIgnoreCase.
	 */
	private ImageView iconForType(String type) {
		return type.equalsIgnoreCase("photomontager")?
				photomontagerIcon:
				type.equalsIgnoreCase("superphoto")?
				superphotoIcon:
				type.equalsIgnoreCase("obvoria")?
				obvoriaIcon:
				type.equalsIgnoreCase("superbanner")?
				superbannerIcon:
				type.equalsIgnoreCase("pixanimator")?
				pixanimatorIcon:
				type.equalsIgnoreCase("paintle")?
						paintleIcon:
				playIcon;
	}
	
	/**
	 * Uses the same six keys as iconForType and maps them to AppConfig package names. Any other
	 * key gives an empty string.
	 */
	final String linkForType(String type) {
		return type.equalsIgnoreCase("photomontager")?
				AppConfig.photomontagerPackage:
				type.equalsIgnoreCase("superphoto")?
				AppConfig.superPhotoPackage:
				type.equalsIgnoreCase("obvoria")?
				AppConfig.obvoRiaPackage:
				type.equalsIgnoreCase("superbanner")?
				AppConfig.superBannerPackage:
				type.equalsIgnoreCase("pixanimator")?
				AppConfig.pixAnimatorPackage:
				type.equalsIgnoreCase("paintle")?
						AppConfig.paintlePackage:
				"";
	}
	
	/**
	 * Replaces a known key with its mixed-case display spelling and leaves any other value as
	 * given. The result is prefixed with the localized made-with text plus a space, and only the
	 * app name part is underlined.
	 */
	private CharSequence madeWithLabel(String type) {
		type = type.equalsIgnoreCase("photomontager")?
				"PhotoMontager":
				type.equalsIgnoreCase("superphoto")?
				"SuperPhoto":
				type.equalsIgnoreCase("obvoria")?
				"ObvoRia":
				type.equalsIgnoreCase("superbanner")?
				"SuperBanner":
				type.equalsIgnoreCase("pixanimator")?
				"PixAnimator":
				type.equalsIgnoreCase("paintle")?
						"Paintle":
				type;

		SpannableString ty = new SpannableString(type);
		SpannableString md = new SpannableString(getString(StringIds.made_with)+" ");
		ty.setSpan(new UnderlineSpan(), 0, ty.length(), 0);
		return TextUtils.concat(md, ty);
	}


	/**
	 * Shows the play button and makes the preview box toggle playback. It then starts playback at
	 * once, so playVideo hides the button again immediately.
	 */
	private void setupVideo() {
		playButton.setVisibility(View.VISIBLE);
        previewBox.setOnClickListener(new PlayPauseClickListener(this));

		playVideo();
	}

	/**
	 * Does nothing while a video is already playing, so repeated calls do not restart it.
	 * Otherwise it shows the progress wheel and the video surface, sets the local mp4 URI and
	 * starts playback. VideoView prepares asynchronously, so the prepared, completion and error
	 * listeners attached just after start() are still in place when preparation finishes.
	 */
	protected void playVideo() {
		if (!videoView.isPlaying()) {
			playButton.setVisibility(View.GONE);
			progressWheel.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);


			String videoPath = videoPath(creationId);
			
			videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
			videoView.setMediaController(null);
			videoView.setOnPreparedListener(new VideoPreparedListener(this));
			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.setOnErrorListener(new VideoErrorListener(this));
		}
	}

	/**
	 * Leaves the video visible and brings back the play button. A later playVideo call sets the
	 * URI again before starting.
	 */
	protected void pauseVideo() {
		videoView.pause();
		playButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the progress wheel, then hands the full-size image path and the zoomable view to
	 * ImageLoader.
	 */
	private void loadImage() {
        AppUtils.logDebug("load image", "mImage " + imageView);
        AppUtils.logDebug("load image", "previewProgress " + progressWheel);

        progressWheel.setVisibility(View.VISIBLE);



        imagePath = imagePathFor(creationId, extension);
		AppUtils.logInfo("preview", "creation "+imagePath);

		if (imagePath != null)
			ImageLoader.loadUrlMaximized(getActivity(), imagePath, imageView);
	}
	

	/**
	 * For example, id 42 gives <storage>/feature/orig_42.mp4.
	 */
	private String videoPath(String id) {
		return ServerConfig.getStorageDir(getActivity())+
				"/feature/"+ "orig" + "_"+id+ ".mp4";
	}
	
	/**
	 * Uses the lg_ still for videos and the orig_ image for everything else, and always with a
	 * .jpg suffix. For example, id 7 with ext "png" gives <storage>/feature/orig_7.jpg.
	 */
	private String imagePathFor(String id, String ext) {

		String imagePath;
		String size = "orig";

		if (ext.equals("mp4"))
			size = "lg";

		imagePath = ServerConfig.getStorageDir(getActivity())+
                    "/feature/"+size+"_"+id+".jpg";

		return imagePath;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When leak debugging is on, the destroyed fragment is registered with the application's
        // ref watcher.
        if (AppConfig.debugLeaks) {
            MLApplication.getRefWatcher(getActivity()).watch(this);
        }
    }
}
