package com.app.extras.ar;

import android.content.SharedPreferences;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The placed points; the last cleared ones can be brought back. */
public class ArNodeRegistry {

    public SharedPreferences settings;
    public final List<Node> nodes = Collections.synchronizedList(new ArrayList<>());
    private List<Node> clearedNodes = new ArrayList<>();
    private NodeParent clearedParent;

    /** Removes the points from the scene; returns whether there was any. */
    public boolean clearNodes() {
        synchronized (nodes) {
            if (nodes.isEmpty()) return false;
            clearedNodes = new ArrayList<>(nodes);
            clearedParent = clearedNodes.get(0).getParent();
            for (Node node : clearedNodes) {
                node.setParent(null);
            }
            nodes.clear();
            return true;
        }
    }

    /** Puts the last cleared points back into the scene. */
    public void undoClearNodes() {
        synchronized (nodes) {
            for (Node node : clearedNodes) {
                node.setParent(clearedParent);
            }
            nodes.addAll(clearedNodes);
            clearedNodes = new ArrayList<>();
        }
    }
}
