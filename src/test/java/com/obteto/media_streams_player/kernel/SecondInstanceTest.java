package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A session that did not end normally leaves the running flag set: the next start warns about
 * another instance, and No ends the program cleanly.
 */
public class SecondInstanceTest {

    @Test
    public void answeringNoToTheSecondInstanceWarningExitsCleanly() throws Exception {
        File home = Session.newFolder("home");
        Session.run(home, "halt");

        Process second = Session.run(home, "no");
        String log = new String(Files.readAllBytes(new File(home, "session.log").toPath()));
        assertFalse(log, log.contains("NullPointerException"));
        assertEquals(log, 0, second.exitValue());
    }
}
