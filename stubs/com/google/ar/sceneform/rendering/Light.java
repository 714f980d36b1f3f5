// Stand-in for Sceneform (a renderer, not served).
package com.google.ar.sceneform.rendering;

public class Light {

    public enum Type { DIRECTIONAL }

    public Type type;
    public Color color;
    public boolean shadowCastingEnabled = true;

    public static Builder builder(Type type) {
        Builder builder = new Builder();
        builder.light.type = type;
        return builder;
    }

    public static class Builder {

        private final Light light = new Light();

        public Builder setColor(Color color) {
            light.color = color;
            return this;
        }

        public Builder setShadowCastingEnabled(boolean enabled) {
            light.shadowCastingEnabled = enabled;
            return this;
        }

        /**
         * Returns the same Light on each call, so later setters alter it; Sceneform builds a new
         * one.
         */
        public Light build() {
            return light;
        }
    }
}
