/*
 * Saves a file's EAs to XML with EAUtil, deletes them, restores them and checks that the restored
 * set equals the original, then that a broken XML file changes nothing.
 */
package net.ralretix.jwps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import net.ralretix.jwps.data.WPSConstants;

import net.ralretix.jwps.ea.ByteArrayEA;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.FileEAs;
import net.ralretix.jwps.ea.StringEA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EAUtilTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void saveDeleteReplace() throws Exception {
    File data = tmp.newFile("data.txt"), xml = new File(tmp.getRoot(), "eas.xml");
    FileEAs feas = new FileEAs(data);
    // The four EAs cover a critical flag, non-ASCII text, bytes with the high bit set and an empty
    // value, each of which must survive the XML round trip.
    feas.setEA(new StringEA("MY.CRITICAL", "keep me", WPSConstants.EAT_ASCII, true));
    feas.setEA(new StringEA(".SUBJECT", "café été"));
    feas.setEA(new ByteArrayEA("MY.BINARY", new byte[] {0, 1, (byte) 255}));
    feas.setEA(new ByteArrayEA("MY.EMPTY", new byte[0]));
    EAHashtable before = feas.getAllEAs();
    assertEquals("café été", ((StringEA) before.getEA(".SUBJECT")).getValue());

    EAUtil.main(new String[] {"-s", data.getPath(), xml.getPath()});
    EAUtil.main(new String[] {"-d", data.getPath()});
    assertEquals(0, feas.getAllEAs().size());
    EAUtil.main(new String[] {"-r", data.getPath(), xml.getPath()});
    assertEquals(before, feas.getAllEAs());
    assertTrue(feas.getEA("MY.CRITICAL").isCritical());

    // Truncated XML: the restore must return normally and leave the EAs as they were.
    Files.writeString(xml.toPath(), "<eaList><ea");
    EAUtil.main(new String[] {"-r", data.getPath(), xml.getPath()});
    assertEquals(before, feas.getAllEAs());
  }
}
