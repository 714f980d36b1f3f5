package com.app.universal.measure;

/**
 * Units of measured distances.
 */
public enum DistanceUnit {
    METRIC,
    IMPERIAL
}
