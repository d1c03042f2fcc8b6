/*
 * Reloads ads for users who are not ad-free, reaching the fragment through the PostCheckRunnable
 * that created it.
 */
package com.obvotra.components.settings;

class FinishLoadRunnable implements Runnable {
    final PostCheckRunnable owner;

    FinishLoadRunnable(PostCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.fragment.isAdFree()) {
            // The old ads are destroyed before new ones are shown.
            owner.fragment.destroyAds();
            owner.fragment.showAds();
        }
    }
}
