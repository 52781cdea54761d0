/*
 * Checked exception with a message and optional cause; CLIMetaObject.parseCommandLine catches it
 * and reports that the command couldn't be parsed.
 */
package net.ralretix.tools.cli;

public class MalformedCommandException extends Exception
{

    public MalformedCommandException(String s, Throwable t) {
        super(s, t);
    }

    public MalformedCommandException(String s) {
        super(s);

    }
}
