/*
 * Dismisses the card dialog and resets the TextHolder at the tapped position; positions equal card
 * indices because CardDialog builds the list in card order.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.utils.AppUtils;

import java.util.List;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final CardDialog dialog;
    private final List cards;

    CardItemClickListener(CardDialog argDialog, List argCards){
        dialog=argDialog;
        cards=argCards;

    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        AppUtils.logDebug("CardDialog", "Entro on Item Click, "+(position));
        dialog.dismiss();
        TextHolder tempHolder = (TextHolder) cards.get((int) position);
        tempHolder.reset();
    }
}
