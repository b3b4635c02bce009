// Stand-in for Hikvision's SDKUtil: reads a camera's recording stores and the SDK's time strings.
package com.hikvision.sdk.utils;

import com.hikvision.sdk.net.bean.CameraInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SDKUtil {
    /** The platform version reported at login only tunes the native SDK, which is not here. */
    public static void analystVersionInfo(String version) {
    }

    /** The storage types holding the camera's recordings: none for the cameras here. */
    public static int[] processStorageType(CameraInfo cameraInfo) {
        return new int[0];
    }

    /** The recording store ids of the camera: none for the cameras here. */
    public static String[] processGuid(CameraInfo cameraInfo) {
        return new String[0];
    }

    /** A "yyyy-MM-dd'T'HH:mm:ss" time as a Calendar; null when it does not parse. */
    public static Calendar convertTimeString(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(time));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
