/*
 * One message of a WSDL operation. The constructor reads each direct wsdl:part child of the
 * wsdl:message element into a type part or an element part, resolving each QName against the part
 * element's own namespace scope. toXml writes a reference to the message back out. The class also
 * implements the Input, Output and Fault types of a client WSDL library.
 */
package oracle.ds.v2.wsdl.parser;

import javax.xml.xpath.XPathExpressionException;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.mutable.MutableWsdlMessage;
import oracle.j2ee.ws.client.wsdl.Fault;
import oracle.j2ee.ws.client.wsdl.Input;
import oracle.j2ee.ws.client.wsdl.Output;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A message of an operation: its QName, the name it has in the operation and its parts.
 */
public class DefaultWsdlMessage implements MutableWsdlMessage, Input, Output, Fault
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  private String m_szLocalName;
  private String m_szNsUri;
  /**
   * The name attribute the operation gave this message, which may be empty; it is separate from
   * the message's local name.
   */
  private String m_szName;
  // null when the message has no part
  private WsdlPart[] m_wparts;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  // szPrefix is the one the WSDL used; toXml writes the prefix that it is given.
  public DefaultWsdlMessage(String szLocal, String szPrefix, String szNsUri, String szName,
      Element elMessage, Document wsdlDoc) throws XPathExpressionException
  {
    m_szLocalName = szLocal;
    m_szNsUri = szNsUri;
    m_szName = szName;

    // When there are no part children, m_wparts stays null rather than becoming an empty array.
    NodeList nl = XmlUtil.selectElements(elMessage, "./wsdl:part");
    if (nl.getLength() > 0)
    {
      m_wparts = new WsdlPart[nl.getLength()];
      for (int i = 0; i < nl.getLength(); i++)
      {
        Element elPart = (Element) nl.item(i);
        String szPartName = elPart.getAttribute("name");
        // a part has either type= or element=
        boolean bType = elPart.hasAttribute("type");
        String szQName = elPart.getAttribute(bType ? "type" : "element");
        // For example, element="tns:Order" with xmlns:tns="urn:x" in scope gives namespace urn:x
        // and local name Order; a QName with no colon passes a null prefix, so the default
        // namespace in scope is used.
        String szNsUriPart = XmlUtil.resolveNsPrefixInDoc(elPart, XmlUtil.getPrefix(szQName));
        String szLocalPart = XmlUtil.getLocalName(szQName);
        m_wparts[i] = bType
            ? new DefaultWsdlXsdTypePart(szPartName, szNsUriPart, szLocalPart, wsdlDoc)
            : new DefaultWsdlXsdElementPart(szPartName, szNsUriPart, szLocalPart, wsdlDoc);
      }
    }
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public String getName()
  {
    return m_szName;
  }

  public String getLocalName()
  {
    return m_szLocalName;
  }

  public String getNamespaceUri()
  {
    return m_szNsUri;
  }

  public WsdlPart[] getWsdlParts()
  {
    return m_wparts;
  }

  // ----------------------------------------------------------------------
  //    SERIALIZATION
  // ----------------------------------------------------------------------
  public void toXml(Element elParent, String szTag, String szPrefix)
  {
    Element el = elParent.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/wsdl/",
        szTag);
    if (m_szName != null && m_szName.length() != 0)
    {
      el.setAttribute("name", m_szName);
    }
    // For example, prefix tns and local name Order give message="tns:Order"; the prefix read from
    // the WSDL is not kept, so the caller chooses it.
    el.setAttribute("message", szPrefix + ":" + m_szLocalName);
    // The prefix is declared on the new element itself, so the message QName resolves wherever the
    // element is appended.
    el.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + szPrefix, m_szNsUri);
    elParent.appendChild(el);
  }
}
