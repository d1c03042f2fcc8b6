package com.obvotra.components.utils;

import android.preference.PreferenceManager;

/**
 * Loads the "prefix_table" preference, parses it into prefixTable.prefixes, then saves; a missing
 * key is parsed as "".
 */
class PrefixTableLoader implements Runnable
{
    final PrefixTable prefixTable;
    
    PrefixTableLoader(PrefixTable prefixtable)
    {
        this.prefixTable = prefixtable;
    }
   
    public void run()
    {
        String table = PreferenceManager.getDefaultSharedPreferences(prefixTable.context).getString("prefix_table", "");
        prefixTable.prefixes = prefixTable.parseTable(table);
        AppUtils.logDebug("PrefixTable", "loaded!!! " + table + " size now " + prefixTable.prefixes.size());
        prefixTable.save();
    }
}
