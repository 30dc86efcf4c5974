package oracle.ds.v2.wsdl.parser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A named node of a WSDL document: its element, the document and the target namespace.
 */
public class DefaultWsdlNode
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  protected String m_szName;
  protected String m_szTargetNs;
  protected Element m_wsdlElement;
  protected Document m_wsdldoc;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  public DefaultWsdlNode()
  {
  }

  public DefaultWsdlNode(String szName, String szTargetNs, Element element, Document wsdlDoc)
  {
    m_szName = szName;
    m_szTargetNs = szTargetNs;
    m_wsdlElement = element;
    m_wsdldoc = wsdlDoc;
  }
}
