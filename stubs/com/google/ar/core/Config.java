// Stand-in for ARCore's session configuration (not served): keeps the modes set.
package com.google.ar.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Modes are only recorded in the set, with no getters such as ARCore's getFocusMode.
 */
public class Config {

    public enum FocusMode { AUTO }

    public enum PlaneFindingMode { HORIZONTAL_AND_VERTICAL }

    public enum LightEstimationMode { DISABLED }

    public enum CloudAnchorMode { DISABLED }

    public enum AugmentedFaceMode { DISABLED }

    public enum UpdateMode { LATEST_CAMERA_IMAGE }

    public final Set<Enum<?>> modes = new HashSet<>();

    public Config(Session session) {
    }

    public void setFocusMode(FocusMode mode) { modes.add(mode); }

    public void setPlaneFindingMode(PlaneFindingMode mode) { modes.add(mode); }

    public void setLightEstimationMode(LightEstimationMode mode) { modes.add(mode); }

    public void setCloudAnchorMode(CloudAnchorMode mode) { modes.add(mode); }

    public void setAugmentedFaceMode(AugmentedFaceMode mode) { modes.add(mode); }

    public void setUpdateMode(UpdateMode mode) { modes.add(mode); }
}
