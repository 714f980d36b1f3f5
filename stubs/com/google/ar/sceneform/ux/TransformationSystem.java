// Stand-in for Sceneform's transformation system (a renderer, not served): a tap on a node selects it.
package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;

public class TransformationSystem {

    private final SelectionVisualizer selectionVisualizer;
    private Node selectedNode;

    public TransformationSystem(DisplayMetrics displayMetrics, SelectionVisualizer selectionVisualizer) {
        this.selectionVisualizer = selectionVisualizer;
    }

    public void onTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
        Node node = hitTestResult.getNode();
        // Selects any hit node on ACTION_UP; Sceneform selects only TransformableNodes and also
        // handles drag, pinch and twist.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP || node == null || node == selectedNode) return;
        if (selectedNode != null) selectionVisualizer.removeSelectionVisual(selectedNode);
        selectedNode = node;
        selectionVisualizer.applySelectionVisual(node);
    }
}
