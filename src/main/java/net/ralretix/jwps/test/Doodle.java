/*
 * Prints the default AWT toolkit's screen size and resolution to standard output, printing the
 * stack trace if either query throws.
 */
package net.ralretix.jwps.test;

import java.awt.Toolkit;

/**
* scratch pad message (don't make a test)
*/
public class Doodle
{
	public static void main(String args[])
	{
		try
		{
			Toolkit tk = Toolkit.getDefaultToolkit();
			System.out.println("screen size = "+tk.getScreenSize());
			System.out.println("screen resolution = "+tk.getScreenResolution());
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}

	}
}
