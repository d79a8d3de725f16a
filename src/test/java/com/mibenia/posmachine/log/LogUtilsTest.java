/*
 * Checks that once the application has run LogUtils.init, LogUtils.i and LogUtils.e write their
 * lines into Logan's log file under the app's external files directory.
 */
package com.mibenia.posmachine.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dianping.logan.Logan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {
    /** MyApplication has run LogUtils.init: the lines the app logs land in Logan's file. */
    @Test
    public void writesLinesToLoganAfterInit() throws Exception {
        // The nanoTime suffix makes the lines unique to this run, so lines left in the file by
        // earlier runs cannot satisfy the checks.
        String id = Long.toString(System.nanoTime());
        LogUtils.i("pos", "pos:打印成功" + id);
        LogUtils.e("出错" + id);
        File file = Logan.logFile();
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "logan_ygj/logan.log"), file);
        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each line holds a level number, then the tag and message joined with no separator: tag
        // "pos" plus message "pos:…" reads "pospos:…".
        assertTrue(log, log.contains(" 2 pospos:打印成功" + id + "\n"));
        assertTrue(log, log.contains(" 4 出错" + id + "\n"));
    }
}
