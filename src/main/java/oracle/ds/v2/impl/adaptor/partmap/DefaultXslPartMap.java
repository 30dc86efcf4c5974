package oracle.ds.v2.impl.adaptor.partmap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XslUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;

/**
 * <p>This class knows how to map a message part by using an xsl file.</p>
 */
public class DefaultXslPartMap extends DefaultPartMap {



  // The stylesheet, read once, so that each mapping transforms from a stream of its own
  byte[] m_abSrcXsl;



  //--------------
  // Constructors
  public DefaultXslPartMap(
    String szDestPart,
    String szDestType,
    String szDestElement,
    String szSrcPart,
    InputStream isSrcXsl,
    XMLJavaMappingRegistry xjmr,
    String szEncodingStyle)
  {
    super(szDestPart, szDestType, szDestElement, szSrcPart, isSrcXsl, null, null, xjmr, szEncodingStyle);
  }



  //------------------------------
  // Mapping
  public DsPart map(DsPart srcPart) throws AdaptorException, DsPartException {
    ms_logger.info("XslPartMap.map ...");

    // The destination part is named after the configured destination part
    DsPart dstPart = new DefaultDsPart(m_szDestPart);

    // Retrieve the element to map
    if (srcPart.getType() != Element.class) {
      // Class identity check: only parts typed exactly as org.w3c.dom.Element are accepted;
      // anything else fails with 5004.
      throw new AdaptorException(5004);
    }
    Element elemSrc = (Element) srcPart.getValue();

    try {
      synchronized (this) {
        if (m_abSrcXsl == null) m_abSrcXsl = m_isSrcXsl.readAllBytes();
      }
      Element elemDst = XslUtil.transformElement2Element(new ByteArrayInputStream(m_abSrcXsl), elemSrc);

      if (elemDst == null) {
        // A null result is reported as 5003 and passes through the AdaptorException catch
        // unchanged.
        throw new AdaptorException(5003);
      }
      IoUtil.traceXMLDocument(elemDst, "DefaultXslPartMap.elemDst");

      // With a destination element the output stays a plain element
      if (m_szDestElement != null) {
        ms_logger.info("XslPartMap ... output is of type " + m_szDestElement);
        dstPart.setType(Element.class);
        // Unlike the XPath map, the transform output is stored as returned, without a copy.
        dstPart.setValue(elemDst);
      }
      else {
        // Set the new (Soapclass, value)
        ms_logger.info("XslPartMap .. output is of type " + m_szDestType);

        // First make the element SOAP compliant
        Element elemDstSoap = SoapUtil.makeSoapCompliant(elemDst, m_szDestType);
        // Otherwise the element is set as a value of the destination type, using the encoding
        // style and mapping registry.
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
      // Dump what is left of the stylesheet for diagnosis
      e.printStackTrace();
      // Prints whatever the stylesheet stream still holds, decoded with the platform default
      // charset, to help diagnose the failure.
      Reader r = new InputStreamReader(m_isSrcXsl);
      try {
        // An IOException while dumping is swallowed so the original error is still reported as
        // 5003.
        System.err.println(IoUtil.toString(r));
      }
      catch (IOException ioe) { }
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
