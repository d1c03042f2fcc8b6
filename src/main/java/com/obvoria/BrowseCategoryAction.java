/*
 * Card entry that collapses the search view through onReset, then switches the main activity to
 * the effect's category. It looks up that category's index by the effect's category name, so the
 * option must be an EffectOption and the activity a Main.
 */
package com.obvoria;

import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.models.EffectOption;
import com.obvotra.components.model.Option;

class BrowseCategoryAction extends TextHolder {
    final LazyMainFragment owner;
    private Option effect;

    public BrowseCategoryAction(LazyMainFragment ownerObj, String text, Option effectObj) {
        super(text);

        owner = ownerObj;
        effect = effectObj;
    }

    @Override
    public void reset(){
        owner.onReset();

        ((Main) owner.getActivity()).showCategory(((Main)owner.getActivity()).getCategoryIndex(((EffectOption)effect).category),0);
    }
}
