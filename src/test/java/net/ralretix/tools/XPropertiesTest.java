/*
 * Writes a temporary properties file and reads each kind of value through the typed getters of
 * XProperties.
 */
package net.ralretix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XPropertiesTest
{
    @Test
    public void typedGettersReadTheFile() throws Exception
    {
        File file = File.createTempFile("xprops", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "flag=true\noff=no\ncount=12\nname=fred\ndir=target/sd\n");
        XProperties xp = new XProperties(file.getPath());
        assertTrue(xp.getBoolean("flag"));
        // Only text equal to true, ignoring case, reads as true, so no and a missing key both give
        // false.
        assertFalse(xp.getBoolean("off"));
        assertFalse(xp.getBoolean("missing"));
        assertEquals(12, xp.getInt("count"));
        assertEquals("fred", xp.getString("name"));
        // getFile keeps the relative path as written.
        assertEquals(new File("target/sd"), xp.getFile("dir"));
    }
}
