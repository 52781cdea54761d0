/*
 * Command-line tool that saves a file's extended attributes to an XML file, adds or replaces them
 * from such a file, or deletes them. main checks the arguments, picks one operation and times it,
 * while each operation wraps the data file in FileEAs and uses XMLDocumentFactory for the XML
 * side. Only JWPException is caught and reported, and after such a report main still prints its
 * done line.
 */
package net.ralretix.jwps.util;

import java.io.File;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.FileEAs;

/**
  simple class to save extended attributes. With this we can save a given file's EAs to a separate
  XML file and later bring the file's contents back into the system.
  */

public class EAUtil
{
 /**
  * Operation codes chosen in main; NO_CASE is only the starting value, since an option that
  * matches none of these returns early.
  */
 final static int SAVE_CASE=0, APPEND_CASE=1, REPLACE_CASE=2, DELETE_CASE=3, NO_CASE=-1;

 /**
  * Positions in args: the operation, then the data file, then the optional EA file.
  */
 static int OPERATION_ARG_INDEX=0, DATA_FILE_ARG_INDEX=1, EA_FILE_ARG_INDEX=2;


 public static void main(String[] args)
 {
  if (args.length != 2 && args.length != 3)
  {
   System.out.println("Invalid number of command line arguments. You gave "+args.length);
   usage();
   return;
  }

  // Lowercasing first makes the option case-insensitive, so -S selects the save case.
  args[OPERATION_ARG_INDEX] = args[OPERATION_ARG_INDEX].toLowerCase();

  int whichCase = NO_CASE;
  if (args[OPERATION_ARG_INDEX].equals("-a"))
  {
   whichCase = APPEND_CASE;
  }
  else if (args[OPERATION_ARG_INDEX].equals("-r"))
  {
   whichCase = REPLACE_CASE;
  }
  else if (args[OPERATION_ARG_INDEX].equals("-s"))
  {
   whichCase = SAVE_CASE;
  }
  else if (args[OPERATION_ARG_INDEX].equals("-d"))
  {
   whichCase = DELETE_CASE;
  }
  else
  {
   System.out.println("Unknown operation");
   usage();
   return;
  }

  File eaFile = null;
  // A third argument is taken as the EA file even for -d, where it is then ignored; without one
  // only -d may go on, so -s data.txt alone stops here.
  if (args.length == 3)
  {
   eaFile = new File(args[EA_FILE_ARG_INDEX]);
  }
  else if (whichCase != DELETE_CASE)
  {
   System.out.println("Error: this operation needs an eaFile");
   usage();
   return;
  }

  File dataFile = new File(args[DATA_FILE_ARG_INDEX]);

  if (eaFile != null && eaFile.isDirectory())
  {
   System.out.println("Error: the eaFile you specified >>"+eaFile.getAbsolutePath()+"<< is a directory");
   return;
  }

  if (!dataFile.exists())
  {
   System.out.println("Error: the dataFile you specified >>"+dataFile.getAbsolutePath()+"<< does not exist.");
   return;
  }

  // The elapsed time covers only the chosen operation; a run of 1500 ms prints done! (1.5 sec.).
  long startTime = System.currentTimeMillis();
  switch (whichCase)
  {
   case SAVE_CASE:
	saveEAs(dataFile, eaFile);
	break;

   case APPEND_CASE:
	// Append and replace read the EA file, so it must already exist; save has no such check
	// because it writes to that file.
	if (!eaFile.exists())
	{
	 System.out.println("Error: the eaFile you specified >>"+eaFile.getAbsolutePath()+"<< does not exist.");
	 return;
	}
	appendEAs(dataFile, eaFile);
	break;

   case REPLACE_CASE:
	if (!eaFile.exists())
	{
	 System.out.println("Error: the eaFile you specified >>"+eaFile.getAbsolutePath()+"<< does not exist.");
	 return;
	}
	replaceEAs(dataFile, eaFile);
	break;

   case DELETE_CASE:
	// do nothing. eaFile should be null.
	deleteEAs(dataFile);
	break;
  }
  long stopTime = System.currentTimeMillis();
  System.out.println("done! ("+((double)(stopTime-startTime))/1000.0+" sec.)");
 }

 public static void saveEAs(File dataFile, File eaFile)
 {
  try
  {
   FileEAs feas = new FileEAs(dataFile);
   // getAllEAs collects the data file's attributes and serialize writes them as XML to eaFile.
   XMLDocumentFactory.serialize(feas.getAllEAs(), eaFile);
  }
  catch (JWPException jwpx)
  {
   System.out.println("Error: there was a problem saving the EAs. The message is as follows:\n"+jwpx.getMessage());
  }
 }
 public static void appendEAs(File dataFile, File eaFile)
 {
  try
  {
   FileEAs feas = new FileEAs(dataFile);
   EAHashtable eaHT = XMLDocumentFactory.deserialize(eaFile);
   // Existing attributes are not removed first, unlike in replaceEAs.
   feas.setEAs(eaHT);
  }
  catch (JWPException jwpx)
  {
   System.out.println("Error: there was a problem saving the EAs. The message is as follows:\n"+jwpx.getMessage());
  }
 }
 public static void replaceEAs(File dataFile, File eaFile)
 {
  try
  {
   FileEAs feas = new FileEAs(dataFile);
   // eaFile is read before the removal, so if deserialize throws, dataFile keeps its EAs.
   EAHashtable eaHT = XMLDocumentFactory.deserialize(eaFile);
   feas.removeAllEAs();
   feas.setEAs(eaHT);
  }
  catch (JWPException jwpx)
  {
   System.out.println("Error: there was a problem saving the EAs. The message is as follows:\n"+jwpx.getMessage());
  }
 }
 public static void deleteEAs(File dataFile)
 {
  try
  {
   FileEAs feas = new FileEAs(dataFile);
   feas.removeAllEAs();
  }
  catch (JWPException jwpx)
  {
   System.out.println("Error: there was a problem saving the EAs. The message is as follows:\n"+jwpx.getMessage());
  }
 }

 public static void usage()
 {
  System.out.println("usage:\n\nnet.ralretix.jwps.util.EAUtil -s|-a|-r dataFile eaFile\n");
  System.out.println("where:");
  System.out.println("\t-s = saves the EAs in dataFile to the eaFile");
  System.out.println("\t-a = appends the EAs in eaFile to those int the dataFile");
  System.out.println("\t-r = replaces the EAs in dataFile with those of the eaFile");
 }

}
