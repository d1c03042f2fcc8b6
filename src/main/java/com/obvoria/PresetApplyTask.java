/*
 * TextHolder that, on reset, shows its stored preset Option through the owner fragment's
 * showEffect with both flags false.
 */
package com.obvoria;

import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.model.Option;

/**
 * Task to apply preset
 *
 */
class PresetApplyTask extends TextHolder {
    final LazyMainFragment owner;
    private Option mPreset;

    public PresetApplyTask(LazyMainFragment owner, String n, Option p){
        super(n);
        this.owner = owner;
        mPreset = p;
    }

    @Override
    public void reset() {
        owner.showEffect(mPreset, false, false);
    }
}
