/*
 * Handles a tap on a grid entry. A free entry, or any entry once the owner is unlocked, goes back
 * to the caller: the intent carries the entry's path and name, the owner adds its own extras, and
 * the activity finishes with RESULT_OK. A premium entry while locked goes to onOptionSelected
 * instead, and the activity stays open.
 */
package com.obvotra.components.optionlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.model.Effect;
import com.obvotra.components.utils.AppUtils;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final OptionListActivity owner;

    OptionItemClickListener(OptionListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Effect item = (Effect)owner.adapter.getItem(position);
        if (!item.premium || owner.isUnlocked()) {
            AppUtils.logInfo("listoption", "selected " + item.path + " " + item.name + " warning " + item.locked);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selected_id", item.path);
            returnIntent.putExtra("selected_name", item.name);
            // Must run before setResult so the owner's extras are in the intent that is returned.
            owner.onOptionResult(item, position, returnIntent);
            owner.setResult(Activity.RESULT_OK, returnIntent);
            owner.finish();
            return;
        }

        owner.onOptionSelected(item);
    }
}
