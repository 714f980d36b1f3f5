/*
 * Image view for one call button: its icon on the shared button background, with the button type
 * kept for getType.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.dominoprinting.dominoarassist.R;

public class CallButtonImageView extends AppCompatImageView {

    private final CallButton type;

    public CallButtonImageView(Context context, CallButton type) {
        super(context);
        this.type = type;
        setImageResource(type.icon);
        setBackgroundResource(R.drawable.universal_call_button_background);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        setPadding(12, 12, 12, 12);
    }

    public CallButton getType() {
        return type;
    }
}
