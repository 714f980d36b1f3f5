// Stand-in for the video-call SDK (not served).
package net.rtccloud.sdk.event.call;

import net.rtccloud.sdk.Call;

public class StatusEvent {

    public final Call.Status status;

    public StatusEvent(Call.Status status) {
        this.status = status;
    }
}
