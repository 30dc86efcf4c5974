package oracle.ds.v2.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.xml.parser.v2.XMLDocument;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM helpers: parsing, writing, XPath selection and QName handling.
 */
public class XmlUtil
{
  // ----------------------------------------------------------------------
  //    CONSTANT DATA MEMBERS
  // ----------------------------------------------------------------------
  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  // ----------------------------------------------------------------------
  //    DOCUMENTS
  // ----------------------------------------------------------------------
  /**
   * Parses the stream, namespace aware, into an XMLDocument, so every element is an XMLNode.
   */
  public static Document createXmlDocument(InputStream is) throws SAXException, IOException
  {
    DOMParser parser = new DOMParser();
    parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
    parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
        XMLDocument.class.getName());
    parser.parse(new InputSource(is));
    return parser.getDocument();
  }

  /**
   * Writes the node as XML text, followed by a line end.
   */
  public static void write(Node node, OutputStream os) throws TransformerException, IOException
  {
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node),
        new StreamResult(os));
    os.write('\n');
    os.flush();
  }

  public static void moveNode(Document doc, Node node)
  {
    doc.appendChild(doc.importNode(node, true));
  }

  public static Element cloneNode(Element element, boolean bDeep)
  {
    return (Element) element.cloneNode(bDeep);
  }

  // ----------------------------------------------------------------------
  //    XPATH
  // ----------------------------------------------------------------------
  public static String formatXpath(String szPattern, String szArg)
  {
    return MessageFormat.format(szPattern, new Object[] { szArg });
  }

  public static NodeList selectElements(Element elCtx, String szXpath)
      throws XPathExpressionException
  {
    return select(elCtx, szXpath, elCtx);
  }

  public static Element selectElement(Element elCtx, String szXpath)
      throws XPathExpressionException
  {
    return selectElement(elCtx, szXpath, elCtx);
  }

  /**
   * The first element that the XPath selects from elCtx, or null; its prefixes are resolved in
   * scope of nsNode.
   */
  public static Element selectElement(Element elCtx, String szXpath, Node nsNode)
      throws XPathExpressionException
  {
    NodeList nl = select(elCtx, szXpath, nsNode);
    for (int i = 0; i < nl.getLength(); i++)
    {
      if (nl.item(i) instanceof Element)
        return (Element) nl.item(i);
    }
    return null;
  }

  // The prefix wsdl always stands for the WSDL namespace; the others are looked up from nsNode.
  private static NodeList select(Node ctx, String szXpath, final Node nsNode)
      throws XPathExpressionException
  {
    XPath xpath = XPathFactory.newInstance().newXPath();
    xpath.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String szPrefix)
      {
        String szUri = "wsdl".equals(szPrefix) ? WSDL_NS : nsNode.lookupNamespaceURI(szPrefix);
        return (szUri == null) ? XMLConstants.NULL_NS_URI : szUri;
      }

      public String getPrefix(String szUri)
      {
        return null;
      }

      public Iterator getPrefixes(String szUri)
      {
        return null;
      }
    });
    return (NodeList) xpath.evaluate(szXpath, ctx, XPathConstants.NODESET);
  }

  // ----------------------------------------------------------------------
  //    QNAMES
  // ----------------------------------------------------------------------
  public static String getLocalName(String szQName)
  {
    return szQName.substring(szQName.indexOf(':') + 1);
  }

  /**
   * The prefix of the QName, or null when it has none.
   */
  public static String getPrefix(String szQName)
  {
    int i = szQName.indexOf(':');
    return (i < 0) ? null : szQName.substring(0, i);
  }

  /**
   * The namespace URI bound to the prefix in scope of the element; a null prefix gives the default
   * namespace.
   */
  public static String resolveNsPrefixInDoc(Element element, String szPrefix)
  {
    return element.lookupNamespaceURI(szPrefix);
  }
}
