/*
 * Shares one SensorManager and Vibrator, taken from the first context passed to getInstance, for
 * vibrating and for attaching listeners to the default accelerometer at normal delay.
 */
package syvatix.com.syvatix_android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class SensorUtil {

    private SensorManager sensorManager;

    private Vibrator vibrator;


    /**
     * Public and static, so it can be read or replaced directly; getInstance creates it only when
     * null.
     */
    public static SensorUtil util;


    private SensorUtil() {
    }

    private SensorUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static SensorUtil getInstance(Context context) {
        if (util == null) {
            util = new SensorUtil(context);
        }
        return util;
    }


    public void vibrate(long mil) {
        vibrator.vibrate(mil);
    }


    public void registerListener(SensorEventListener listener) {
        sensorManager.registerListener(listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterListener(SensorEventListener listener) {
        // Removes the listener from every sensor it was registered for, not only the
        // accelerometer.
        sensorManager.unregisterListener(listener);
    }


}
