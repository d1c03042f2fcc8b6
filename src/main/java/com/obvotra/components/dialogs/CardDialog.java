/*
 * Shows a list of card texts in an untitled dialog placed at the view that was clicked. The
 * constructor inflates the layout and attaches CardItemClickListener to the list. The dialog is
 * itself a click listener: a click on the view it is attached to rebuilds the list from the cards'
 * text, registers the dialog with the owning drawer activity and shows it at that view's screen
 * position.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.LayoutResources;
import com.obvotra.components.StyleResources;
import com.obvotra.components.activities.DrawerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Card Dialog, that appears on the top of the widget
 */
public class CardDialog extends Dialog implements View.OnClickListener{

    private ListView cardList;
    private ArrayAdapter adapter;
    private List cards;

    public CardDialog(Activity act, List cards) {
        super(act, StyleResources.CardDialogTheme);

        setOwnerActivity(act);
        this.cards=cards;
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutResources.card_dialog);

        cardList = (ListView) findViewById(ComponentViewIds.card_list);
        cardList.setOnItemClickListener(new CardItemClickListener(this, cards));
    }

    @Override
    public void onClick(View v) {
        List names = new ArrayList();
        for (int i=0; i < cards.size(); i++){
            // Each element of cards must be a TextHolder; names keep the card order, so list
            // positions match card indices.
            names.add(((TextHolder) cards.get(i)).getText());
        }
        adapter = new ArrayAdapter(getContext().getApplicationContext(), LayoutResources.list_item,
                names);
        cardList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ((DrawerActivity)getOwnerActivity()).setDialog(this);

        int[] location = new int[2];
        View view = (View)v;
        view.getLocationOnScreen(location);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With top-left gravity, x and y act as screen offsets, putting the dialog's corner at the
        // clicked view's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = location[0];
        params.y = location[1];

        CardDialog.this.show();

    }

}
