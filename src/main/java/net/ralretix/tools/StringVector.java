/*
 * Keeps strings in a Vector and converts them to and from a delimited String and a byte array of
 * zero-terminated strings. toNTByteArray sizes its buffer with countChars and the element count,
 * and addNTElements parses such a buffer back, dropping empty strings.
 */
package net.ralretix.tools;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringVector extends Vector
{
    public void addString(String x)
    {
        super.add(x);
    }

    public String getStringAt(int index)
    {
        // Elements added through the inherited Vector methods are not checked, so a non-String
        // element makes this cast throw ClassCastException.
        return (String)elementAt(index);
    }

    public boolean equals(Object obj)
    {
        if ( ! (obj instanceof StringVector) )
            return false;
        StringVector sv = (StringVector)obj;
        if (this.size()!=sv.size())
            return false;
        for (int i=0;i<this.size();i++)
            if (!getStringAt(i).equals(sv.getStringAt(i)))
                return false;
        return true;
    }

    public static StringVector newStringVector(String x, String delimeter)
    {
        StringVector sv = new StringVector();
        // StringTokenizer skips empty tokens, so "a, b,,c" with "," gives "a", "b", "c", while a
        // blank token such as " " becomes "" after trim.
        if (x==null || x.length()==0)
            return sv;
        StringTokenizer st = new StringTokenizer(x,delimeter);
        while (st.hasMoreElements())
            sv.addString(st.nextToken().trim());
        return sv;
    }

    public String toString(String delim)
    {
        if (this.size()==0)
            return "";
        String type = getStringAt(0);
        for (int i=1;i<this.size();i++)
            type += (delim +getStringAt(i));
        return type;
    }

    /**
     * Counts the bytes of the strings, as toNTByteArray writes them; a character may take several.
     */
    protected int countChars()
    {
        int count = 0;
        for (int i=this.size()-1;i>=0;i--)
            if (getStringAt(i)!=null)
                count += getStringAt(i).getBytes().length;
        return count;
    }

    /**
     * Turn the vector into a byte array of NT strings.
     */
    public byte [] toNTByteArray()
    {
        // One byte per string for its terminator plus one closing zero; for "fee" and "figh" that
        // is 7 + 2 + 1 = 10 bytes: fee, 0, figh, 0, 0.
        byte [] destBA = new byte[countChars() + this.size() + 1];
        int location = 0;
        for (int i=0;i<this.size();i++)
        {
            String temp = getStringAt(i);
            // Null and empty strings write nothing, so their reserved bytes stay zero at the end
            // of the array and addNTElements reads nothing back for them.
            if (temp==null || temp.length()==0)
                continue;
            byte [] srcBA = temp.getBytes();
            System.arraycopy(srcBA, 0, destBA, location, srcBA.length);
            location += (srcBA.length + 1);
            destBA[location-1]=0;
        }
        destBA[destBA.length-1]=0;
        return destBA;
    }

    /**
     * Convert a byte array with Nt Strings in it into
     * string elements.
     */
    public void addNTElements(byte[] ba) throws Exception
    {
        addNTElements(ba, null);
    }

    public void addNTElements(byte [] ba, String charset) throws Exception
    {
        int lastNullLoc = -1;
        // The last byte is never examined, as it is taken to be the closing zero; a string counts
        // only if its own zero comes before that byte.
        for (int i=0; i<ba.length-1; i++)
        {
            if (ba[i]!=0)
                continue;
            // Adjacent zeros, or a zero at index 0, mark empty strings, which are skipped rather
            // than added.
            if (i==lastNullLoc+1) // had a null char next to the last null.
            { lastNullLoc=i; continue; }
            // For the bytes fee, 0, figh, 0, 0 the zero at index 3 gives length 3-(-1)-1 = 3, then
            // the zero at index 8 gives 8-3-1 = 4.
            int length = i-lastNullLoc-1;
            byte [] tempBA = new byte[length];
            System.arraycopy(ba, lastNullLoc+1, tempBA, 0, length);
            if (charset==null || charset.length()==0 )
                addString(new String(tempBA));
            else
                addString(new String(tempBA, charset));
            lastNullLoc = i;
        }
    }

    public static void main(String [] args)
    {
        try
        {
            StringVector sv = new StringVector();
            sv.addString("fee");
            sv.addString("figh");
            sv.addString("foh");
            sv.addString("fum");

            byte [] ba = sv.toNTByteArray();
            for (int i=0;i<ba.length;i++)
                System.out.print(ba[i]+"  ");
            StringVector sv2 = new StringVector();
            sv2.addNTElements(ba);
            System.out.println("reconstituted sv = "+sv2);
        }catch (Exception x){x.printStackTrace();}
    }
}
