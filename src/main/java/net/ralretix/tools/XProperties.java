/*
 * Loads key-value pairs from a properties file and reads them back as strings, booleans, ints or
 * Files, each getter parsing the raw text of getProperty on every call.
 */
package net.ralretix.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties with typed getters, read from a file.
 */
public class XProperties extends Properties
{
    public XProperties()
    {
    }

    /**
     * The stream is closed in finally, so a load that throws still releases the file.
     */
    public XProperties(String fileName) throws IOException
    {
        InputStream in = new FileInputStream(fileName);
        try {
            load(in);
        } finally {
            in.close();
        }
    }

    public String getString(String key)
    {
        return getProperty(key);
    }

    public boolean getBoolean(String key)
    {
        return Boolean.valueOf(getProperty(key)).booleanValue();
    }

    public int getInt(String key)
    {
        return Integer.parseInt(getProperty(key));
    }

    public File getFile(String key)
    {
        return new File(getProperty(key));
    }
}
