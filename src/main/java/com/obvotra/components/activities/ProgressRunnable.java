package com.obvotra.components.activities;

/**
 * Sets the progress bar to the given value, creating it on first use
 */
class ProgressRunnable  implements Runnable {

    private final int progress;

	final DoneVideoBaseActivity activity;

	ProgressRunnable(DoneVideoBaseActivity done, int prog) {
		activity = done;
		progress = prog;
	}

    @Override
	public void run() {
		// The bar is looked up lazily and its max set to 100 once, so later calls pass percentages
		// 0 to 100 directly.
		if(activity.progressBar == null) {
            activity.progressBar = activity.getProgressBar();
			activity.progressBar.setMax(100);
		}
		activity.progressBar.setProgress(progress);
	}

}
