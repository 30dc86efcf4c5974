/*
 * Builds the port-type view of a parsed WSDL document. The constructor selects each wsdl:portType
 * child of wsdl:definitions and wraps it in a DefaultWsdlPortType, which reads its own operations.
 * The root's target namespace is passed to each one, and an XPath failure becomes WsdlException
 * 870.
 */
package oracle.ds.v2.wsdl.parser;

import javax.xml.xpath.XPathExpressionException;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPortType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultWsdlDocument implements WsdlDocument
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  private WsdlPortType[] m_wpts;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  /**
   * Reads every wsdl:portType of wsdl:definitions, in document order.
   */
  public DefaultWsdlDocument(Document wsdlDoc) throws WsdlException
  {
    try
    {
      Element elDefs = wsdlDoc.getDocumentElement();
      // getAttribute gives an empty string, not null, when the root has no targetNamespace.
      String szTargetNs = elDefs.getAttribute("targetNamespace");
      // The absolute path matches only when the root is wsdl:definitions in the WSDL namespace;
      // otherwise the array is empty, never null.
      NodeList nl = XmlUtil.selectElements(elDefs, "/wsdl:definitions/wsdl:portType");
      m_wpts = new WsdlPortType[nl.getLength()];
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element el = (Element) nl.item(i);
        m_wpts[i] = new DefaultWsdlPortType(el.getAttribute("name"), szTargetNs, el, wsdlDoc);
      }
    }
    catch (XPathExpressionException e)
    {
      throw new WsdlException(870, e);
    }
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public WsdlPortType[] getPortTypes()
  {
    return m_wpts;
  }
}
