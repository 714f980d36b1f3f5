package com.app.universal.content;

import com.lanmezo.universal.internal.view.CallButton;

/** Content shown in AR, with the call buttons of its bar. */
public class ArContent {

    /** The content of the AR screen now open, if any. */
    public static ArContent current;

    public final CallButton[] callButtons;
    private final String id;

    public ArContent(String id, CallButton... callButtons) {
        this.id = id;
        this.callButtons = callButtons;
    }

    public static ArContent current() {
        return current;
    }

    public String getId() {
        return id;
    }
}
