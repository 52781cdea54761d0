/*
 * Command-line tool that reads the extended attributes (EAs) of files and directories and prints
 * statistics about them. listEAs parses the arguments and picks the input paths, then hands each
 * path to processFile or processDirectory. Those methods read the EAs through FileEAs.getAllEAs,
 * update the per-item counters, and pass every EA to the shared StatsHT. StatsHT groups EAs by
 * name and, within each name, by type. formatStats must run before the byte total is reported,
 * because it is the only code that fills totalEABytes. All output goes through say, which writes
 * to the -out stream when one was opened.
 */
package net.ralretix.jwps.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;

import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.EAFactory;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.FileEAs;

public class ListEAs 
{
  /**
   * Each pair counts items seen, items that had at least one EA, and items whose EA read threw;
   * the bad counters feed the percentages in the final report.
   */
  int dirBadEACounter      = 0;
  int fileBadEACounter     = 0;
  int totalFiles           = 0;
  int totalDirectories     = 0;
  int totalFilesWithEAs    = 0;
  int totalDirectoriesWithEAs = 0;

  public static void main(String[] args)
  {
    ListEAs leas = new ListEAs();
    leas.listEAs(args);
  }

  public void usage()
  {
    say("Usage: ListEAs [-r] [-out file] [directory1, directory2,...] \n");
    say("lists all the EAs associated with every file in "+ 
        "a given directory" );
    say( "writing the output to the given file. The flags are "+
        "as follows:\n" );
    say( "  -r "+
        "the search is recursive" );     
    say( "  -out file " + 
        "specifies the output file. No output file means "+
        "output is to the screen." );
    say( "  -help "+ 
        "print this help blurb\n" );
    say("The directories to process are listed at the end and are processed sequentially.");
    say( "No arguments prints this message" );
  }

  /**
   * A single argument that does not start with a dash is taken as the only path. Otherwise flags
   * may appear anywhere, and paths are taken only from the arguments after the last -r or -out
   * file name.
   */
  public void listEAs(String[] args)
  {
    if( args.length == 0 )
    {
      usage();
      return;
    }
    boolean isRecursive = false;
    FileOutputStream fos = null;
    int lastArgIndex = -1;
    boolean hasOutputFile = false;
    try
    {
      File[] inputFiles = null;
      // With exactly one plain argument, a missing path prints usage and stops; no flags are
      // possible in this branch.
      if( args.length==1 && !args[0].startsWith("-"))
      {
        inputFiles = new File[1];
        inputFiles[0] = new File(args[0]);
        if( ! inputFiles[0].exists())
        {
          usage();
          return;
        }
      }
      else
      {
        for( int i=0; i<args.length; i++ )
        {
          if( args[i].toLowerCase().equals("-help") )
          {
            usage();
            return;
          }
          if( args[i].toLowerCase().equals("-r") )
          {
            isRecursive = true;
            lastArgIndex=i;
          }
          if( args[i].toLowerCase().equals("-out") )
          {
            if( i+1 >= args.length )
            {
              usage();
              return;
            }
            hasOutputFile = true;
            fos = new FileOutputStream(args[i+1]);
            _ps = new PrintStream( fos );
            // Pre-incrementing i skips the output file name, so it is not checked as a flag and is
            // treated as the last consumed argument.
            lastArgIndex = ++i; // there is an argument following
          }
        }// for()
        // Example: for "-r -out x.txt d1 d2", lastArgIndex is 2, so the array has 5-3=2 entries,
        // d1 and d2.
        if( lastArgIndex < args.length - 1 ) // if there are arguments remaining
        {
          inputFiles = new File[ args.length - (lastArgIndex+1)];
          for( int i=0; i<inputFiles.length; i++ )
          {
            inputFiles[i] = new File(args[lastArgIndex+1+i]);
            if( ! inputFiles[i].exists() )
            {
              say( "Error: The stated file >>" +inputFiles[i].getAbsolutePath() 
                  +"does not exist. Exiting..." );
              usage();
              return;
            }
          }// for()
        }
        else
        {
          // When no paths follow the flags, the current working directory is processed.
          inputFiles = new File[1];
          inputFiles[0] = new File(System.getProperty("user.dir"));
        }
      }

      long startTime = System.currentTimeMillis();
      for( int i=0; i<inputFiles.length; i++ )
      {
        // Every path here has passed an exists check, so anything that is not a plain file is
        // handed to processDirectory.
        if( inputFiles[i].isFile())
          processFile( inputFiles[i] );
        else
          processDirectory( inputFiles[i], isRecursive );
      }
      long endTime = System.currentTimeMillis();
      // formatStats also accumulates totalEABytes, so it has to run before getTotalEABytes is
      // printed below.
      formatStats();  
      String report;
      if( totalFiles != 0 )
      {
        report = "There were "+ totalFiles+" files processed. Of these "+
        totalFilesWithEAs+" had EAs and "+fileBadEACounter;
        if( fileBadEACounter != 0 )
          report += " ("+getNumberFormat().format(100.0*fileBadEACounter/totalFiles)+"%)";
        report += " had bad EAs";
        say( report );
      }
      if( totalDirectories != 0 )
      {
        report = "There were "+ totalDirectories +" dirs processed. Of these "+
        totalDirectoriesWithEAs + " had EAs and "+dirBadEACounter;
        if( dirBadEACounter != 0 )
          report += " ("+ getNumberFormat().format(100.0*dirBadEACounter/totalDirectories)+"%)";
        report += " had bad EAs";
        say( report );
      }
      say( "Total processing time was "+ ((endTime - startTime)/1000.0)+" sec., "+
          "averaging "+ getNumberFormat().format( (1.0*(endTime-startTime)/Math.max(totalFiles, 1)))+" ms. per file" );
      say( "There are "+getTotalEABytes()+" bytes in EAs" );
      if( getPS() != null ) getPS().flush();
      if( hasOutputFile )
      {
        getPS().close();
        fos.close();
      }
    }// try
    catch( Exception x )
    {
      x.printStackTrace();
    } 
    finally
    {
      // The finally block flushes and closes again so the output file is released even when an
      // exception leaves the try block early.
      if( getPS() != null )
      {
        getPS().flush();
        if( hasOutputFile ) getPS().close();
      }
      if( fos != null ) 
      {
        try
        {
          fos.close();
        }
        catch( Exception xx )
        {
          xx.printStackTrace();
        }
      }
    }// finally
  }// listEAs

