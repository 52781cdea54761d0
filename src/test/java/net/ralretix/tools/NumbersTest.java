/*
 * Checks little-endian conversion between ints and bytes in Numbers.
 */
package net.ralretix.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumbersTest
{
    @Test
    public void convertsLittleEndianBytes()
    {
        byte[] cafebabe = Numbers.intToBytes(0xcafebabe);
        assertArrayEquals(new byte[] { (byte) 0xbe, (byte) 0xba, (byte) 0xfe, (byte) 0xca }, cafebabe);
        assertEquals(0xcafebabe, Numbers.bytesToInt(cafebabe));
        // One byte 0xc8 reads as 200, so bytes are taken unsigned; bytes 2 and 3, 0xfe and 0xca,
        // read as 0xcafe.
        assertEquals(200, Numbers.bytesToInt(new byte[] { (byte) 0xc8 }));
        assertEquals(0xcafe, Numbers.bytesToUShort(cafebabe, 2));
    }
}
