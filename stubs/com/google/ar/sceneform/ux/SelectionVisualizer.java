// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

public interface SelectionVisualizer {

    void applySelectionVisual(Node node);

    void removeSelectionVisual(Node node);
}
