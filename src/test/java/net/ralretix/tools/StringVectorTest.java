/*
 * Splits a comma list, trimming spaces around items as the joined result shows, then round-trips
 * it through toNTByteArray and addNTElements with the non-ASCII ï intact.
 */
package net.ralretix.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringVectorTest
{
    @Test
    public void nulTerminatedListRoundTrip() throws Exception
    {
        StringVector sv = StringVector.newStringVector("fee, fïgh,foh ,fum", ",");
        StringVector back = new StringVector();
        back.addNTElements(sv.toNTByteArray());
        assertEquals(sv, back);
        assertEquals("fee;fïgh;foh;fum", back.toString(";"));
    }
}
