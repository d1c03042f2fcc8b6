package com.obvoria;

import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.network.ConnectionHelper;
import com.obvotra.components.network.MultipartUploader;
import com.obvotra.components.network.UploadResponse;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Background job that posts the text parameters, creates a cache file and hands the image URL to
 * the UI thread.
 */
class SuperbannerPostTask implements Runnable {

	final PickText owner;

	SuperbannerPostTask(PickText owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		
		ArrayList nameValuePairs = new ArrayList<>();
		
		owner.addTextParams(nameValuePairs);

		
		String uploadurl = ServerConfig.getServerUrl(owner);

		// No return follows, so a null URL still continues and builds a "null/main/..." URL.
		if (uploadurl == null) {
			ConnectionHelper.showNoConnection(owner);
		}

		try {

			String surl = uploadurl + "/main/create_superbanner";
			AppUtils.logDebug("PickText", "post url: " + surl);
			
			UploadResponse restext = MultipartUploader.post(surl, nameValuePairs);

			AppUtils.logDebug("post", "post done");
			AppUtils.logDebug("post", "response: " + restext);
				
			String imageurl = owner.buildImageUrl(restext);
			
			AppUtils.logDebug("post", "text created imageurl: " + imageurl);
			
			// The cache file must be set before the download task starts, because
			// SuperbannerDownloadTask writes into owner.cacheFile.
			final String tempFilePath = MediaSaver.createTempFile(owner, AppUtils.getCacheDirectory(owner).getAbsolutePath(), "text", "", 20);
			
			owner.cacheFile = new File(tempFilePath);
		
			owner.runOnUiThread(new SuperbannerDownloadTask(this, imageurl));
			
		} catch (Exception e) {
			// Any failure in posting, building the URL or creating the file reports through
			// errorRunnable on the UI thread.
			owner.runOnUiThread(owner.errorRunnable);
			AppUtils.logException(e);
		}

	}

	
}
