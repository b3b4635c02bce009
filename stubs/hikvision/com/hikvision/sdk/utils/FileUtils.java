// Stand-in for Hikvision's FileUtils: the folder captured pictures go to (under the public Pictures folder).
package com.hikvision.sdk.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File getPictureDirPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HikvisionMobile");
        dir.mkdirs();
        return dir;
    }
}
