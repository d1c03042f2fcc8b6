/*
 * Downloads the image at imageUrl into the PickText owner's cacheFile and adds a timestamp as a
 * cachebreaker query parameter. It reports progress to a DownloadProgressListener, which runs the
 * owner's doneRunnable once the download completes.
 */
package com.obvoria;

import com.obvotra.components.cache.MediaSaver;
import com.obvotra.components.network.FileDownloadTask;

class SuperbannerDownloadTask implements Runnable {

	final SuperbannerPostTask parent;
	private final String imageUrl;

	SuperbannerDownloadTask(SuperbannerPostTask parent, String imageUrl) {
		this.parent = parent;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void run() {
		String cachebreaker=MediaSaver.getTimestamp();
		
		new FileDownloadTask(new DownloadProgressListener(this), parent.owner.cacheFile).execute(imageUrl+"?cachebreaker="+cachebreaker);

	}

}
