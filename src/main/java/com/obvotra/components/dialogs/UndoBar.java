/*
 * Drives an undo bar. show sets the message, stores a token and schedules an automatic hide; hide
 * removes the bar at once or by fading it; and the undo button hands the token to the
 * UndoListener. The pending hide is one Runnable posted to a Handler, so each show replaces the
 * previous timer. Message and token can be saved to and restored from a Bundle, so the bar
 * reappears after recreation. Alpha and fades are used only on API 16 and above; below that only
 * visibility changes.
 */
package com.obvotra.components.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.obvotra.components.IntegerResources;
import com.obvotra.components.utils.AppConfig;

public class UndoBar {

    /**
     * Created only on API 16 and above, and every use sits behind the same version check.
     */
    private ViewPropertyAnimator animator;

    private Handler handler = new Handler();
    private Runnable hideTask = new UndoHideRunnable(this);

    UndoListener listener;

    View barView;
    Parcelable undoToken;
    CharSequence undoMessage;
    private TextView messageView;

    @SuppressLint("NewApi")
    public UndoBar(View argBarView, View argUndoButton, View argMessageView, UndoListener argListener){

        barView = argBarView;
        if (AppConfig.sdkVersion >= 16)
            animator = barView.animate();

        this.listener = argListener;

        messageView = (TextView) argMessageView;
        argUndoButton.setOnClickListener(new UndoClickListener(this));

        // Starts hidden, with no message or token.
        hide(true);
    }

    @SuppressLint("NewApi")
    public void show(boolean immediate, CharSequence message, Parcelable token){

        this.undoToken = token;
        this.undoMessage = message;

        messageView.setText(undoMessage);

        // Removing first leaves one pending hide, so the delay restarts on each show.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, barView.getResources().getInteger(IntegerResources.undobar_hide_delay));

        barView.setVisibility(View.VISIBLE);

        if (AppConfig.sdkVersion >= 16) {
            if (immediate) {
                barView.setAlpha(1);
            } else {
                // Clearing the listener keeps the end-of-fade cleanup set by an earlier
                // hide(false) from running on this fade-in.
                animator.cancel();
                animator.alpha(1)
                        .setDuration(
                                barView.getResources().getInteger(
                                        android.R.integer.config_shortAnimTime))
                        .setListener(null);
            }
        }

    }

    @SuppressLint("NewApi")
    public void hide(boolean immediate){

        handler.removeCallbacks(hideTask);

        if (AppConfig.sdkVersion >= 16) {

            if (immediate) {

                barView.setVisibility(View.GONE);
                barView.setAlpha(0);
                undoMessage = null;
                undoToken = null;

            } else {

                animator.cancel();
                animator.alpha(0)
                        .setDuration(
                                barView.getResources().getInteger(
                                        android.R.integer.config_shortAnimTime))
                        .setListener(new UndoAnimatorListener(this));
            }

        } else {
            // Below API 16, message and token are not cleared here.
            barView.setVisibility(View.GONE);
        }
    }

    public void saveState(Bundle outState){

        outState.putCharSequence("undo_message", undoMessage);
        outState.putParcelable("undo_token", undoToken);

    }

    public void restoreState(Bundle savedInstanceState){

        if (savedInstanceState != null) {

            undoMessage = savedInstanceState.getCharSequence("undo_message");
            undoToken = savedInstanceState.getParcelable("undo_token");

            // Shows again at once when a token or a non-empty message was saved, and the hide
            // delay starts afresh.
            if ((undoToken != null || !TextUtils.isEmpty(undoMessage))) {
                show(true, undoMessage, undoToken);
            }
        }
    }
}
