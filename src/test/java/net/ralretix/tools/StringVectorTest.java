package net.ralretix.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringVectorTest
{
    @Test
    public void nulTerminatedListRoundTrip() throws Exception
    {
        StringVector sv = StringVector.newStringVector("fee, figh,foh ,fum", ",");
        StringVector back = new StringVector();
        back.addNTElements(sv.toNTByteArray());
        assertEquals(sv, back);
        assertEquals("fee;figh;foh;fum", back.toString(";"));
    }
}
