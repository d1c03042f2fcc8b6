package com.obvotra.components.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obvotra.components.model.Option;
import com.obvotra.components.settings.LazyMenuFragment;

/**
 * Gives the click listener of a grid cell's card button: it opens the card menu of the option
 * (the dialog the shown LazyMenuFragment builds with createDialog) at the tapped view.
 */
public class CardActionHelper {

    /**
     * The context is unused; the listener finds its activity from the clicked view instead.
     */
    public CardActionHelper(Context context) {
    }

    public View.OnClickListener getCardClickListener(Option option) {
        return new CardClickListener(option);
    }

    private static class CardClickListener implements View.OnClickListener {
        private final Option option;

        CardClickListener(Option option) {
            this.option = option;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // Unwraps context wrappers such as themed contexts until an Activity is reached, or no
            // further wrapper exists.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // If the view does not belong to a FragmentActivity, the tap does nothing.
            if (!(context instanceof FragmentActivity))
                return;
            // Only the first visible LazyMenuFragment handles the tap. If there is none, nothing
            // happens.
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LazyMenuFragment && fragment.isVisible()) {
                    Dialog dialog = ((LazyMenuFragment) fragment).createDialog(option);
                    // The card dialog places itself at the anchor view when clicked.
                    if (dialog instanceof View.OnClickListener)
                        ((View.OnClickListener) dialog).onClick(v);
                    // Returns even when the dialog does not handle the click.
                    return;
                }
            }
        }
    }
}
