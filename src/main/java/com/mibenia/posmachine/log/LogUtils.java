package com.mibenia.posmachine.log;

import android.content.Context;
import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;

import java.io.File;

/**
 * Static logging wrapper. Each call writes to Logcat and, once init has run, some calls also write
 * to Logan files. Not every variant checks isLogEnable.
 */
public class LogUtils {

    /**
     * 日志类型
     * 1 Debug
     * 2 Info
     * 3 Verbose
     * 4 Error
     */
    private static int LOGAN_TYPE_D = 1;
    private static int LOGAN_TYPE_I = 2;
    private static int LOGAN_TYPE_V = 3;
    private static int LOGAN_TYPE_E = 4;

    private static String TAG = "Pos";

    //Log开关
    private static boolean isLogEnable = true;
    //是否初始化成功
    private static boolean isLoganInit = false;

    /**
     * Logan 日志框架初始化
     *
     * @param context ApplicationContext
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Same folder as setPath below. It is only used for the debug line at the end.
        String LOG_PATH = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "logan_ygj";
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(context.getExternalFilesDir(null).getAbsolutePath())
                .setPath(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "logan_ygj")
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build();
        Logan.init(config);
        // Set only after Logan.init returns. Until then every call writes to Logcat only.
        isLoganInit = true;
        // d(msg) never writes to Logan, so this path appears only in Logcat, and only while
        // logging is enabled.
        d("Log存取路径" + LOG_PATH);
    }

    /**
     * 配置日志是否打印
     *
     * @param enable 是否打印
     */
    public static void setLogEnable(boolean enable) {
        isLogEnable = enable;
        // Also switches Logan's own debug output, not only this class's Logcat gate.
        Logan.setDebug(enable);
    }

    /**
     * Debug Log
     *
     * @param tag     标签
     * @param msg     内容
     */
    public static void d(String tag, String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Index 3 is taken as the caller's frame, so it depends on call depth. Adding another
            // wrapper level shifts the frame that is picked.
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.d(tag, rebuildMsg(stackTraceElement, msg));
            if (isLoganInit) {
                // Tag and message are joined with no separator, e.g. tag "Pos" and msg "ok" are
                // stored as "Posok".
                Logan.w(tag + msg, LOGAN_TYPE_D);
            }
        }
    }

    /**
     * Info Log
     *
     * @param tag     标签
     * @param msg     内容
     */
    public static void i(String tag, String msg) {
        // Not gated by isLogEnable: it always reaches Logcat.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement stackTraceElement = stackTraceElements[3];
        Log.i(tag, rebuildMsg(stackTraceElement, msg));
        if (isLoganInit) {
            Logan.w(tag + msg, LOGAN_TYPE_I);
        }
    }

    /**
     * Verbose Log
     *
     * @param tag     标签
     * @param msg     内容
     */
    public static void v(String tag, String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.v(tag, rebuildMsg(stackTraceElement, msg));
        }
        // Logan gets the message without the tag, whether or not logging is enabled.
        if (isLoganInit) {
            Logan.w(msg, LOGAN_TYPE_V);
        }
    }

    /**
     * Warn Log
     *
     * @param tag     标签
     * @param msg     内容
     */
    public static void w(String tag, String msg) {
        // Warnings go to Logcat only and never to Logan.
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.w(tag, rebuildMsg(stackTraceElement, msg));
        }
    }

    /**
     * Error Log
     *
     * @param tag     标签
     * @param msg     内容
     */
    public static void e(String tag, String msg) {
        // Not gated by isLogEnable.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement stackTraceElement = stackTraceElements[3];
        Log.e(tag, rebuildMsg(stackTraceElement, msg));
        if (isLoganInit) {
            Logan.w(tag + msg, LOGAN_TYPE_E);
        }
    }

    /**
     * Debug Log
     *
     * @param msg 日志内容
     */
    public static void d(String msg) {
        // Logcat only; nothing is written to Logan.
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.d(TAG, rebuildMsg(stackTraceElement, msg));
        }
    }

    /**
     * Info Log
     *
     * @param msg 日志内容
     */
    public static void i(String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.i(TAG, rebuildMsg(stackTraceElement, msg));
        }
        if (isLoganInit) {
            Logan.w(msg, LOGAN_TYPE_I);
        }
    }

    /**
     * Verbose Log
     *
     * @param msg 日志内容
     */
    public static void v(String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.v(TAG, rebuildMsg(stackTraceElement, msg));
        }
    }

    /**
     * Warn Log
     *
     * @param msg 日志内容
     */
    public static void w(String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.w(TAG, rebuildMsg(stackTraceElement, msg));
        }
    }

    /**
     * Error Log
     *
     * @param msg 日志内容
     */
    public static void e(String msg) {
        if (isLogEnable) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement stackTraceElement = stackTraceElements[3];
            Log.e(TAG, rebuildMsg(stackTraceElement, msg));
        }
        // The Logan write happens even when logging is disabled.
        if (isLoganInit) {
            Logan.w(msg, LOGAN_TYPE_E);
        }
    }

    /**
     * 处理LOG显示样式
     *
     * @param stackTraceElement 调用栈元素
     * @param msg               内容
     */
    private static String rebuildMsg(StackTraceElement stackTraceElement, String msg) {
        // Output is msg unchanged; the stack element does not affect it.
        StringBuffer target = new StringBuffer();
        target.append(msg);
        return target.toString();
    }

    /**
     * 控制台输出超出4k
     *
     * @param tag    TAG
     * @param longLog LOG
     */
    public static void logOver4k(String tag, String longLog) {
        // Logcat cuts long entries, so output is split into 4000-char pieces. For example, 9500
        // chars give two 4000-char pieces and a final 1500, each through i() and so each into
        // Logan. A null longLog throws.
        if (longLog.length() < 4000 || longLog.length() == 4000) {
            i(tag, longLog);
        } else {
            while (longLog.length() > 4000) {
                String logContent = longLog.substring(0, 4000);
                longLog = longLog.substring(4000);
                i(tag, logContent);
            }
            i(tag, longLog);
        }
    }

}
