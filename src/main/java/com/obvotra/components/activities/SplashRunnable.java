/*
 * Posted by SplashActivity with its delay. When it fires, it launches the target activity and
 * finishes the splash.
 */
package com.obvotra.components.activities;

class SplashRunnable implements Runnable {
    final SplashActivity splash;

    SplashRunnable(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startTarget();
    }
}
