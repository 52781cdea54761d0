package net.ralretix.jwps;

import java.io.File;

/**
 * This static initializer will make sure that the correct
 * DLL of JWP is loaded.  Extend this class to utilize
 * the classes and methods implemented in the JWP dll.
 */
public abstract class JWPLoader
{
   /**
    * Set only after loadLibrary returns normally. If loading fails, the error propagates out of
    * class initialization and the flag stays false.
    */
   static boolean _dllLoaded = false;

   static 
   {
      /*
       * This static initializer will make sure that the
       * dll is loaded
       */
      if (!_dllLoaded)
      {
         // add current working directory to loader path 
         String libpath = System.getProperty("java.library.path");
         // Prepends the current directory with ";" as the separator, so "." is searched before the
         // existing entries.
         libpath = ".;" + libpath;

         System.setProperty("java.library.path", libpath);
         // Loads the native library that binds every native method of subclasses such as JWPUtil.
         // Subclass initialization always runs this block first.
         loadLibrary("jwp"); 
         _dllLoaded = true;
      }
   }

   /**
    * Loads the library from the first folder of java.library.path, as the property stands now,
    * that holds it: System.loadLibrary reads the property only once, when the JVM starts, so the
    * folders added here and in the other static blocks would not be searched. Their "\" is
    * this system's separator.
    */
   public static void loadLibrary(String name)
   {
      for (String folder : System.getProperty("java.library.path").split("[;" + File.pathSeparator + "]"))
      {
         File library = new File(folder.replace('\\', File.separatorChar), System.mapLibraryName(name));
         if (library.isFile())
         {
            System.load(library.getAbsolutePath());
            return;
         }
      }
      System.loadLibrary(name);
   }
}
