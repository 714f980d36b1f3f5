/*
 * Singleton that makes position arrays of a requested length, in the form Stream.toArray takes.
 */
package com.app.extras.ar;

import com.lanmezo.universal.ar.ArPosition;

import java.util.function.IntFunction;

public enum ArPositionArrayFactory implements IntFunction<ArPosition[]> {
    INSTANCE;

    @Override
    public ArPosition[] apply(int size) {
        return new ArPosition[size];
    }
}
