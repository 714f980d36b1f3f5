/*
 * Process-wide distance unit, metric until set; capture data copies it.
 */
package com.app.extras.ar;

import com.app.universal.measure.DistanceUnit;

public final class ArMeasurementUnits {

    public static DistanceUnit distanceUnit = DistanceUnit.METRIC;

    private ArMeasurementUnits() {
    }
}
