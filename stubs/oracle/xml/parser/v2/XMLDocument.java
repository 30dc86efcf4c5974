package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * Stand-in for the maker's XML parser, which is not used: a Xerces DOM document whose elements are
 * XMLNodes. XmlUtil has Xerces parse into it.
 */
public class XMLDocument extends DocumentImpl
{
  public Element createElement(String szTagName) throws DOMException
  {
    return new XMLElement(this, szTagName);
  }

  public Element createElementNS(String szNsUri, String szQName) throws DOMException
  {
    return new XMLElement(this, szNsUri, szQName);
  }

  public Element createElementNS(String szNsUri, String szQName, String szLocal)
      throws DOMException
  {
    return new XMLElement(this, szNsUri, szQName, szLocal);
  }

  // An element that is an XMLNode; clones and imports keep this class.
  static class XMLElement extends ElementNSImpl implements XMLNode
  {
    XMLElement(CoreDocumentImpl doc, String szTagName)
    {
      super(doc, szTagName);
    }

    XMLElement(CoreDocumentImpl doc, String szNsUri, String szQName)
    {
      super(doc, szNsUri, szQName);
    }

    XMLElement(CoreDocumentImpl doc, String szNsUri, String szQName, String szLocal)
    {
      super(doc, szNsUri, szQName, szLocal);
    }
  }
}
