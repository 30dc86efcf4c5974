/*
 * Holds one wsdl:portType: its name and one DefaultWsdlOperation for each direct wsdl:operation
 * child, read at construction in document order. The element, the document and the target
 * namespace are kept through DefaultWsdlNode and passed to each operation. An XPath failure
 * becomes WsdlException 870.
 */
package oracle.ds.v2.wsdl.parser;

import javax.xml.xpath.XPathExpressionException;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPortType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultWsdlPortType extends DefaultWsdlNode implements WsdlPortType
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  // null when the port type has no operation
  private WsdlOperation[] m_wops;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  DefaultWsdlPortType(String szName, String szTargetNs, Element element, Document wsdlDoc)
      throws WsdlException
  {
    // The constructor is package-private, so port types are made only by classes of this package,
    // such as DefaultWsdlDocument.
    super(szName, szTargetNs, element, wsdlDoc);
    try
    {
      NodeList nl = XmlUtil.selectElements(element, "./wsdl:operation");
      // With no operations the array stays null, unlike DefaultWsdlDocument, which keeps an empty
      // array of port types.
      if (nl.getLength() > 0)
      {
        m_wops = new WsdlOperation[nl.getLength()];
        for (int i = 0; i < nl.getLength(); i++)
        {
          Element el = (Element) nl.item(i);
          // Each operation is named by its own name attribute, which is an empty string when
          // absent.
          m_wops[i] = new DefaultWsdlOperation(el.getAttribute("name"), szTargetNs, el, wsdlDoc);
        }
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
  public String getName()
  {
    return m_szName;
  }

  public WsdlOperation[] getWsdlOperations()
  {
    return m_wops;
  }
}
