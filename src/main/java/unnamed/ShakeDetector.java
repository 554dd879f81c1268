/*
 * Registers itself for accelerometer readings in start() and removes itself in stop(). Between
 * those calls, each reading whose overall magnitude passes the threshold calls the listener. There
 * is no cooldown, so one shake can produce several onShake calls in a row.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken (the accelerometer well above gravity), between
 * start() and stop().
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * The magnitude includes gravity, about 9.8 m/s² at rest, so a reading needs about 24.5 m/s²
     * in total to count.
     */
    private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private final SensorManager sensorManager;
    private OnShakeListener listener;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // If there is no sensor service or no accelerometer, start() does nothing and no shake is
        // ever reported.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // For example, x=20, y=10 and z=9.8 give a magnitude of about 24.4, just under the
        // threshold, so the listener is not called.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
