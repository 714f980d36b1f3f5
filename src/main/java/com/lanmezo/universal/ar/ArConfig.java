package com.lanmezo.universal.ar;

import com.app.universal.measure.DistanceUnit;

/**
 * AR settings of a scenario step.
 */
public class ArConfig {

    public DistanceUnit unit;
}
