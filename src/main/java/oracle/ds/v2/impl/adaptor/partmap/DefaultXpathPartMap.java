package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XmlUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *<p>
 * This class knows how to map a message part by using an xpath expression.
 * The selected element is either copied as an element into the destination part,
 * or made SOAP compliant and set as a value of the destination type.
 *</p><p>
 * Destination type and source part name are fixed.
 * The XPath expression is fixed.
 *</p>
 */
public class DefaultXpathPartMap extends DefaultPartMap {



  //--------------
  // Constructors
  public DefaultXpathPartMap(
    String szDestPart,
    String szDestType,
    String szDestElement,
    String szSrcPart,
    String szSrcXpath,
    Node nValue,
    XMLJavaMappingRegistry xjmr,
    String szEncodingStyle)
  {
    // The value node is kept and passed to selectElement along with the expression; the stylesheet
    // stream stays null.
    super(szDestPart, szDestType, szDestElement, szSrcPart, null, szSrcXpath, nValue, xjmr, szEncodingStyle);
  }



  //------------------------------
  // Mapping
  public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
    ms_logger.info("XpathPartMap.map ...");

    // The destination part is named after the configured destination part
    DsPart dstPart = new DefaultDsPart(m_szDestPart);

    // Retrieve the element to map
    if (srcPart.getType() != Element.class) {
      // Class identity check: the source type must be exactly org.w3c.dom.Element, not a subtype,
      // or mapping fails with 5004.
      throw new AdaptorException(5004);
    }
    Element elemSrc = (Element) srcPart.getValue();

    Element elemDst = null;
    Element elemDstSoap = null;
    try {

      // Try to find the element
      elemDst = XmlUtil.selectElement(elemSrc, m_szSrcXpath, m_nValue);
      // No match for the XPath yields 5003, the same code used for any other failure below.
      if (elemDst == null)  {
        throw new AdaptorException(5003);
      }
      IoUtil.traceXMLDocument(elemDst, "DefaultXpathPartMap.elemDst");

      // Assume that our "technology" is XML. No conversion needed.
      if (m_szDestElement != null) {
        dstPart.setType(Element.class);
        // Copied deeply so the destination part shares no nodes with the source part.
        dstPart.setValue(XmlUtil.cloneNode(elemDst,true));
      }
      else {
         // Make the element SOAP compliant, then set the new (Soapclass, value)
         elemDstSoap = SoapUtil.makeSoapCompliant(elemDst, m_szDestType);
        // Without a destination element, the match is set as a value of the destination type using
        // the encoding style and mapping registry.
        SoapUtil.setValue(
          m_szEncStyle,
          m_szDestType,
          elemDstSoap,
          dstPart,
          m_xjmr);
      }

    } catch (AdaptorException ae) {
      // Simply rethrow it
      throw ae;
    } catch (Exception e) {
      // Any other failure is printed and wrapped as 5003; AdaptorExceptions pass through the catch
      // above unchanged.
      e.printStackTrace();
      throw new AdaptorException(5003, e);
    }

    return dstPart;
  }



  //--------------------------
  // Source lookup
  public DsPart getSrcPart(DsMessage inMsg) throws DsMessageException {
    return inMsg.getPart(m_szSrcPart);
  }

}
