package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A part with type=: its name, the type's QName, and the schema of the type's namespace.
 */
public class DefaultWsdlXsdTypePart implements WsdlXsdTypePart
{
  // ----------------------------------------------------------------------
  //    CONSTANT DATA MEMBERS
  // ----------------------------------------------------------------------
  private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  protected String m_szName;
  protected String m_szNsUri;
  protected String m_szLocalName;
  protected Document m_wsdldoc;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  DefaultWsdlXsdTypePart(String szName, String szNsUri, String szLocalName, Document wsdlDoc)
  {
    m_szName = szName;
    m_szNsUri = szNsUri;
    m_szLocalName = szLocalName;
    m_wsdldoc = wsdlDoc;
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public String getName()
  {
    return m_szName;
  }

  public int getKind()
  {
    return 1;
  }

  public String getTypeNamespaceUri()
  {
    return m_szNsUri;
  }

  public String getTypeLocalName()
  {
    return m_szLocalName;
  }

  /**
   * The xsd:schema of wsdl:types whose targetNamespace is the part's namespace, copied into a
   * document of its own with the namespaces declared above it; null when there is none.
   */
  public Document getSchema() throws WsdlException
  {
    try
    {
      String szXpath = XmlUtil.formatXpath("/wsdl:definitions/wsdl:types/*[local-name()=\"schema\""
          + " and namespace-uri()=\"http://www.w3.org/2001/XMLSchema\" and @targetNamespace=\"{0}\"]",
          m_szNsUri);
      Element elSchema = XmlUtil.selectElement(m_wsdldoc.getDocumentElement(), szXpath);
      if (elSchema == null)  return null;

      Document docSchema = new XMLDocument();
      XmlUtil.moveNode(docSchema, elSchema);
      Element elCopy = docSchema.getDocumentElement();
      // The nearest declaration of a prefix wins, as in the WSDL.
      for (Node n = elSchema.getParentNode(); n instanceof Element; n = n.getParentNode())
      {
        NamedNodeMap attrs = n.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
          Attr attr = (Attr) attrs.item(i);
          if (XMLNS_NS.equals(attr.getNamespaceURI())
              && !elCopy.hasAttributeNS(XMLNS_NS, attr.getLocalName()))
          {
            elCopy.setAttributeNS(XMLNS_NS, attr.getName(), attr.getValue());
          }
        }
      }
      return docSchema;
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }
}
