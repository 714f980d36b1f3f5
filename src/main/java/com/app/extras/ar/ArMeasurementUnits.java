package com.app.extras.ar;

import com.app.universal.measure.DistanceUnit;

/**
 * The units of the AR measurements now in force.
 */
public final class ArMeasurementUnits {

    public static DistanceUnit distanceUnit = DistanceUnit.METRIC;

    private ArMeasurementUnits() {
    }
}
