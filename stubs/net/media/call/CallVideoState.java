// Stand-in for the video-call SDK (not served): active or stopped video, and what is attached to it.
package net.media.call;

public class CallVideoState {

    private boolean active = true;
    private Object attached;

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
        attached = null;
    }

    public void attach(Object consumer) {
        attached = consumer;
    }

    public void detach() {
        attached = null;
    }

    public Object getAttached() {
        return attached;
    }
}
