package com.obvoria;

import android.os.CountDownTimer;

/**
 * Audio play timer
 *
 */
class AudioPlayTimer extends CountDownTimer{
    final AudioPlayClickListener playListener;

    /**
     * millisInFuture is the total duration and countDownInterval the tick interval, both in
     * milliseconds.
     */
    AudioPlayTimer(AudioPlayClickListener playListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playListener = playListener;
    }


    @Override
    public void onFinish() {
        // Stops only a playing player and resets the button icon; an idle or missing player is
        // left alone.
        if (playListener.options.mediaPlayer != null)
            if (playListener.options.mediaPlayer.isPlaying()) {
                playListener.options.mediaPlayer.stop();
                playListener.options.findViewById(R.id.media_player).setBackgroundResource(android.R.drawable.ic_media_play);
            }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Not used
    }

}
