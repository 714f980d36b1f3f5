// Stand-in for Sceneform's node (a renderer, not served): parent, world position, look direction, light, renderable.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Light;
import com.google.ar.sceneform.rendering.Material;

public class Node extends NodeParent {

    public Vector3 lookDirection;
    public Light light;
    public Material renderable;
    private NodeParent parent;
    private Vector3 worldPosition = Vector3.zero();

    public NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent parent) {
        if (this.parent != null) this.parent.children.remove(this);
        this.parent = parent;
        if (parent != null) parent.children.add(this);
    }

    public Vector3 getWorldPosition() {
        return worldPosition;
    }

    /**
     * Stored as given and never derived from the parent, so moving a parent leaves its children
     * where they are, unlike Sceneform.
     */
    public void setWorldPosition(Vector3 position) {
        worldPosition = position;
    }

    public void setLookDirection(Vector3 direction) {
        lookDirection = direction;
    }

    public void setLight(Light light) {
        this.light = light;
    }

    public void setRenderable(Material renderable) {
        this.renderable = renderable;
    }
}
