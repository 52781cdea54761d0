/*
 * Writes an array or list of objects into one Java serialization stream and reads them back until
 * the stream ends. The Base64 methods wrap an in-memory byte stream in the Base64 library's
 * streams and reuse the plain methods, so an encoded String carries the same bytes a plain stream
 * would.
 */
package net.ralretix.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.iharder.Base64;

/**
 * Reads and writes serialized Java Objects on streams,
 * optionally Base64 encoded.
 * 
 * @todo needs to be restructured, and maybe refactored.
 * 
 */
public class Serialization {

    public static void writeListToStream(OutputStream s, List o) throws IOException {
        writeObjectsToStream(s, o.toArray(new Object[o.size()]));
    }

    public static List readListFromStream(InputStream s) throws IOException {
        Object[] o = readObjectsFromStream(s);
        // Arrays.asList gives a fixed-size list backed by the array, so add and remove on the
        // result throw UnsupportedOperationException.
        return Arrays.asList(o);
    }

    public static void writeObjectsToStream(OutputStream s, Object[] o) throws IOException {

        // Each call writes its own stream header, so the output of one call is meant to be read
        // back by one call to readObjectsFromStream.
        ObjectOutputStream oos = new ObjectOutputStream(s);
        for (int i = 0; i < o.length; i++) {
            oos.writeObject(o[i]);
        }
        // The stream is flushed but not closed, so the caller's stream stays open and the caller
        // closes it.
        oos.flush();

    }

    public static Object[] readObjectsFromStream(InputStream s) throws IOException {
        ObjectInputStream ois = new ObjectInputStream(s);

        List<Object> os = new LinkedList<Object>();
        try {

            // A null element is read back as null; the end of the stream ends the list.
            while (true)
                os.add(ois.readObject());
        } catch (EOFException x) {
        } catch (ClassNotFoundException x) {
            // The cause is not attached, so only this message reaches the caller.
            throw new IOException("unable to find class reading message");
        }

        return os.toArray(new Object[os.size()]);
    }

    public static String encodeObjectsInBase64(Object[] o) throws IOException {
        // This variant and the one-argument decode use the platform default charset for the
        // String.
        return _encodeObjectsInBase64(o).toString();
    }
    
    public static String encodeObjectsInBase64(Object[] o, String charset) throws IOException {
        return _encodeObjectsInBase64(o).toString(charset);
    }
    
    static ByteArrayOutputStream _encodeObjectsInBase64(Object[] o) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream b64os = new Base64.OutputStream(baos);
        writeObjectsToStream(b64os, o);
        // Closing before the bytes are returned lets the Base64 stream write out any input it
        // still holds; closing the byte array stream along with it leaves its contents readable.
        b64os.close();
        return baos;        
    }

    public static Object[] decodeObjectsFromBase64(String encodedObjects) throws IOException {
        byte[] data = encodedObjects.getBytes();
        return _decodeObjectsFromBase64(data);
    }
    
    public static Object[] decodeObjectsFromBase64(String encodedObjects, String charset) throws IOException {
        byte[] data = encodedObjects.getBytes(charset);
        return _decodeObjectsFromBase64(data);
    }    
    
    static Object[] _decodeObjectsFromBase64(byte[] data) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        InputStream b64is = new Base64.InputStream(bais);
        return readObjectsFromStream(b64is);        
    }
}
