// Stand-in for the video-call SDK (not served): its bus, status and active call.
package net.rtccloud.sdk;

import net.media.call.bus.Bus;

public class Rtcc {

    public enum Status { CONNECTED, NETWORK_LOST }

    public static class Calls {
        public Call activeCall;
    }

    private static final Rtcc INSTANCE = new Rtcc();

    private final Bus bus = new Bus();
    private final Calls calls = new Calls();
    private Status status = Status.CONNECTED;

    public static Rtcc instance() {
        return INSTANCE;
    }

    public Bus bus() {
        return bus;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        bus.post(status);
    }

    public Calls call() {
        return calls;
    }
}
