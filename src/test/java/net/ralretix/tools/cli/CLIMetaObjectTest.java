/*
 * Feeds scripted input to a CLIMetaObject shell and checks which commands reach a
 * CLICommandInterface implementation and what the shell prints. run swaps System.in and System.out
 * around start and restores them afterwards, so start must return when input ends or exit is read.
 */
package net.ralretix.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CLIMetaObjectTest
{
    public static class Commands implements CLICommandInterface
    {
        /**
         * Collects every argument given to greet, so tests can see which calls arrived.
         */
        List<String> greeted = new ArrayList<String>();

        public String getPrompt() { return "> "; }

        public void greet(CLIArgVector args)
        {
            for (int i = 0; i < args.getArgSize(); i++)
                greeted.add(args.getArgAt(i));
        }
    }

    static class Shell extends CLIMetaObject
    {
        Shell(CLICommandInterface cci) { super(cci); }
        /**
         * Empty banner and help keep the printed text to the shell's own responses.
         */
        public void printBanner() { }
        public void printHelp() { }
    }

    /** Runs the shell on the given input and answers what it printed. */
    static String run(Commands commands, String input)
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(printed, true));
            new Shell(commands).start();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test(timeout = 10000)
    public void readsCommandsUntilExit()
    {
        Commands commands = new Commands();
        // GREET in capitals still reaches greet, the quoted phrase stays one argument, frobnicate
        // is unknown, the line with an unbalanced quote cannot be parsed, and greet late after
        // exit never runs.
        String printed = run(commands, "GREET \"hello world\" x\nfrobnicate\ngreet \"open\nexit\ngreet late\n");
        assertEquals(List.of("hello world", "x"), commands.greeted);
        assertTrue(printed.contains("Command not found"));
        assertTrue(printed.contains("greet"));
        assertTrue(printed.contains("Couldn't parse the command"));
        assertTrue(printed.contains("exiting ..."));
    }

    @Test(timeout = 10000)
    public void endsAtTheEndOfInput()
    {
        Commands commands = new Commands();
        // No trailing newline: the last line must still run before end of input ends the shell.
        String printed = run(commands, "greet a");
        assertEquals(List.of("a"), commands.greeted);
        assertFalse(printed.contains("internal error"));
    }
}
