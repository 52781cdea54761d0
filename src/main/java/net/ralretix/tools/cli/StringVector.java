/*
 * A Vector-backed list of Strings with copying subsets; CLIArgVector stores its arguments in one.
 */
package net.ralretix.tools.cli;

import java.util.Vector;

/**
 * A minimal list of Strings.
 */
public class StringVector  {
    Vector V = new Vector();

    public void add(String x)
    {
        V.addElement(x);
    }

    public String getStringAt(int index)
    {
        return (String)V.elementAt(index);
    }

    public int size()
    {
        return V.size();
    }

    public StringVector subset(int startIndex, int stopIndex)
    {
        StringVector outV = new StringVector();
        // The stop index is clamped to size, so subset(1, 10) of three strings gives the last two;
        // a start at or past stop gives an empty list.
        for (int i=startIndex;i< Math.min(stopIndex, size()) ;i++)
        {
            outV.add(getStringAt(i));
        }
        return outV;
    }

    public StringVector subset(int startIndex)
    {
        return subset(startIndex, size());
    }
    
}
