/*
 * Uploads a finished video in the background. process collects DoneVideo's fields and the image
 * file and posts them to a fixed path. The overrides getVideoUrl and getPrefix turn the server
 * response into a video URL and a file prefix. The response's Content-Type value is read as text
 * with parts separated by ampersands.
 */
package com.obvoria;

import android.app.Activity;

import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.network.MultipartField;
import com.obvotra.components.network.UploadResponse;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

class DoneVideoUploadTask extends ProgressBackgroundThread {
	
	final DoneVideo video;

	DoneVideoUploadTask(DoneVideo video, Activity activity, String postUrl,
			String checkUrl) {
		super(activity, postUrl, checkUrl);
		this.video = video;
	}

	@Override
    public void process() {
		List<MultipartField> nameValuePairs = new ArrayList<MultipartField>();
		// notifyWhenDone is inherited and passed on unchanged to DoneVideo's parameter builder.
		video.addParams(nameValuePairs, notifyWhenDone);
        try {
    		nameValuePairs.add(new MultipartField("image", video.imagePath));
    		
    		AppUtils.logDebug("DoneVideoActivity", "post url: " + "/main/newandroid");
    		
    		upload("/main/newandroid", nameValuePairs);
    	
        } catch (final Exception e) {
	        // Any failure while adding the image field or uploading is only logged, so process
	        // returns normally.
	        AppUtils.logException(e);
        }
	}	
	
	@Override
	protected String getVideoUrl(UploadResponse result) {
		// The value must contain an '&'. The path is the text before the first '&' plus "tmp/",
		// and the name is the text between the first and last '&'. Example: "A&B&C" gives
		// "Atmp/1_B.mp4".
		String response = result.getContentType();
		
		//log content-type
		AppUtils.logDebug("DoneVideoActivity", "Content-Type: " + response);
		
		//get path
		String videourl = response.substring(0,response.indexOf("&")) + "tmp/";
		//get name
		String name = response.substring(response.indexOf("&")+1,response.lastIndexOf("&"));
		String fileName = "1_" + name + ".mp4";
		// Only the exact string "3GP" switches the extension; every other format keeps .mp4.
		if (video.videoSettings.outputFormat.equals("3GP"))
			fileName = "1_" + name + ".3gp";
		AppUtils.logInfo("done", "videourl " + videourl + fileName);
		videourl += fileName;
		return videourl;
	}
	
	
	@Override
	public String getVideoFormat() { return video.getFormat(); }
	
	@Override
	protected String getPrefix(String videoUrl) {
		String prefix = null;
		AppUtils.logDebug("DoneVideoActivity", "video_url: " + videoUrl);
		if(videoUrl != null && videoUrl.startsWith("http")){
			// Takes the text after "/tmp/1_" up to the next dot and removes whitespace, so
			// ".../tmp/1_B.mp4" gives "B".
			prefix = videoUrl.substring(videoUrl.indexOf("/tmp/1_")+7);
			//truncate the string
			prefix = prefix.substring(0,prefix.indexOf("."));
			prefix = prefix.replaceAll("\\s+","");
			AppUtils.logDebug("DoneVideoActivity", "prefix: " + prefix);
		}else{
			//log error
			AppUtils.logError("DoneVideoActivity", "Invalid response url");
		}
		// Null comes back for a null URL or one that does not start with "http".
		return prefix;
	}
}
