package net.ralretix.jwps.tools;

import java.io.File;

/**
  this class reads a directory of header files and
  creates something that a simple parser can parse.
  the something is a file with the same name as the header file but with a
  -constants suffix.
*/

public class HeaderParser 
{

 public static void main(String[] args)
 {
  if (args.length == 0)
  {
   usage();
  }
  else
  {
   try
   {
    HeaderParser hp = new HeaderParser();
    File targetDir = null;
    // Only a second argument sets the target. With null targetDir, new File(null, name) resolves
    // the name against the current directory.
    if (args.length == 2)
    {
     targetDir = new File(args[1]);
     if (!targetDir.isDirectory())
     {
      say("the specified target directory >>"+args[1]+"<< is not a directory.");
      usage();
      return;
     }
    }
    hp.doIt(new File(args[0]), targetDir);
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
 void doIt(File source, File targetDir) throws Exception
 {
  // A directory source has each of its .h files processed; a single .h file is processed alone.
  if (source.isDirectory())
  {
   File[] fList = source.listFiles();
   File targetFile = null;
   // One parser instance is reused for every header in the directory.
   SimpleHeaderParser shp = new SimpleHeaderParser();
   for (int i=0; i<fList.length; i++)
   {
    if (fList[i].getName().endsWith(".h"))
    {
     targetFile = new File(targetDir, getTargetFileName(fList[i].getName()));
     shp.doIt(fList[i], targetFile);
    }
   }
  }
  else if (source.getName().endsWith(".h"))
  {
   new SimpleHeaderParser().doIt(source, new File(targetDir, getTargetFileName(source.getName())));
  }
 }

 String getTargetFileName(String fName)
 {
  // Cuts at the last ".h", so "foo.h" becomes "foo-constants.txt".
  String head = fName.substring(0, fName.lastIndexOf(".h"));
  head += "-constants.txt";
  return head;
 }
 
 static void say(String x)
 {
  System.out.println(x);
 }

 static void usage()
 {
  say("usage: HeaderParser file | dir <targetDir>\n\n will snoop through a directory and create files of the form xxx-constants.txt");
  say("these are suitable for cutting and pasting into a constants file. This is done so you can inspect the result, since\nthe parsing is _really_ primitive");
  say("The resulting files are put in the target directory if is given or in the current directory otherwise");
 }

}
