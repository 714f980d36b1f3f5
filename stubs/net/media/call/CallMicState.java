// Stand-in for the video-call SDK (not served).
package net.media.call;

public class CallMicState {

    public boolean muted;
    public boolean muteAllowed = true;

    public void setMuted(boolean muted) {
        if (muteAllowed) this.muted = muted;
    }
}
