/*
 * Command-line front end that maps one option to a single JWPUtil call: opening a path's object in
 * its default view, shutting the system down, or restarting wps.
 */
package net.ralretix.jwps.tools;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPUtil;

public class Util
{

 public static void main(String[] args)
 {

  // An unrecognized first argument passes this check and matches no branch below, so the program
  // exits without printing anything.
  if (args.length == 0 || (args[0].equals("-open") && args.length < 2))
  {
   System.out.println("usage: Util -open path | -shutdown | -restart");
   return;
  }
  if (args[0].equals("-open"))
  {
   open(args[1]); // filename.
  }
  else if (args[0].equals("-shutdown"))
  {
   shutdown();
  }
  else if (args[0].equals("-restart"))
  {
   restartWPS();
  }
 }
 /**
  opens path if it exists on wps.
  */
 public static void open(String fName)
 {
  try
  {
   // The handle looked up for the path is what openObject then acts on.
   int handle = JWPUtil.getObjectHandle(fName);
   JWPUtil.openObject(handle, JWPConstants.ViewOpenDefault, true);
  }
  catch (Exception x)
  {
   x.printStackTrace();
  }
 }
 public static void shutdown()
 {
  try
  {
   JWPUtil.shutdownSystem();
  }
  catch (Exception x)
  {
   x.printStackTrace();
  }
 }
 public static void restartWPS()
 {
  try
  {
   JWPUtil.restartWPS();
  }
  catch (Exception x)
  {
   x.printStackTrace();
  }
 }

}
