/*
 * Converts an EAHashtable to an XML EA list and back. serialize builds a DOM document whose root
 * element is the EA list tag, asks each EA to append itself with toXML, and writes the document
 * with the Xerces XMLSerializer. importEADocument parses input with external entity and external
 * DTD loading turned off where the parser supports it, then hands the document to EAScanner to
 * rebuild the table. main runs a round trip through a new file and compares the result with the
 * source.
 */
package net.ralretix.jwps.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.EAScanner;
import net.ralretix.jwps.ea.FileEAs;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** XMLDocumentFactory
 *  provides functionality to serialize an EAHashtable as an
 *  XML EA list, and to reconstruct an EAHashtable from the same.
 */

public class XMLDocumentFactory
{

  public static Document newDOMDocument( String rootElementName )
    throws JWPException
  {
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder db = dbf.newDocumentBuilder();
      DOMImplementation domI = db.getDOMImplementation();
      // A null namespace and null doctype give a document that contains just a root element with
      // the given name.
      return domI.createDocument( null, rootElementName, null );
    }
    catch( ParserConfigurationException x )
    {
      throw new JWPException(
        "Error: SAX parser configuration error (internal)",x);
    }
  }

  public static XMLSerializer getXMLSerializer( Writer writer )
    throws JWPException
  {
    try
    {
      // Output uses CRLF line endings and indentation. A line width of 0 turns off line wrapping.
      OutputFormat format = new OutputFormat();
      format.setLineSeparator("\r\n");
      format.setIndenting(true);
      format.setLineWidth(0);
      format.setPreserveSpace(false);
      XMLSerializer serializer = new XMLSerializer( writer, format );
      serializer.asDOMSerializer();
      return serializer;
    }
    catch( IOException iox )
    {
      throw new JWPException(
        "Error: there was an error reported while trying "+
        "to create the XML serializer",
        iox);
    }
  }

  /** 
   * creates an EAHashtable from an XML document
   * is passed as an input source
   * <p>
   * <code>
   * StringReader sr = new StringReader(bytes)</br>
   * InputSource is = new InputSource(sr);</br>
   * EAHashtable eaHT = XMLDocumentFactory.importEADocument(is);</br>
   * </code>
   * is valid. The important thing is that an InputSource is required.
   * @param is InputSource
   * @return EAHashtable
   */

  public static EAHashtable importEADocument( InputSource is )
    throws JWPException
  {
    Document document = null;
    try
    {
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      try
      {
        // These features stop the parser from loading external entities or an external DTD named
        // in the input, so parsing reads only the supplied source.
        builderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        builderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        builderFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      }
      catch( ParserConfigurationException pcx )
      {
        // the parser does not support these features; keep its defaults
      }
      DocumentBuilder builder = builderFactory.newDocumentBuilder();      
      document = builder.parse( is );      
    }
    catch( Exception x )
    {
      // Any parse or builder failure is wrapped here, so EAScanner only ever receives a parsed
      // document.
      throw new JWPException( "Error: could not parse EA list", x );
    }
    EAScanner scanner = new EAScanner( document );
    return scanner.visitDocument();
  }

  /** serializes an EAHashtable to a file
   */
  public static void serialize( EAHashtable eaHT, File file )
    throws JWPException
  {
    // try-with-resources closes the writer after the flush; an IOException from writing or closing
    // is rethrown as JWPException with the file path.
    try( FileWriter fos = new FileWriter( file ) )
    {
      serialize( eaHT, fos );
      fos.flush();
    }
    catch( IOException iox )
    {
      throw new JWPException(
        "Error: could not complete serialization to the file >>"+
        file.getAbsolutePath()+"<<.", iox);
    }
  }

  public static void serialize( EAHashtable eaHT, Writer writer )
    throws JWPException
  {
    Document eaListDoc = newDOMDocument(AbstractEA.XML_EA_LIST_TAGNAME);
    // The document was just created with this root name, so item(0) is the root element that the
    // EAs are appended to.
    NodeList eaListNodes = eaListDoc.getElementsByTagName(
        AbstractEA.XML_EA_LIST_TAGNAME);
    Node node = eaListNodes.item(0);

    for( Enumeration e = eaHT.keys(); e.hasMoreElements(); )
    {
      AbstractEA aEA = eaHT.getEA( (String)e.nextElement() );
      // Elements appear in the order the hashtable enumerates its keys.
      aEA.toXML( node );
    }
    try
    {
      XMLSerializer serializer = getXMLSerializer( writer );
      serializer.serialize( eaListDoc );
    }
    catch( IOException iox )
    {
      throw new JWPException(
        "Error: could not complete serialization to the "+
        "supplied java.io.Writer", iox);
    }
  }

  public static EAHashtable deserialize( File file )
    throws JWPException
  {
    try( FileReader fr = new FileReader( file ) )
    {
      // Returning inside the try still closes the reader, but only after parsing has finished.
      return deserialize( fr );
    }
    catch( IOException iox )
    {
      throw new JWPException("Error: could not open or read the file",iox);
    }
  }

  public static EAHashtable deserialize( Reader reader )
    throws JWPException
  {
    return importEADocument( new InputSource( reader ) );
  }

  static void usage()
  {
    System.out.println(
      "usage: XMLDocumentFactory source target\n"+
      "this will serialize the EAs of the source and put them in the target file.\n"+
      "This fails if the target file exists.");
  }

  /**
   * Reads the source's EAs, refuses an existing target, then times serialize and deserialize
   * separately. It reports whether the rebuilt table equals the original.
   */
  public static void main( String[] args )
  {
    try
    {
      if( args.length < 2 )
      {
        usage();
        return;
      }
      FileEAs feas = new FileEAs( args[0] );
      EAHashtable eaHT = feas.getAllEAs();

      File file = new File(args[1]);
      // This check runs after the source EAs have been read, so a bad source fails first even when
      // the target already exists.
      if( file.exists() )
      {
        usage();
        return;
      }
      long startTime = System.currentTimeMillis();
      XMLDocumentFactory.serialize( eaHT, file );
      long stopTime = System.currentTimeMillis();
      long serializeTime = stopTime-startTime;
      startTime = System.currentTimeMillis();
      EAHashtable eaHT2 = XMLDocumentFactory.deserialize( file );
      stopTime = System.currentTimeMillis();
      long deserializeTime = stopTime-startTime;
      System.out.println(
        "serialization check "+((eaHT.equals(eaHT2))?"ok":"failed") );
      System.out.println( 
        "serialization took "+serializeTime+" ms., "+
        "deserialization took "+deserializeTime+" ms. "+
        "total = "+(serializeTime+deserializeTime)+" ms.");
    }
    catch( Exception x )
    {
      x.printStackTrace();
    }
  }
}
