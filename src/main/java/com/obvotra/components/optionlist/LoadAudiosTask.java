/*
 * Fetches one page of audio tracks per run and posts each with its preview URL and genre to the
 * owning list, then moves to the next page. Runs serialize on this task's lock, which loadItems
 * also holds while resetting.
 */
package com.obvotra.components.optionlist;

class LoadAudiosTask implements Runnable {
    final AudioOptionList owner;

    LoadAudiosTask(AudioOptionList owner) {
        this.owner = owner;
    }

    @Override
    synchronized public void run() {
        if (owner.loading) {
            AudioItem[] effs = owner.fetchAudios(owner.page);
            // A null or empty page ends paging by clearing loading, so later runs do nothing until
            // loadItems resets it.
            if ((effs == null) || (effs.length <= 0)) {
                owner.loading = false;
                return;
            }

            for (int i = 0; i < effs.length; i++) {
                AudioItem eff = effs[i];
                if ((eff != null) && !eff.id.equals("")) {
                    owner.postOptionWithSubtitle(eff.title,
                            owner.buildPreviewUrl(eff.id),
                            eff.category, eff.id, eff.locked);
                }
            }
            ++owner.page;
        }
    }
}
