/*
 * Marks a selected node by parenting one shared footprint node to it.
 */
package com.app.extras.ar;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.ux.SelectionVisualizer;

public class ArFootprintSelector implements SelectionVisualizer {

    public final Node footprint = new Node();

    @Override
    public void applySelectionVisual(Node node) {
        footprint.setParent(node);
    }

    @Override
    public void removeSelectionVisual(Node node) {
        // Deselecting a node that no longer holds the footprint leaves it where it is.
        if (footprint.getParent() == node) {
            footprint.setParent(null);
        }
    }
}
