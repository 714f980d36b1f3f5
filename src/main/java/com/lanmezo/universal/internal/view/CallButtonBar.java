/*
 * Builds one image view per button and forwards its clicks; subclasses decide whether the bar is
 * remote and how a call's state updates it.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.universal.content.ArContent;

import net.rtccloud.sdk.Call;

/** A bar of call buttons; a click on one goes to the listener. */
public abstract class CallButtonBar extends LinearLayout {

    public interface Listener {
        void onCallButtonClick(CallButtonImageView buttonView, CallButton button, boolean isLocal);
    }

    private Listener listener;

    public CallButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract boolean isRemote();

    public abstract void update(Call call);

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void inflate(CallButton... buttons) {
        // Existing buttons are removed first, so the bar then holds exactly the given buttons in
        // the given order.
        removeAllViews();
        for (CallButton button : buttons) {
            CallButtonImageView view = new CallButtonImageView(getContext(), button);
            view.setOnClickListener(clicked -> {
                // isLocal is the negation of isRemote; with no listener set, a click does nothing.
                if (listener != null) listener.onCallButtonClick(view, button, !isRemote());
            });
            addView(view);
        }
    }

    public void build(ArContent content, boolean visible) {
        // content must not be null; its buttons replace the bar's before the bar is shown or
        // hidden.
        inflate(content.callButtons);
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    public void setOnCallButtonClickListener(Listener listener) {
        this.listener = listener;
    }
}
