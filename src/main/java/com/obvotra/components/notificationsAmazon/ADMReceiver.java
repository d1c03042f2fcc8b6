/*
 * Tells the ADM receiver to hand its intents to ADMMessageHandler, and logs each time the receiver
 * is constructed.
 */
package com.obvotra.components.notificationsAmazon;

import com.amazon.device.messaging.ADMMessageReceiver;
import com.obvotra.components.utils.AppUtils;

public class ADMReceiver extends ADMMessageReceiver{

    public ADMReceiver() {
        super(ADMMessageHandler.class);
        AppUtils.logDebug("RECEIVER", "entro al rec original");
    }

}
