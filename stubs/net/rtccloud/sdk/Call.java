// Stand-in for the video-call SDK (not served): a call with its states, hang-up and data channel.
package net.rtccloud.sdk;

import net.media.call.CallMicState;
import net.media.call.CallVideoState;
import net.rtccloud.sdk.event.call.StatusEvent;

import java.util.ArrayList;
import java.util.List;

public class Call {

    public enum Status { CREATED, RINGING, CONNECTING, ACTIVE, ENDED }

    public Status status = Status.ACTIVE;
    public final CallMicState micState = new CallMicState();
    public final CallVideoState videoState = new CallVideoState();
    public final List<String> sentMessages = new ArrayList<>();

    /**
     * In this stub, send only appends the message to sentMessages, whereas the SDK's call sends it
     * over the call's data channel.
     */
    public void send(String message) {
        sentMessages.add(message);
    }

    public void receive(String message) {
        Rtcc.instance().bus().post(message);
    }

    public void hangup() {
        status = Status.ENDED;
        Rtcc.Calls calls = Rtcc.instance().call();
        if (calls.activeCall == this) calls.activeCall = null;
        Rtcc.instance().bus().post(new StatusEvent(status));
    }
}
