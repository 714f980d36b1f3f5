/*
 * Buttons a call bar can show, each holding its icon's drawable resource id.
 */
package com.lanmezo.universal.internal.view;

import com.dominoprinting.dominoarassist.R;

public enum CallButton {
    MICRO(R.drawable.universal_call_button_micro),
    VIDEO(R.drawable.universal_call_button_video),
    HANGUP(R.drawable.universal_call_button_hangup);

    public final int icon;

    CallButton(int icon) {
        this.icon = icon;
    }
}
