/*
 * Checks that RWSTest.getFolder answers the canonical path of the folder holding an object: the
 * file's parent, or JWP_HOME for the desktop id.
 */
package net.ralretix.jwps.service;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RWSTestTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void folderOfAFileAndOfTheDesktop() throws Exception {
    File file = tmp.newFile("a.txt");
    assertEquals(tmp.getRoot().getCanonicalPath(), new RWSTest().getFolder(file.getPath()));
    assertEquals(new File(System.getenv("JWP_HOME")).getCanonicalPath(), new RWSTest().getFolder("<WP_DESKTOP>"));
  }
}
