/*
 * Shows the local call buttons on the AR screen, limited to microphone, video and hang-up. inflate
 * narrows any requested set to those three, show collapses the bar while there is no active call,
 * and update sets each button's activated and enabled state from the call's mic and video state.
 */
package com.lanmezo.extras.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.CallButtonBar;
import com.lanmezo.universal.internal.view.CallButtonImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.media.call.CallMicState;
import net.media.call.CallVideoState;
import net.rtccloud.sdk.Call;
import net.rtccloud.sdk.Rtcc;

public class ArCallButtonBar extends CallButtonBar {
    
    /**
     * This array is both the fallback set and the filter that inflate applies.
     */
    public static final CallButton[] DEFAULT_BUTTONS = {
            CallButton.MICRO,
            CallButton.VIDEO,
            CallButton.HANGUP
    };
    
    public ArCallButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (isInEditMode()) {
            // In the layout editor there is no call, so the default buttons are inflated to give
            // the preview something to show.
            inflate(DEFAULT_BUTTONS);
        }
    }
    
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
    
    @Override
    public boolean isRemote() {
        return false;
    }
    
    @Override
    public void show() {
        if (Rtcc.instance().call().activeCall == null) {
            // GONE instead of an empty bar, so the bar takes no space until a call exists.
            setVisibility(View.GONE);
        } else {
            super.show();
        }
    }
    
    @Override
    public void inflate(CallButton... buttons) {
        // Example: null or an empty array gives all three defaults, while {HANGUP, X, MICRO}
        // becomes {HANGUP, MICRO}, keeping the requested order and any duplicates.
        List<CallButton> result = new ArrayList<>(Arrays.asList(
                buttons == null || buttons.length <= 0 ? DEFAULT_BUTTONS : buttons));
    
        result.retainAll(Arrays.asList(DEFAULT_BUTTONS));
    
        super.inflate(result.toArray(new CallButton[0]));
    }
    
    @Override
    public void update(Call call) {
        // A missing or inactive call leaves every button in its previous state.
        if (call == null || call.status != Call.Status.ACTIVE) return;
        
        CallMicState micState = call.micState;
        CallVideoState videoState = call.videoState;
        
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof CallButtonImageView)) continue;
            
            CallButtonImageView imageView = (CallButtonImageView) child;
            CallButton callButton = imageView.getType();
            switch (callButton) {
                case MICRO:
                    // When muting is not allowed, the activated state keeps its previous value,
                    // and the button is still enabled.
                    if (micState.muteAllowed) {
                        boolean transmitting = !micState.muted;
                        imageView.setActivated(transmitting);
                    }
                    imageView.setEnabled(true);
                    break;
                case VIDEO:
                    imageView.setActivated(videoState.isActive());
                    imageView.setEnabled(true);
                    break;
                case HANGUP:
                    imageView.setEnabled(true);
                    break;
                default:
                    // Any other button type is hidden and disabled.
                    imageView.setVisibility(View.GONE);
                    imageView.setEnabled(false);
                    break;
            }
        }
    }
}