  /**
   * Counts the directory and tallies its own EAs. It then walks its entries: files are always
   * processed, and subdirectories only when recursive. Subdirectories skipped in non-recursive
   * mode are not counted.
   */
  protected void processDirectory( File dir, boolean isRecursive )
  {
    // The listing is taken outside the try, so a failure reading the directory's EAs still lets
    // its children be walked.
    File[] list = dir.listFiles();
    totalDirectories++;
    try
    {
      FileEAs feas = new FileEAs( dir );      
      EAHashtable eaHT = feas.getAllEAs();
      if( !eaHT.isEmpty() )
      {
        totalDirectoriesWithEAs++;
        for( Enumeration e=eaHT.keys(); e.hasMoreElements(); )
        {
          AbstractEA aEA = eaHT.getEA((String)e.nextElement());
          // update the global stats for this EA, 
          // such as name count, type count, total length
          getStatsHT().updateEntry( aEA );
        }
      }// if !isEmpty()
    }
    catch( Exception jwpx )
    {
      dirBadEACounter++;
      say( "unavailable/mangled EAs for dir:"+dir.getAbsolutePath() +
          ", len = "+dir.getAbsolutePath().length() );
      say("    message:"+jwpx.getMessage());
    }
    // listFiles answers null for a directory that cannot be read (or a pipe or device): it has no
    // children to walk.
    for( int i=0; list != null && i<list.length; i++ )
    {
      if( list[i].isFile() ) processFile( list[i] );
      else if( isRecursive ) processDirectory( list[i], isRecursive );
    }
  }// processDirectory

  /**
   * totalFiles is incremented before the EA read, so files whose EAs cannot be read are still
   * counted in the total and in the percentage base.
   */
  protected void processFile( File f )
  {
    try
    {
      totalFiles++;
      FileEAs feas = new FileEAs( f );
      EAHashtable eaHT = feas.getAllEAs();
      if( !eaHT.isEmpty() )
      {
        totalFilesWithEAs++;
        for( Enumeration e=eaHT.keys(); e.hasMoreElements(); )
        {
          AbstractEA aEA = eaHT.getEA((String)e.nextElement());
          // update the global stats for this EA, 
          // such as name count, type count, total length
          getStatsHT().updateEntry( aEA );
        }
      }// if !isEmpty()
    }
    catch( Exception jwpx )
    {
      fileBadEACounter++;
      say( "unavailable/mangled EAs for file:"+
          f.getAbsolutePath() );
      if( jwpx.getMessage() == null )
        say("    (no message)");
      else
        say("    message:"+jwpx.getMessage());
    }    
  }

