package com.app.extras.ar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tracks the device orientation from the accelerometer and the magnetic field. */
public class SensorTracker implements SensorEventListener {

    public final SensorManager sensorManager;
    /** The device's rotation matrix, from device to world coordinates; zero until both sensors have reported. */
    public final float[] rotationMatrix = new float[9];
    private float[] gravity;
    private float[] geomagnetic;

    public SensorTracker(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        if (gravity != null && geomagnetic != null) {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
