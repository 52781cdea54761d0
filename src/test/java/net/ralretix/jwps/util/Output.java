/*
 * Captures what code prints on System.out by swapping in a byte buffer and restoring the old
 * stream in finally, even when the code throws.
 */
package net.ralretix.jwps.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a program prints on standard output. */
public class Output {
  public interface Program {
    void run() throws Exception;
  }

  public static String of(Program program) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      program.run();
    } finally {
      System.setOut(old);
    }
    return out.toString();
  }
}
