/*
 * Singleton that turns a Sceneform vector into a position with the same x, y and z, with no unit
 * conversion.
 */
package com.app.extras.ar;

import com.google.ar.sceneform.math.Vector3;
import com.lanmezo.universal.ar.ArPosition;

import java.util.function.Function;

public enum NodeWorldPositionMapper implements Function<Vector3, ArPosition> {
    INSTANCE;

    @Override
    public ArPosition apply(Vector3 position) {
        return new ArPosition(position.x, position.y, position.z);
    }
}
