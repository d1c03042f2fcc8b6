/*
 * Restores the play icon when the audio finishes, using the resource id passed in by
 * AudioClickListener; the player stays prepared, so the next click starts it again directly.
 */
package com.obvotra.components.utils;

import android.media.MediaPlayer;
import android.widget.ImageView;

    class AudioCompletionListener implements MediaPlayer.OnCompletionListener{
        AudioCompletionListener(AudioClickListener owner, ImageView icon, int playIconRes) {
			this.owner = owner;
			this.icon = icon;
			this.playIconRes = playIconRes;
		}
        
        final AudioClickListener owner;
        private final ImageView icon;
        private final int playIconRes;
        
		@Override
        public void onCompletion(MediaPlayer mp) {
			icon.setImageResource(playIconRes);
        }
    }
