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
        ProgramTimer.main(new String[] { "1", "touch " + made.getPath() });
        assertTrue(!made.exists());
        while (!made.exists())
            Thread.sleep(100);
        made.delete();
    }
}
