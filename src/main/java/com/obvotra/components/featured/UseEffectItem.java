/*
 * Card-dialog entry, added only for creations with an effect id, that opens that effect. When the
 * running package belongs to the creation's app, the context must be a DrawerActivity, and the
 * effect opens there. Otherwise the app's icon and the effect id go to SearchUtils.launchIcon.
 */
package com.obvotra.components.featured;

import android.app.Activity;

import com.obvotra.components.activities.DrawerActivity;
import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.utils.SearchUtils;

class UseEffectItem extends TextHolder {
    final CreationsAdapter outer;
    private CreationInfo creation;

    public UseEffectItem(CreationsAdapter outer, String text, CreationInfo creation) {
        super(text);
        this.outer = outer;
        this.creation = creation;
    }

    @Override
    public void reset() {

        // The package matches the creation's app as com.X, com.Xfull or com.obvotra.X; only
        // then is the effect opened in place.
        if (((Activity) outer.context).getPackageName().equals("com."+creation.app) ||
                ((Activity) outer.context).getPackageName().equals("com."+creation.app+"full") ||
                ((Activity) outer.context).getPackageName().equals("com.obvotra."+creation.app)) {
            ((DrawerActivity) outer.context).openEffect(creation.effectId);
            return;
        }

        // Creations from other apps go here, with an empty search string and a null final
        // argument.
        SearchUtils.launchIcon(SearchUtils.iconForAppName(creation.app), (Activity) outer.context, "", creation.effectId, null);
    }


};
