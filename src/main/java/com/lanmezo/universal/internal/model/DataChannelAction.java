package com.lanmezo.universal.internal.model;

import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;

/** Actions on the call's data channel, sent as the name, then ':' and the payload if any. */
public enum DataChannelAction {
    STOP_CAMERA,
    AR_STOP,
    AR_RESET,
    AR_UNDO,
    AR_SAVE,
    AR_STARTED,
    AR_STOPPED,
    AR_POPUP;

    public static final String SEPARATOR = ":";

    public void send() {
        send(null);
    }

    public void send(String payload) {
        Call call = Rtcc.instance().call().activeCall;
        if (call != null) {
            call.send(payload == null ? name() : name() + SEPARATOR + payload);
        }
    }
}
