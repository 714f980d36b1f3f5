// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {

    final List<Node> children = new ArrayList<>();

    public List<Node> getChildren() {
        return children;
    }
}
