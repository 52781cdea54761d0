package net.ralretix.jwps.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * simple parser to parse only the #defines from the
 * header files. That's all we need for our data so we
 * won't bother with the whole kit and kaboodle.
 * this program will generally be used for generating
 * a constants file used by the JWPS utilities.
 */

public class SimpleHeaderParser
{


 /**
  * Static, so one switch covers every instance's _debug output.
  */
 static boolean debug = false;

 void _debug(String x)
 {
  if (debug)
  {
   say(getClass().getName()+x);
  }
 }

 static void say(String x)
 {
  System.out.println(x);
 }

 public static void usage()
 {
  say("usage: SimpleHeaderParser sourceFile targetFile\n\nwill parser a header file and pull out the constants.");
  say("The constants are put into the targetFile");
 }

 /**
  * pass the source file and the target file on the command line.
  */
 public static void main(String[] args)
 {
  if (args.length < 2)
  {
   usage();
  }
  else
  {
   try
   {
    (new SimpleHeaderParser()).doIt(new File(args[0]), new File(args[1]));
   }
   catch (Exception x)
   {
    x.printStackTrace();
   }
  }
 }

 /**
  @param source the source file.
  */
 public void doIt(File source, File target) throws Exception
 {
  _debug(".doIt: starting");

  if (!source.exists())
  {
   say("file >>"+source+"<< not found.");
   usage();
  }
  else
  {
   // TreeMap keeps names sorted, so the output file lists constants alphabetically.
   TreeMap tm = new TreeMap();
   FileReader fr = new FileReader(source);
   BufferedReader br = new BufferedReader(fr);
   try
   {
    String linein = br.readLine();
    while (linein != null)
    {
     linein = linein.trim();
     // Only lines that start with "#define" after trimming are read; "# define" is skipped.
     if (linein.startsWith("#define"))
     {
      StringTokenizer st = new StringTokenizer(linein);
      st.nextToken(); // #define statement
      // A line holding only "#define" makes nextToken throw NoSuchElementException, which ends the
      // whole run.
      String name = st.nextToken();
      // Digits and underscores pass unchanged through toUpperCase, so "WM_A1" counts as upper case.
      if (isUpperCase(name))
      {
       if (st.hasMoreTokens()) 
       {
        String value = st.nextToken();
        // A non-numeric value is kept only as an alias of a name already stored above. Forward
        // references and values like "(1+2)" or "(0x10)" are dropped.
        if (!isValidNumber(value))
        {
         if (tm.containsKey(value))
         {
          tm.put(name, tm.get(value));
         }
        }
        else
        {
         // A later #define of the same name overwrites the earlier value.
         tm.put(name, value);
        }
       }
      }
     }
     linein = br.readLine();
    }
   }
   finally
   {
    // Closed also when a line cannot be read or parsed.
    br.close();
    fr.close();
   }

   writeToFile(tm, target);

  }
 }
 void writeToFile(TreeMap tm, File target) throws Exception
 {
  FileWriter fw = null;
  Iterator it = tm.keySet().iterator();
  // The target file is created only when at least one constant was found.
  if (it.hasNext())
  {
   fw = new FileWriter(target);
   while (it.hasNext())
   {
    String name = (String)it.next();
    // "#define WM_A 0x10" becomes "public static int WM_A=0x10;".
    String outLine = "public static int "+name+"="+tm.get(name)+";";
    fw.write(outLine+"\n");
   }
   fw.close();
  }
 }
 boolean isUpperCase(String x)
 {
  return x.toUpperCase().equals(x);
 }

 /**
  * The 'x' at index 0 is accepted only at character position 1.
  */
 static char[] NUMBER_CHARS = new char[] {'x', '0','1','2','3','4','5','6','7','8','9'};
 /**
  checks if every character is one of the valid number chars except x.
  the x is allowed as the second character for hex numbers, and hex digits after it.
  */
 boolean isValidNumber(String x)
 {
  char[] xc = x.toCharArray();
  for (int i=0; i<xc.length; i++)
  {
   // After "0x" the hex digits a-f and A-F count too: "0x1F" passes, "BAD" does not.
   if (i > 1 && x.startsWith("0x") && Character.digit(xc[i], 16) >= 0)
   {
    continue;
   }
   boolean allOK = false;
   // "0x10" passes, and "10L" fails on 'L'.
   for (int j=(i==1?0:1); j<NUMBER_CHARS.length; j++) // start at 1 unless we give leeway to x (see i==1 above)
   {
    if (xc[i] == NUMBER_CHARS[j])
    {
     allOK = true;
     break;
    }
   }
   // if character gave problems return.
   if (!allOK)
   {
    return false;
   }
  }
  // if we get here all characters/digits were ok.
  return true;
 }


}
