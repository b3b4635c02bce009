package com.sytevio.utils.exception;

import com.sytevio.utils.datastorage.file.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常：把堆栈追加写入崩溃日志（getCrashPath()/crash.log），再交给原来的处理器
 */
public class UnCheckedExceptiondHandler implements Thread.UncaughtExceptionHandler {

    public static final String NO_LOG = "no crash_log !";
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private static File logFile() {
        return new File(PathUtil.getCrashPath() + "crash.log");
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(logFile(), true));
            pw.println("---- " + new java.util.Date() + " " + t.getName());
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /** 崩溃日志全文，没有日志时为 NO_LOG */
    public static String readLog() {
        File f = logFile();
        if (!f.exists() || f.length() == 0) {
            return NO_LOG;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            byte[] buf = new byte[(int) f.length()];
            int n = in.read(buf);
            in.close();
            return new String(buf, 0, Math.max(n, 0), "UTF-8");
        } catch (Exception e) {
            return NO_LOG;
        }
    }
}
