/*
 * Singleton function that logs each error through the scene controller's logger and always returns
 * null.
 */
package com.app.extras.ar;

import java.util.function.Function;

public enum ArErrorLogger implements Function<Throwable, Void> {
    INSTANCE;

    @Override
    public Void apply(Throwable error) {
        ArSessionHelper.LOG.error(error);
        return null;
    }
}
