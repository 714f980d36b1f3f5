// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform;

public class FrameTime {
}
