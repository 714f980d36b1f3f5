package com.app.universal.view;

import android.content.Context;
import android.os.Handler;

/** Call bar timer: the state refreshes the buttons each period; hideRunnable hides the bar and ends that. */
public class CallBarTimer {

    public interface Listener {
        void setCallBarVisible(boolean visible);

        void refreshCallButtons();
    }

    public final Handler handler;
    public final State state = new State();
    public final Runnable hideRunnable;
    private final Listener listener;
    private final long periodMillis;
    private final long delayMillis;

    public CallBarTimer(Context context, int periodSeconds, int delaySeconds, Listener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
        this.periodMillis = periodSeconds * 1000L;
        this.delayMillis = delaySeconds * 1000L;
        this.hideRunnable = () -> {
            handler.removeCallbacks(state);
            listener.setCallBarVisible(false);
        };
    }

    /** Cancels the pending hide. */
    public void cancel() {
        handler.removeCallbacks(hideRunnable);
    }

    public class State implements Runnable {

        @Override
        public void run() {
            listener.refreshCallButtons();
            handler.postDelayed(this, periodMillis);
        }

        /** Restarts the refreshes, the first after the delay. */
        public void reset() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, delayMillis);
        }
    }
}
