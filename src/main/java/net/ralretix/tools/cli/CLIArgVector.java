/*
 * Splits a range of command-line tokens into one switch and a list of plain arguments;
 * CLIMetaObject builds one from the tokens after the command name and passes it to the invoked
 * command method.
 */
package net.ralretix.tools.cli;

import java.util.Vector;

public class CLIArgVector
{
        StringVector args = new StringVector();
        String commandLineSwitch;

        public String getArgAt(int index)
        {
            return args.getStringAt(index);
        }

        public int getArgSize()
        {
            return args.size();
        }

        public StringVector getArgs()
        {
            return args;
        }
        
        public String getCommandLineSwitch()
        {
            return commandLineSwitch;
        }

        public String getLastArg()
        {
            String outS = null;
            // With no arguments this returns null.
            if ( 0<getArgSize() )
            {
                outS = getArgAt( getArgSize()-1 );
                return outS;
            }
            return null;
        }

        public boolean hasSwitch()
        {
            return commandLineSwitch!=null && 0<commandLineSwitch.length(); 
        }

        public CLIArgVector(Vector inV, int startIndex, int stopIndex)
        {
            setup(inV, startIndex, stopIndex);
        }

        public CLIArgVector(Vector inV)
        {
            setup(inV);
        }        

        public void setCommandLineSwitch(String newCommandLineSwitch)
        {
            commandLineSwitch = newCommandLineSwitch;
        }

        public void setup(Vector inV, int startIndex, int stopIndex)
        {
            boolean switchSet = false;
            // A stop index past the end is clamped to the vector size; a non-String element makes
            // the cast throw ClassCastException.
            for (int i=startIndex;i<Math.min(stopIndex, inV.size()) ;i++)
            {
                String x = (String)inV.elementAt(i);
                if (x.startsWith("-"))
                {
                    // Only the first token starting with "-" is kept; for -v a -x b the switch is
                    // -v, the arguments are a and b, and -x is dropped.
                    if (!switchSet)
                    {
                        commandLineSwitch = x;
                        switchSet = true;
                    }
                }
                else
                {
                    // Arguments are appended without clearing, so calling setup again adds to
                    // those already held.
                    args.add(x);
                }
            }
        }
        
        public void setup(Vector inV)
        {
            setup(inV, 0, inV.size());
        }
        
}
