/*
 * Names integer resource identifiers. Every field except undobar_hide_delay is an inline constant;
 * that one is assigned in the static block, so it is not copied into calling code and cannot label
 * a switch case.
 */
package com.obvotra.components;

/**
 * Integer resource identifiers.
 *
 */
public final class IntegerResources {
    public final static int undobar_hide_delay;
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427328;
    public static final int status_bar_notification_info_maxnum = 2131427330;
    public static final int cancel_button_image_alpha = 2131427331;
    public static final int abc_max_action_buttons = 2131427332;
    public static final int __leak_canary_max_stored_leaks = 2131427333;
    public static final int google_play_services_version = 2131427334;

    static {
        undobar_hide_delay = 2131427335;
    }
}
