/*
 * Adding a listener subscribes the step on the call's bus, and removing the last one unsubscribes
 * it. While subscribed, the step splits each message into action and payload and passes them to
 * every listener.
 */
package com.app.universal.scenario.step;

import com.lanmezo.universal.ar.ArConfig;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.scenario.Step;

import net.media.call.bus.Subscribe;
import net.rtccloud.sdk.Rtcc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A scenario step; it hands its status listeners the call's data channel messages. */
public class ScenarioStep extends Step {

    public interface Listener {
        void onMessage(DataChannelAction action, String payload);
    }

    public final Data data = new Data();
    /**
     * Copy-on-write, so a listener may add or remove listeners while a message is being delivered.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addStatusListener(Listener listener) {
        listeners.add(listener);
        Rtcc.instance().bus().register(this);
    }

    public void removeStatusListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) Rtcc.instance().bus().unregister(this);
    }

    /** Reads a message as {@link DataChannelAction#send(String)} writes it; an unknown action is ignored. */
    @Subscribe
    public void onDataChannelMessage(String message) {
        // Limit 2 keeps later separators in the payload, e.g. AR_POPUP:{"a":"b:c"} gives AR_POPUP
        // and the whole JSON; with no separator, parts has one element and the payload is null.
        String[] parts = message.split(DataChannelAction.SEPARATOR, 2);
        for (DataChannelAction action : DataChannelAction.values()) {
            if (action.name().equals(parts[0])) {
                for (Listener listener : listeners) listener.onMessage(action, parts.length > 1 ? parts[1] : null);
            }
        }
    }

    public static class Data {
        public final Config config = new Config();
    }

    public static class Config {
        public ArConfig arConfig;
    }
}
