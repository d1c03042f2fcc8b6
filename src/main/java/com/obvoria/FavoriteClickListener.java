/*
 * Toggles whether the dialog's effect, keyed by effectInfo.index, is a favorite, then shows a
 * short toast and updates the favorite_icon checkbox. On removal, favoriteListener runs directly
 * afterwards, unless it is null. On addition it is passed to FavoritesManager.addFavorite together
 * with the face API URL, so that call decides when it runs.
 */
package com.obvoria;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.FavoritesManager;

class FavoriteClickListener implements View.OnClickListener {

    final PickPhotoDialog dialog;

    FavoriteClickListener(PickPhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CheckBox favorite = (CheckBox) dialog.findViewById(R.id.favorite_icon);

        if (FavoritesManager.isFavorite(dialog.effectInfo.index, dialog.getOwnerActivity())){
            // Is favorite then remove from favorites
            FavoritesManager.removeFavorite(dialog.effectInfo.index, dialog.getOwnerActivity());
            Toast.makeText(dialog.getOwnerActivity(), dialog.getOwnerActivity().getString(R.string.removed), Toast.LENGTH_SHORT).show();

            // The checkbox is set to match the stored state instead of relying on the toggle that
            // a CheckBox performs on its own when clicked.
            favorite.setChecked(false);
            if (dialog.favoriteListener!= null) {
                dialog.favoriteListener.run();
            }

        } else {
            FavoritesManager.addFavorite(dialog.effectInfo.index, dialog.getOwnerActivity(), AppConfig.faceApiUrl, dialog.favoriteListener);
            Toast.makeText(dialog.getOwnerActivity(), dialog.getOwnerActivity().getString(R.string.added), Toast.LENGTH_SHORT).show();

            favorite.setChecked(true);
        }
    }
}
