package net.ralretix.tools.cli;

/**
 * All command line user interfaces should implement this
 */
public interface CLICommandInterface
{
    public String getPrompt();

}