  NumberFormat _nf = null;

  /**
   * Created lazily on first use and limited to three fraction digits, so 100.0/3 prints as 33.333.
   */
  protected NumberFormat getNumberFormat()
  {
    if( _nf == null )
    {
      _nf = NumberFormat.getInstance();
      _nf.setMaximumFractionDigits( 3 );
    }
    return _nf;
  }

  /**
   * One map shared by processFile and processDirectory; it is keyed by EA name, so statistics
   * print in sorted name order.
   */
  StatsHT statsHT = new StatsHT(this);

  protected StatsHT getStatsHT() { return statsHT; }

  /**
   * A static nested class that holds the ListEAs instance explicitly, because the entries it
   * creates are inner-class instances that need an enclosing object.
   */
  public static class StatsHT extends TreeMap
  {
    private final ListEAs outer;

    public StatsHT(ListEAs outer) {
        this.outer = outer;
    }

    public void putEntry( EAStatEntry se )
    {
      put( se.getName(), se );
    }

    /**
     * Creates and stores an empty entry on a miss, so lookups never return null, and looking up an
     * unknown name adds it to the map.
     */
    public EAStatEntry getEntry( String name )
    {
      if( containsKey(name) ) return (EAStatEntry) get(name);
      else 
      {
        EAStatEntry ease = outer.new EAStatEntry(name);
        putEntry(ease);
        return ease;
      }
    }

    public void updateEntry( String name, int type, int byteCount ) throws Exception
    {
      EAStatEntry ease = getEntry( name );
      ease.update( type, byteCount );
    }

    public void updateEntry( AbstractEA aEA ) throws Exception
    {
      // Uses the name as the key, the type for the per-type record, and valueSize as the byte
      // count.
      updateEntry( aEA.getName(), aEA.getType(), aEA.valueSize() );
    }

    public String toString()
    {
      Iterator iterator = keySet().iterator();
      String out = "EAStats[";
      boolean firstRep = true;
      while( iterator.hasNext() )
      {
        if( firstRep ) firstRep = false;
        else
          out += ", ";
        out += getEntry((String)iterator.next());
      }
      return out + "]";
    }
  }

  /**
   * Totals for one EA name: how many occurrences and how many value bytes, plus easeTM, which maps
   * a padded type string to its EAStatRecord.
   */
  public class EAStatEntry
  {
    public EAStatEntry( String name )
    {
      _name = name;
    }
    int _counter = 0;
    public int getCounter(){return _counter; }

    int _byteCount = 0;
    public int getByteCount(){ return _byteCount; }

    TreeMap easeTM=new TreeMap();

    String _name;
    public String getName(){ return _name; } 

    /**
     * Converting the type through getTypeString means the int and String lookups share the same
     * padded keys.
     */
    public EAStatRecord getStatRecord( int type )
    {
      return getStatRecord( getTypeString(type) );
    }

    public EAStatRecord getStatRecord( String key )
    {
      EAStatRecord sr;
      if( !easeTM.containsKey(key) ) 
      {
        sr = new EAStatRecord( key );
        easeTM.put( key, sr );
      }
      else
        sr = (EAStatRecord) easeTM.get(key);
      return sr;
    }

    /**
     * Each call adds one occurrence to both the type record and the entry's totals, so _counter
     * always equals the sum of its records' counts.
     */
    public void update( int type, int byteCount )
    {
      EAStatRecord sr = getStatRecord( type );
      sr.update( byteCount );
      _counter++; // total count for this element
      _byteCount += byteCount ; // total bytes for this element
    }

    public Iterator iterator(){ return easeTM.keySet().iterator(); }

    public String toString()
    {
      Iterator iterator = iterator();
      String out = _name+"("+getCounter()+" elements, "+ getByteCount() + " bytes)[";
      boolean firstRep = true;
      while( iterator.hasNext() )
      {
        if( firstRep ) firstRep = false;
        else
          out += ", ";
        out += "<"+formatEAStatRecord((String)iterator.next())+">";
      }
      return out + "]";
    }

