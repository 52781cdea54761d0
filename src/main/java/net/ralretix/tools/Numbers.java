package net.ralretix.tools;

import java.util.Random;

//@todo this file needs to be refactored.
public class Numbers {


    /**
     * takes 2 bytes, and left shifts the hi byte width one byte
     * and adds it to the lo byte.
     * Both bytes are treated as unsigned.
     */
    public static int bytesToUShort(byte loByte, byte hiByte)
    {
        return toUByte(loByte) + (256*toUByte(hiByte));
    }

    /**
     * take the two bytes at startIndex in the array and turn them into an int.
     * the second byte gives the most significance (least is in ba[startIndex]).
     */
    public static int bytesToUShort(byte [] ba, int startIndex)
    {
        return bytesToUShort(ba[startIndex], ba[startIndex+1]);
    }


    public static int bytesToInt(byte [] ba)
    {
        int out = 0;
        int exp = 1;
        for (int i=0;i<ba.length;i++)
        {
            out += (toUByte(ba[i])*exp);
            exp *= 256;
        }
        return out;

    }

    public static int toUByte(byte b)
    {
        if (b<0)
            return b+256;
        return b;
    }

    /**
     * take an int and turn it into a little endian array of bytes.
     */
    public static byte [] intToBytes(int x)
    {
        byte [] outBA = new byte[4];
        for (int i=0;i<4;i++)
        {
            outBA[i] = (byte) (x >>> (8*i));
        }
        return outBA;
    }

    public static boolean compareByteArrays(byte [] ba1, byte [] ba2)
    {
        if (ba1==null && ba2==null)
            return true;
        if (ba1==null || ba2==null)
            return false;
        if (ba1.length!=ba2.length)
            return false;
        for (int i=0;i<ba1.length;i++)
            if (ba1[i]!=ba2[i])
                return false;
        return true;
    }

    public static String byteArrayToString(byte [] ba)
    {
        return byteArrayToString(ba, false, true);
    }

    public static String byteArrayToString(byte [] ba, boolean unsigned, boolean toHex)
    {
        String out = "byte["+(ba==null ? 0 : ba.length)+"]={";
        if (ba==null)
            return out+"(null)}";
        if (ba.length==0)
            return out+"(empty)}";
        for (int i=0;i<ba.length;i++)
        {
            int temp;
            if (!toHex && !unsigned)
                temp = ba[i];// not technically correct, it's a default.
            else
                temp = Numbers.toUByte(ba[i]);
            if (toHex)
                out += Integer.toHexString(temp);
            else
                out += ""+temp;
            if (i!=ba.length-1)
            {
                out += ", ";
                if (0==(i+1)%32)
                    out += " ";
            }
        }
        out += "}";
        return out;
    }

    public static String formatByteArray(byte [] ba)
    {
        return ""; // not implemented yet.
    }


    public static void main(String [] args)
    {
        byte [] ba1 = new byte[4];
        ba1[0]=(byte)0xfe;
        ba1[1]=(byte)0xff;
        ba1[2]=(byte)0x78;
        ba1[3]=(byte)0x11;
        int int1 = bytesToUShort(ba1[0], ba1[1]);
        
        Random r = new Random();
        byte [] ba2 = new byte[100];
        r.nextBytes(ba2);
        System.out.println("bytesToUShort = "+int1);
        System.out.println("intToBytes = "+byteArrayToString(intToBytes(int1)));
        System.out.println("bunch of bytes:"+byteArrayToString(ba2));
        int1 = bytesToUShort(ba2, 7);
        System.out.println("bytesToUShort2 = "+int1);
        byte [] cafebabe = intToBytes(0xcafebabe);
        System.out.println("0xcafebabe = "+byteArrayToString(cafebabe));
        System.out.println("0xcafebabe = "+Numbers.bytesToInt(cafebabe));
        byte [] cafebabe2 = intToBytes(889275714);
        System.out.println("0xcafebabe2 = "+byteArrayToString(cafebabe2));
        System.out.println("0xcafebabe2 = "+Numbers.bytesToInt(cafebabe2));

    }
    
}
