/*
 * Card entry that opens a related-effects dialog for the effect, keyed by its height as a string,
 * with app obvoria. Picks load through the fragment's jsonListener and reach showEffect.
 */
package com.obvoria;

import com.obvotra.components.dialogs.RelatedEffectsDialog;
import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.model.Option;

class RelatedEffectsAction extends TextHolder {
    final LazyMainFragment owner;
    private Option effect;

    public RelatedEffectsAction(LazyMainFragment ownerObj, String text, Option effectObj) {
        super(text);

        owner = ownerObj;
        effect = effectObj;
    }

    @Override
    public void reset() {
        new RelatedEffectsDialog(owner.getActivity(), Integer.toString(effect.height), "obvoria", owner.getTitle(), owner.jsonListener).show();
    }
}
