package com.obvotra.components.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.obvotra.components.views.ProgressWheel;

/****
 * a click listener for a video preview button
 */
public class VideoPreviewClickListener implements View.OnClickListener{
	
	ImageView thumbnail;
	VideoView videoView;
	ProgressWheel progressWheel;
	ImageView playButton;
	String videoId;
	boolean playing = false;
	Context context;
	
	/**
	 * constructor of the listener
	 * @param context The context where this listener is being used
	 * @param id        the video id
	 * @param thumb     the thumbnail to start the video with
	 * @param vid       the video to play
	 * @param playbtn   the playbutton
	 * @param progress  wheel to indicate progress
	 */
	public VideoPreviewClickListener(Context context, String id, ImageView thumb, VideoView vid, ImageView playbtn, ProgressWheel progress) {
		AppUtils.logDebug("PreviewOnClickListenerAnim", "onCreate");
        this.thumbnail = thumb;
        this.videoView = vid;
        // The view's tag holds this id so the prepared callback can check the view still belongs
        // to this listener when views are reused.
        this.videoView.setTag(id);
        // The id is copied into a new String; a null id throws here.
        this.videoId = new String(id);
        this.progressWheel = progress;
        this.playButton = playbtn;
        this.context = context;
        
        // Starts idle: the wheel is hidden and the play button is shown until a click.
        this.progressWheel.setVisibility(View.GONE);
		this.playButton.setVisibility(View.VISIBLE);
		
        AppUtils.logDebug("PreviewOnClickListenerAnim", "video_id: "+id);

	}

	/**
	 * start playing the video
	 */
	@Override
	public void onClick(View v) {
		AppUtils.logDebug("PreviewOnClickListenerAnim", "onClick");

		// The playing flag blocks repeated clicks from reloading the video; the completion and
		// error listeners clear it.
		if (!playing){
			playing = true;
			progressWheel.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			// The URI is set before the listeners are attached by the task, so they are not in
			// place yet when loading begins.
			videoView.setVideoURI(Uri.parse(videoId));
			new PreviewVideoTask(this).execute(new Void[0]);		
		}

	}
}
