/*
 * Runs ListEAs.main in this JVM with its output captured, checking that every path argument is
 * listed and that a recursive walk keeps going past entries it cannot list.
 */
package net.ralretix.jwps.util;

import static org.junit.Assert.assertTrue;

import java.io.File;

import net.ralretix.jwps.ea.FileEAs;
import net.ralretix.jwps.ea.StringEA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ListEAsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void listsEveryPathGiven() throws Exception {
    File d1 = tmp.newFolder("d1"), d2 = tmp.newFolder("d2");
    File a = new File(d1, "a"), b = new File(d2, "b");
    a.createNewFile();
    b.createNewFile();
    new FileEAs(a).setEA(new StringEA("FIRST.EA", "one"));
    new FileEAs(b).setEA(new StringEA("SECOND.EA", "two"));
    String text = Output.of(() -> ListEAs.main(new String[] {d1.getPath(), d2.getPath()}));
    // The captured text is the assertion message, so a failure shows what was printed.
    assertTrue(text, text.contains("FIRST.EA") && text.contains("SECOND.EA"));
  }

  @Test
  public void walkGoesOnPastWhatCannotBeListed() throws Exception {
    tmp.newFile("a");
    // A named pipe made with mkfifo sits next to the file; the walk must go on and count only the
    // regular file.
    new ProcessBuilder("mkfifo", new File(tmp.getRoot(), "pipe").getPath()).start().waitFor();
    String text = Output.of(() -> ListEAs.main(new String[] {"-r", tmp.getRoot().getPath()}));
    assertTrue(text, text.contains("There were 1 files processed"));
  }
}
