/*
 * Gives settings fragments default no-op handlers for the progress callbacks of
 * ProgressBackgroundInterface and a processing flag with a getter and setter. It also supplies two
 * shared steps: detaching the ProgressBackgroundThread singleton from this fragment's activity,
 * and handing the fragment to the leak watcher on destroy when leak debugging is on. Subclasses
 * override the callbacks they need.
 */
package com.obvotra.components.settings;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.obvotra.components.activities.MLApplication;
import com.obvotra.components.activities.ProgressBackgroundThread;
import com.obvotra.components.utils.AppConfig;

import io.zentevan.opengl.ProgressBackgroundInterface;

import java.util.List;

/**
 *
 * Base class for fragments that use a progress bar to inform the user on progresses on backgroud
 */
public abstract class BaseFragment extends Fragment implements ProgressBackgroundInterface {

    private boolean processing = false;

    public boolean getProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * Clears the activity held by the ProgressBackgroundThread singleton only when it is this
     * fragment's own activity, so a thread serving another activity keeps its reference. The list
     * argument is not read here, and the result is always false.
     */
    @CallSuper
    public boolean detachFromActivity(List threadsToNotify) {
        ProgressBackgroundThread threadPB = ProgressBackgroundThread.getInstance();
        if ((threadPB != null) && (threadPB.getActivity() != null) &&
                threadPB.getActivity().equals(getActivity())) {
            threadPB.setActivity((Activity) null);
        }

        return false;
    }

    @Override
    public void onError(int message, String errorMessage) {
        //Do nothing
    }

    @Override
    public void onCreateProcess() {
        //Do nothing
    }

    @Override
    public void onStartProcess() {
        //Do nothing
    }

    @Override
    public void onUploaded(String url, int position) {
        //Do nothing
    }

    @Override
    public void onProgress(boolean b, int value) {
        //Do nothing
    }

    @Override
    public void onDone(String type, String path) {
        //Do nothing
    }

    /**
     * By default these report no running and no cancelable process; subclasses with real work
     * override them.
     */
    public boolean isRunning() {
        return false;
    }

    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onCancel() {
        //Do nothing
    }

    public void onBackgroundChanged(boolean showBackground) {
        //Do nothing
    }

    public void onReset() {
        // Do Nothing
    }

    @CallSuper
    public void onProcessAttached(Context context, String title) {
    }

    @CallSuper
    public void prepareMenu(Menu menu, boolean visible) {

    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and only when AppConfig.debugLeaks is set, asking the watcher
        // from MLApplication to track this destroyed fragment.
        if (AppConfig.debugLeaks) {
            MLApplication.getRefWatcher(getActivity()).watch(this);
        }
    }

}
