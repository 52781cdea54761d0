package net.ralretix.jwps;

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
         System.loadLibrary("jwp"); 
         _dllLoaded = true;
      }
   }
}
