package com.app.extras.ar;

import com.app.universal.content.ArContent;
import com.app.universal.measure.DistanceUnit;
import com.lanmezo.universal.ar.ArPosition;

/** What a capture records beside its image: the content id, the points' positions (null with none) and their unit. */
public class ArCaptureData {

    public final transient ArContent content;
    public final String contentId;
    public final ArPosition[] positions;
    public final DistanceUnit unit = ArMeasurementUnits.distanceUnit;

    public ArCaptureData(ArContent content, String contentId, ArPosition[] positions) {
        this.content = content;
        this.contentId = contentId;
        this.positions = positions;
    }
}