    /**
     * Percentages are relative to this name's totals. Example: a type with count 2 out of _counter
     * 8 shows 25%.
     */
    public String formatEAStatRecord( EAStatRecord ease )
    {
      String out;
      out = "<";
      out += "type = "+ease.getTypeString()+", "+
      "count = "+ease.getCount()+" ("+
      getNumberFormat().format(100.0*ease.getCount()/_counter)+"%), "+
      "bytes = "+ease.getTotalBytes()+" ("+
      getNumberFormat().format(100.0*ease.getTotalBytes()/_byteCount)+"%)";
      return out;
    }

    String blanks="                                                                                         ";
    /**
     * Truncates to length, or pads with spaces to exactly length. The blanks buffer doubles until
     * it is long enough. Example: pad("count=5",15) returns "count=5" followed by 8 spaces.
     */
    protected String pad(String x, int length )
    {
      if( length <= x.length() ) return x.substring(0, length );
      while( blanks.length() < length )
        blanks += blanks;
      return x + blanks.substring(0, length-x.length());
    }

    /**
     * Builds a table row with fixed column widths of 25, 15, 11, 15 and 11, so that rows for
     * different types line up.
     */
    public String formatEAStatRecord2( EAStatRecord ease )
    {
      String out;
      out = "| ";
      String temp;
      temp = pad("type="+ease.getTypeString(),25);
      out += temp + "| ";
      temp = pad("count="+ease.getCount(),15);
      out += temp + "| ";
      temp = pad(getNumberFormat().format(100.0*ease.getCount()/_counter)+"%",11);
      out += temp + "| ";
      temp = pad("bytes="+ease.getTotalBytes(),15);
      out += temp+ "| ";
      out += pad(getNumberFormat().format(100.0*ease.getTotalBytes()/_byteCount)+"%",11)+"|";
      return out;
    }

    /**
     * Used by toString and formatStats; it selects the padded table layout rather than the
     * angle-bracket one.
     */
    public String formatEAStatRecord( String key )
    {
      return formatEAStatRecord2( getStatRecord( key ) ); 
    }
  }

  /**
   * Count and byte total for one type within one EA name; it is created on demand by
   * EAStatEntry.getStatRecord.
   */
  public class EAStatRecord
  {
    String _typeKey;

    public EAStatRecord( int type )
    {
      _typeKey = ListEAs.getTypeString(type);
    }

    public EAStatRecord( String typeKey ) { _typeKey = typeKey; }

    public String getKey(){ return _typeKey; }

    int _count = 0;
    int _totalBytes = 0;

    public int getCount() { return _count; }

    public int getTotalBytes() { return _totalBytes; }

    public void update( int byteCount )
    {
      _count++;
      _totalBytes += byteCount;
    }

    public String getTypeString(){ return _typeKey; }

    public String toString()
    {
      return "type="+getTypeString()+", count="+_count+", total bytes="+_totalBytes;
    }
  }
  /**
   * Filled only by formatStats, from the per-name byte counts.
   */
  long totalEABytes = 0;

  protected long getTotalEABytes()
  {
    return totalEABytes;
  }

  protected void addToTotalEABytes( int value )
  {
    totalEABytes += value;
  }

  /**
   * Prints each name's totals followed by one row per type. Each call adds the byte counts to
   * totalEABytes again, so a second call would double the reported total.
   */
  protected void formatStats()
  {
    say( "\n---------------------------------------" );
    say( "Statistics" );
    for( Iterator iterator = getStatsHT().keySet().iterator();
        iterator.hasNext(); )
    {
      String eaName = (String) iterator.next();
      EAStatEntry ease = getStatsHT().getEntry(eaName);
      addToTotalEABytes( ease.getByteCount() );
      say( eaName +" (total count = "+ease.getCounter()+", "+
          "total bytes = "+ease.getByteCount()+"):" );
      for( Iterator easeIterator = ease.iterator();
          easeIterator.hasNext(); )
      {
        say( "    "+ease.formatEAStatRecord( (String) easeIterator.next()));
      }
      say( "" );
    }
  }
  
  /**
   * Writes to the -out stream when listEAs opened one, and to standard output otherwise.
   */
  protected void say( String x )
  {
    if( getPS() == null ) System.out.println( x );
    else
      getPS().println(x);
  }

  PrintStream _ps = null;

  protected PrintStream getPS(){ return _ps; }

  /**
   * Pads type names that are three characters long with a trailing space to four characters, so
   * the padded names line up in the output and serve as consistent map keys.
   */
  public static String getTypeString( int type )
  {
    String typeString = EAFactory.getTypeString(type);
    typeString += (typeString.length()==3)?" ":"";
    return typeString;
  }
}
