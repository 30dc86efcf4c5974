package oracle.ds.v2.util.soap;

import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.util.xml.XmlUtil;

import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP helpers. A type is written {namespaceURI}localName, as
 * {http://www.w3.org/2001/XMLSchema}int.
 */
public class SoapUtil
{
  // ----------------------------------------------------------------------
  //    CONSTANT DATA MEMBERS
  // ----------------------------------------------------------------------
  private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
  private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

  /**
   * Unmarshalls the value node to the type with the registry; the part takes the resulting class
   * and value.
   */
  public static void setValue(String szEncStyle, String szType, Node nValue, DsPart part,
      XMLJavaMappingRegistry xjmr) throws IllegalArgumentException
  {
    javax.xml.namespace.QName qn = javax.xml.namespace.QName.valueOf(szType);
    Bean bean = xjmr.unmarshall(szEncStyle, new QName(qn.getNamespaceURI(), qn.getLocalPart()),
        nValue, new SOAPContext());
    part.setType(bean.type);
    part.setValue(bean.value);
  }

  /**
   * A copy of the element carrying xsi:type for the type, with the namespaces that it needs.
   */
  public static Element makeSoapCompliant(Element element, String szType)
  {
    javax.xml.namespace.QName qn = javax.xml.namespace.QName.valueOf(szType);
    Element elCopy = XmlUtil.cloneNode(element, true);
    elCopy.setAttributeNS(XMLNS_NS, "xmlns:xsi", XSI_NS);
    elCopy.setAttributeNS(XMLNS_NS, "xmlns:xsitype", qn.getNamespaceURI());
    elCopy.setAttributeNS(XSI_NS, "xsi:type", "xsitype:" + qn.getLocalPart());
    return elCopy;
  }
}
