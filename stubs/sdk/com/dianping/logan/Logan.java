// Stand-in for the Logan logging library (com.dianping.logan), which cannot be had here. Each
// w(text, type) call appends one plain-text line to <path>/logan.log (path from LoganConfig,
// folders made as needed), laid out as "yyyy-MM-dd HH:mm:ss.SSS <type> <text>", with line breaks
// in the text written as \n. Before init nothing is written; setDebug(true) also echoes each line
// to standard output.
package com.dianping.logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logan {

    public static final String FILE_NAME = "logan.log";

    private static File file;
    private static boolean debug = false;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /** A config without a path leaves Logan off. */
    public static synchronized void init(LoganConfig loganConfig) {
        if (loganConfig == null || loganConfig.getPath() == null) {
            return;
        }
        file = new File(loganConfig.getPath(), FILE_NAME);
    }

    public static synchronized void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** The file the lines go to, or null before init. */
    public static synchronized File logFile() {
        return file;
    }

    public static synchronized void w(String log, int type) {
        if (file == null) {
            return;
        }
        String text = String.valueOf(log).replace("\r", "\\r").replace("\n", "\\n");
        String line = TIME.format(new Date()) + " " + type + " " + text + "\n";
        if (debug) {
            System.out.print("Logan: " + line);
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (debug) {
                System.out.println("Logan: cannot write " + file + ": " + e);
            }
        }
    }
}
