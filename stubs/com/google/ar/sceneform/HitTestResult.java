// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform;

public class HitTestResult {

    private final Node node;

    HitTestResult(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
