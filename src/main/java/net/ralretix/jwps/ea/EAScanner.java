package net.ralretix.jwps.ea;

import java.io.IOException;

import net.ralretix.jwps.JWPException;
import net.iharder.Base64;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EAScanner {

  Document document;

  public EAScanner(Document document) {
    this.document = document;
  }

  /**
   * This method visits the document node and scans for EAs. This will return an
   * empty hashtable if no EAs are found.
   */
  public EAHashtable visitDocument() throws JWPException {
    EAHashtable eaHT = new EAHashtable();
    Element element = document.getDocumentElement();

    // Only three root tags count: a bare "value" is rejected, a single "ea" yields one entry,
    // "eaList" yields its children; any other root gives an empty table.
    if (element != null
        && element.getTagName().equals("value")) {
      throw new JWPException(
          "Error: invalid XML EA list. A >>value<< element was found without being in an >>ea<< element. ");
    }
    if (element != null
        && element.getTagName().equals("ea")) {
      eaHT.put(visitElement_ea(element));
    }
    if (element != null
        && element.getTagName().equals("eaList")) {
      visitElement_eaList(element, eaHT);
    }
    return eaHT;
  }

  /**
   * Populates eaHT with the EAs found in the list element.
   * 
   * @param element
   *          The root element.
   * @throws JWPException
   *           If there is a fault in the data model.
   */
  void visitElement_eaList(Element element, EAHashtable eaHT)
      throws JWPException {
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr attr = (Attr) attrs.item(i);
      // The file attribute is not used
      if (attr.getName().equals("file")) {
      }
    }
    // Only direct "ea" children are read; text, comments and other elements are skipped. An EA
    // whose name repeats replaces the earlier one in the table.
    NodeList nodes = element.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      switch (node.getNodeType()) {
        case Node.ELEMENT_NODE: {
          Element nodeElement = (Element) node;
          if (nodeElement.getTagName().equals("ea")) {
            eaHT.put(visitElement_ea(nodeElement));
          }
          break;
        }
      }
    }
  }

  /**
   * This constructs an EA. Each item is completely scanned for subEAs. If
   * these are found, an EA vector is returned.
   * 
   * @throws JWPException
   *           If there is trouble decoding or locating the data this method can
   * 	generates its own exceptions.
   */
  AbstractEA visitElement_ea(Element element) throws JWPException {
    PendingDOMEA pEA = new PendingDOMEA();
    AbstractEA aEA = null;

    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr attr = (Attr) attrs.item(i);
      // Attributes fill the pending EA before the children are visited, because the value is
      // parsed according to its type and encoding.
      if (attr.getName().equals("name")) {
          pEA.setName(attr.getValue());
      }
      if (attr.getName().equals("type")) {
        pEA.setType(attr.getValue());
      }
      if (attr.getName().equals("isCritical")) {
        pEA.setCritical(attr.getValue());
      }
    }
    NodeList nodes = element.getChildNodes();
    EAVector eaV = null;
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      switch (node.getNodeType()) {
        case Node.ELEMENT_NODE: {
          Element nodeElement = (Element) node;
          // aEA ends up as whichever value or sub-EA child came last; with neither, it is the EA
          // with an empty value (e.g. an MVMT with no entries).
          if (nodeElement.getTagName().equals("value")) {
            aEA = visitElement_value(nodeElement, pEA);
          }
          // We have subEAs
          if (nodeElement.getTagName().equals("ea")) {
            pEA.setContainsEAs(true);
            if (eaV == null) {
              // The first sub-EA creates the container from the pending EA's type; the cast
              // requires the factory to return an EAVector for it.
              eaV = (EAVector) EAFactory.createNewEA(pEA);
            }
            eaV.addEA(visitElement_ea(nodeElement));
            aEA = eaV;
          }
          break;
        }
      }
    }

    return aEA != null ? aEA : EAFactory.createNewEA(pEA);
  }

  AbstractEA visitElement_value(Element element, PendingDOMEA pEA)
      throws JWPException {
    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr attr = (Attr) attrs.item(i);
      // The encoding must be read before the text, since isBinary decides between Base64 decoding
      // and plain text.
      if (attr.getName().equals("encodingType")) {
        pEA.setEncodingType(attr.getValue());
      }
    }
    NodeList nodes = element.getChildNodes();
    boolean gotOne = false;
    for (int i = 0; i < nodes.getLength(); i++) {
      // Once a text node has been taken, any further child node of any kind, even a comment,
      // throws; nodes before the text that are neither element nor text are ignored.
      if (gotOne) {
        throw new JWPException(
            "Error: invalid XML EA list. Multiple elements found in the >>value<< element.");
      }
      Node node = nodes.item(i);
      switch (node.getNodeType()) {
        case Node.ELEMENT_NODE: {
          Element nodeElement = (Element) node;
          throw new JWPException(
              "Error: invalid XML EA list. A >>value<< element was found to contain another element, >>"
                  + nodeElement.getNodeName() + "<<.");
        }
        case Node.TEXT_NODE: {
          if (pEA.isBinary()) {
            try {
              pEA.setByteArrayValue(Base64.decode(((Text) node).getData(), Base64.DONT_GUNZIP));
            } catch (IOException x) {
              throw new JWPException("Error: invalid XML EA list. A >>value<< is not valid Base64: "
                  + x.getMessage(), x);
            }
          } else {
            pEA.setStringValue(((Text) node).getData());
          }
          gotOne = true;
          break;
        }
      }
    }
    // With no text child, the pending EA is passed on without a value, which gives an empty one.
    return EAFactory.createNewEA(pEA);
  }
}
