/*
 * Caches a drawer group row's views, across its header, item and spinner layouts, for rebinding
 * reused rows.
 */
package com.obvotra.components.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

class GroupViewHolder {
    ImageView icon, expandIcon;
    TextView name, headerTitle, countView;
    View divider;
    Spinner spinner;
    LinearLayout headerLayout, itemLayout, spinnerLayout;
}
