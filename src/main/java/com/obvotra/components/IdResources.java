/*
 * Names identifier resources as integer constants. crop, fingerpaint, go, options_search and
 * userscreations_menu are blank finals given their numbers in the static block, so they are read
 * at run time and cannot be switch case labels.
 */
package com.obvotra.components;

public final class IdResources {
    public static final int fingerpaint;
    public static final int crop;
    public static final int go;
    public static final int options_search;
    public static final int userscreations_menu;

    public static final int send_featured = 2131689480;
    public static final int empty_main = 2131689473;
    public static final int save = 2131689479;
    public static final int fml_menu = 2131689475;
    public static final int picktext = 2131689478;

    static {
        crop = 2131689472;
        fingerpaint = 2131689474;
        go = 2131689476;
        options_search = 2131689477;
        userscreations_menu = 2131689481;
    }
}
