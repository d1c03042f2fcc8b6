/*
 * Caches an account row's icon and text views for reuse.
 */
package com.obvotra.components.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    ImageView icon;
    TextView name;
    TextView email;
}
