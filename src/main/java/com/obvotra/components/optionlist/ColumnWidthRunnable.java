/*
 * Applies the owner's stored column width to its grid, then recomputes the grid's left padding.
 * firstVisiblePosition is read only for logging.
 */
package com.obvotra.components.optionlist;

import com.obvotra.components.ComponentViewIds;
import com.obvotra.components.utils.AppUtils;

class ColumnWidthRunnable implements Runnable {
    final OptionListActivity owner;

    ColumnWidthRunnable(OptionListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.logDebug("OptionList", "fvp: "+owner.firstVisiblePosition);
        AppUtils.logDebug("OptionList", "Column: " + owner.columnWidth);

        owner.gridView.setColumnWidth(owner.columnWidth);
        owner.setListLeftPadding(ComponentViewIds.gridview_optl);
    }
}
