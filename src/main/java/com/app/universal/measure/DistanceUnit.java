/*
 * Unit systems for reported distances, metric or imperial.
 */
package com.app.universal.measure;

public enum DistanceUnit {
    METRIC,
    IMPERIAL
}
