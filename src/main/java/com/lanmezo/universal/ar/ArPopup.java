package com.lanmezo.universal.ar;

/** ARCore install popups reported to the remote side. */
public enum ArPopup {
    CANCEL,
    UPDATE,
    INSTALL,
    SUCCESS;

    public String toJson() {
        return "{\"popup\":\"" + name() + "\"}";
    }
}
