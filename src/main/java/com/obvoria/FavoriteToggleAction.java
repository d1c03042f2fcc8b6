/*
 * Card entry that adds the shown effect to favorites or removes it, keyed by the option's height
 * as a string. After each tap it shows a short toast and relabels itself to offer the opposite
 * action.
 */
package com.obvoria;

import android.widget.Toast;

import com.obvotra.components.dialogs.TextHolder;
import com.obvotra.components.model.Option;
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.FavoritesManager;

class FavoriteToggleAction extends TextHolder {
    final LazyMainFragment owner;
    private Option effect;

    public FavoriteToggleAction(LazyMainFragment ownerObj, String text, Option effectObj) {
        super(text);

        owner = ownerObj;
        effect = effectObj;
    }

    @Override
    public void reset(){
        // On removal, the grid is refreshed right away through refreshViewRunnable when it is set.
        // On adding, the runnable is handed to FavoritesManager together with faceApiUrl instead.
        if(FavoritesManager.isFavorite(Integer.toString(effect.height), owner.getActivity())){
            FavoritesManager.removeFavorite(Integer.toString(effect.height),owner.getActivity());
            Toast.makeText(owner.getActivity(),owner.getString(R.string.removed),Toast.LENGTH_SHORT).show();

            // The label now offers the reverse action, so a second tap undoes this one.
            this.setText(owner.getString(R.string.add_favorite));

            if(owner.refreshViewRunnable!=null)
                owner.refreshViewRunnable.run();
        } else {
            FavoritesManager.addFavorite(Integer.toString(effect.height), owner.getActivity(),
                    AppConfig.faceApiUrl, owner.refreshViewRunnable);
            this.setText(owner.getString(R.string.remove_favorite));

            Toast.makeText(owner.getActivity(),owner.getString(R.string.added),Toast.LENGTH_SHORT).show();
        }
    }
}
