/*
 * Runs XMLDocumentFactory.main on a file's EAs and an XML path, expecting its printed
 * serialization check to pass for values that are empty or binary.
 */
package net.ralretix.jwps.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.GZIPOutputStream;
import net.ralretix.jwps.data.WPSConstants;

import net.ralretix.jwps.ea.ByteArrayEA;
import net.ralretix.jwps.ea.FileEAs;
import net.ralretix.jwps.ea.MVMTEA;
import net.ralretix.jwps.ea.StringEA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDocumentFactoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void roundTripOfEmptyValues() throws Exception {
    File data = tmp.newFile("data.txt");
    FileEAs feas = new FileEAs(data);
    // An empty string and an MVMT created with no entries are the edge cases here.
    feas.setEA(new StringEA("MY.EMPTY", ""));
    feas.setEA(new MVMTEA(".TYPE"));
    String xml = new File(tmp.getRoot(), "eas.xml").getPath();
    // The output of main is captured with Output.of and passed as the assertion message.
    String out = Output.of(() -> XMLDocumentFactory.main(new String[] {data.getPath(), xml}));
    assertTrue(out, out.contains("serialization check ok"));
  }

  @Test
  public void roundTripOfGzipData() throws Exception {
    // Gzip-compressed bytes give a binary value that is not text, stored as EAT_BINARY and not
    // critical.
    ByteArrayOutputStream gzip = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
      out.write("packed".getBytes());
    }
    File data = tmp.newFile("data.bin");
    new FileEAs(data).setEA(new ByteArrayEA("MY.GZIP", gzip.toByteArray(), WPSConstants.EAT_BINARY, false));
    String xml = new File(tmp.getRoot(), "eas.xml").getPath();
    String out = Output.of(() -> XMLDocumentFactory.main(new String[] {data.getPath(), xml}));
    assertTrue(out, out.contains("serialization check ok"));
  }
}
