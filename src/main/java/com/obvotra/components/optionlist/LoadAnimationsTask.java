/*
 * Fetches one page of animations per run, posts each usable entry to the owning list, then
 * advances the page. run is synchronized on this task, the same lock loadItems takes when
 * resetting page and loading, so runs started from several threads execute one at a time.
 */
package com.obvotra.components.optionlist;

class LoadAnimationsTask implements Runnable {

    LoadAnimationsTask(AnimationOptionList owner) {
        this.owner = owner;
    }

    @Override
    synchronized public void run() {
        if (owner.loading) {
            AnimationItem[] effs = owner.loadAnimations(owner.page);
            // A null or empty page clears loading, so later runs return at once until loadItems
            // sets it again.
            if ((effs == null) || (effs.length <= 0)) {
                owner.loading = false;
                return;
            }

            for (int i = 0; i < effs.length; i++) {
                AnimationItem eff = effs[i];
                // Null slots and entries with empty ids are skipped.
                if ((eff != null) && !eff.id.equals("")) {
                    owner.postOptionWithSubtitle(eff.title,
                            owner.resolveTitle(eff.id),
                            owner.resolveThumbnail(eff.id),
                            eff.id, eff.locked);
                }
            }
                ++owner.page;
        }
    }
    final AnimationOptionList owner;
}
