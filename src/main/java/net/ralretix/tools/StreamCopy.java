/*
 * Pumps every byte of one stream into another through an 8192-byte buffer until end of input,
 * leaving both streams open and unflushed for the caller.
 */
package net.ralretix.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream to another.
 */
public class StreamCopy
{
    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
    }
}
