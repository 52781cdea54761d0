/*
 * Starts the project's command-line programs in separate JVMs, or runs their main methods in this
 * one, and checks the text they print and the object state they leave behind. The shared run
 * helper launches a program with the test classpath and target/native as native library path, and
 * answers its merged standard output and error. Other tests call the library directly on objects
 * created in a temporary folder.
 */
package net.ralretix.jwps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralretix.jwps.abs.JWPProgram;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPDataFile;
import net.ralretix.jwps.util.Output;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Workplace Shell programs, started as the README starts them; the stand-in prints their actions. */
public class ProgramsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Reads the whole output before waitFor, since a child that fills its pipe would block; the exit
   * code is ignored, so callers judge only by the printed text, decoded as UTF-8.
   */
  public static String run(String program, String... args) throws Exception {
    List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"), program));
    command.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    return out;
  }

  @Test
  public void jwpUtilOpensTheDefaultView() throws Exception {
    File file = tmp.newFile("a.txt");
    // The expected path is canonical, so the program must report the resolved file, not the path
    // as given.
    assertTrue(run("net.ralretix.jwps.JWPUtil", file.getPath()).contains("open view 4 of " + file.getCanonicalPath()));
    assertTrue(run("net.ralretix.jwps.JWPUtil", new File(tmp.getRoot(), "none").getPath()).contains("JWPException"));
  }

  @Test
  public void librariesInTheWorkingFolder() throws Exception {
    // No java.library.path here: the working folder is target/native, so the libraries must be
    // found from there.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("java.class.path"), "net.ralretix.jwps.fs.__JWPFolder").directory(new File("target/native")).start();
    assertTrue(new String(p.getInputStream().readAllBytes()).contains("in __JWPfolder main"));
  }

  @Test
  public void idOfAHandleIsNoPath() {
    try {
      // An Identifier made from a handle alone has no path, so getID must throw JWPException.
      new Identifier(5).getID();
      throw new AssertionError("an id for a handle alone");
    } catch (JWPException expected) {
    }
  }

  @Test
  public void utilOpensRestartsAndShutsDown() throws Exception {
    assertTrue(run("net.ralretix.jwps.tools.Util", "-open", tmp.getRoot().getPath()).contains("open view 1 of "));
    assertTrue(run("net.ralretix.jwps.tools.Util", "-restart").contains("restartWPS"));
    assertTrue(run("net.ralretix.jwps.tools.Util", "-shutdown").contains("shutdown"));
  }

  @Test
  public void objectDriverClearsTheTemplateBit() throws Exception {
    String path = tmp.newFile("template.txt").getPath();
    __JWPDataFile file = new __JWPDataFile(path);
    file.setStyleBit(WPSConstants.OBJSTYLE_TEMPLATE, true);
    // __JWPObject.main runs in this JVM with its standard output captured; afterwards the template
    // bit must be cleared on the file.
    String out = Output.of(() -> __JWPObject.main(new String[] {path}));
    assertTrue(out, out.contains("file is template = true"));
    assertFalse(file.getStyleBit(WPSConstants.OBJSTYLE_TEMPLATE));
  }

  @Test
  public void showPopupGoesToTheObject() throws Exception {
    JWPProgram program = new JWPProgram(new Identifier(JWPUtil.createObject("WPProgram", "popup", null, tmp.getRoot().getPath(), JWPConstants.CREATE_FAIL_IF_EXISTS)));
    program.showPopup();
    JWPUtil.destroyObject(program.getHandle());
    try {
      program.showPopup();
      throw new AssertionError("a deleted object showed its pop-up menu");
    } catch (JWPException expected) {
    }
  }
}
