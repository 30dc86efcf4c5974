package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.soap.SoapUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Node;

/**
 *<p>
 * Maps a constant and typed value into a destination part.
 * This class knows how to initialize a <tt>DsPart</tt> with the given constant.
 *</p><p>
 * Both the destination type and the value are expected to be constant.
 *</p>
 */
public class DefaultConstantTypePartMap extends DefaultPartMap {



  //--------------
  // Constructors
  public DefaultConstantTypePartMap(
    String szDestPart,
    String szDestType,
    Node nValue,
    XMLJavaMappingRegistry xjmr,
    String szEncodingStyle)
  {
    // There is no source part, element or XPath; the output is typed by the destination type
    // alone.
    super(szDestPart, szDestType, null, null, null, null, nValue, xjmr, szEncodingStyle);
  }



  //------------------------------
  // Mapping
  public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
    // The srcPart argument is ignored; each call builds a new part from the same configured type,
    // value, registry and encoding style.
    ms_logger.info("ConstantTypePartMap.map ...");

    // The destination part is named after the configured destination part
    DsPart dstPart = new DefaultDsPart(m_szDestPart);

    // Set the new (Soapclass, value)
    SoapUtil.setValue(
      m_szEncStyle,
      m_szDestType,
      m_nValue,
      dstPart,
      m_xjmr);

    ms_logger.info("ConstantTypePartMap.map ... DONE");
    return dstPart;
  }



  //--------------------------
  // Source lookup
  public DsPart getSrcPart(DsMessage inMsg) throws DsMessageException {
    // Returns null since the value is constant and needs no source.
    return null;
  }

}
