/*
 * Round-trips mixed objects through Serialization's Base64 encoding, and a list through a byte
 * stream, checking that contents, order and nulls survive.
 */
package net.ralretix.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SerializationTest
{
    /**
     * One String, Integer, empty StringVector and byte array; the test expects exactly these four
     * back.
     */
    static final Object[] OBJECTS = { "a", Integer.valueOf(42), new StringVector(), new byte[] { 1, 2, 3 } };

    @Test
    public void base64RoundTripKeepsEveryObject() throws Exception
    {
        Object[] back = Serialization.decodeObjectsFromBase64(Serialization.encodeObjectsInBase64(OBJECTS));
        assertEquals(4, back.length);
        assertEquals("a", back[0]);
        assertEquals(42, back[1]);
        assertEquals(new StringVector(), back[2]);
        // Arrays are compared by content, since equals on arrays is identity.
        assertArrayEquals((byte[]) OBJECTS[3], (byte[]) back[3]);
    }

    @Test
    public void streamRoundTripKeepsTheList() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The null in the middle must come back in its place.
        Serialization.writeListToStream(out, Arrays.asList("x", null, "y"));
        List back = Serialization.readListFromStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(Arrays.asList("x", null, "y"), back);
    }
}
