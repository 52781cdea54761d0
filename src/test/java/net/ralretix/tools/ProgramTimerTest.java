/*
 * Starts ProgramTimer in another JVM with delay 1 and a touch command, and waits until the touched
 * file appears.
 */
package net.ralretix.tools;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ProgramTimerTest
{
    @Test(timeout = 20000)
    public void startsTheProgramAfterTheDelay() throws Exception
    {
        File made = new File(System.getProperty("java.io.tmpdir"), "programtimer-" + System.nanoTime());
        Process timer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), ProgramTimer.class.getName(), "1", "touch " + made.getPath()).start();
        // Checked right after start, before the delay ends; the nanoTime name keeps an older file
        // from matching.
        assertTrue(!made.exists());
        timer.waitFor();   // the JVM ends once the program has started
        while (!made.exists())
            Thread.sleep(100);
        made.delete();
    }
}
