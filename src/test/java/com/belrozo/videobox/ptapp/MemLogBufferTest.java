/*
 * Checks that MemLogBuffer holds entries while PTApp's memory log is closed and hands them over on
 * flush, stamped with their time. Entries logged while the log is open go straight in.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.util.MemLogBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** In the stand-in's package, to open its memory log and read it. */
@RunWith(RobolectricTestRunner.class)
public class MemLogBufferTest {

    @Test
    public void refusedEntriesAreQueuedAndFlushedWithTheirTime() {
        PTApp engine = PTApp.getInstance();
        engine.memLog.clear();
        // With the log marked closed, queueLog must queue instead of writing, so memLog stays
        // empty.
        engine.memLogOpen = false;
        MemLogBuffer.queueLog(4, "early");
        MemLogBuffer.queueLog(4, "");
        assertTrue(engine.memLog.isEmpty());

        engine.memLogOpen = true;
        MemLogBuffer.queueLog(3, "direct");
        // Two flushes still give exactly two entries, so a flush empties the queue; the empty
        // message never arrives.
        MemLogBuffer.flush();
        MemLogBuffer.flush();
        assertEquals(2, engine.memLog.size());
        assertEquals("3 direct", engine.memLog.get(0));
        // A queued entry keeps its level and gains a bracketed timestamp with milliseconds and
        // zone offset before the text.
        assertTrue(engine.memLog.get(1), engine.memLog.get(1).matches(
                "4 \\[\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}\\] early"));
    }
}
