/*
 * AR settings of a step; unit stays null unless set.
 */
package com.lanmezo.universal.ar;

import com.app.universal.measure.DistanceUnit;

public class ArConfig {

    public DistanceUnit unit;
}
