/*
 * Runs external programs through a bridge from JWPBridgeFactory and checks the exit codes it
 * answers.
 */
package net.ralretix.jwps.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import net.ralretix.jwps.JWPException;

import org.junit.Test;

public class BridgeTest {

  static Object run(String... args) throws JWPException {
    JWPBArguments arguments = new JWPBArguments();
    arguments.addAll(Arrays.asList(args));
    return new JWPBridgeFactory().newInstance().execute(arguments);
  }

  @Test
  public void runsAProgramAndAnswersItsExitCode() throws Exception {
    assertEquals(0, run("true"));
    // With sh -c the word after the script becomes $0, so this exits with 3.
    assertEquals(3, run("sh", "-c", "exit $0", "3"));
    try {
      // An unknown program must throw JWPException, not answer a code.
      run("no-such-program-here");
      fail("a missing program ran");
    } catch (JWPException expected) {
    }
  }
}
