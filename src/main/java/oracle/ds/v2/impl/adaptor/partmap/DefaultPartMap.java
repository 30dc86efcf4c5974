/*
 * Holds the settings a part map uses to turn a source part into a destination part. Subclasses
 * supply the two steps: getSrcPart picks the source part out of an incoming message, and map
 * builds the destination part from it. The constructor only stores its arguments in protected
 * fields for subclasses to read.
 */
package oracle.ds.v2.impl.adaptor.partmap;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Node;

/**
 *<p>
 * Base of the part maps: each turns a source part into a destination part. A map uses only the
 * fields that it needs; the others stay null.
 *</p>
 */
public abstract class DefaultPartMap {

  /**
   * A single logger, named after this base class, shared by every subclass.
   */
  protected static Logger ms_logger = LoggerFactory.getInstance(DefaultPartMap.class.getName());

  //----------
  // Configuration
  protected String m_szDestPart;
  protected String m_szDestType;
  protected String m_szDestElement;
  protected String m_szSrcPart;
  protected InputStream m_isSrcXsl;
  protected String m_szSrcXpath;
  protected Node m_nValue;
  protected XMLJavaMappingRegistry m_xjmr;
  protected String m_szEncStyle;



  //--------------
  // Constructors
  public DefaultPartMap(
    String szDestPart,
    String szDestType,
    String szDestElement,
    String szSrcPart,
    InputStream isSrcXsl,
    String szSrcXpath,
    Node nValue,
    XMLJavaMappingRegistry xjmr,
    String szEncodingStyle)
  {
    // Each argument is stored as given, nulls included; the stream and node are kept by reference,
    // not copied or read here.
    m_szDestPart = szDestPart;
    m_szDestType = szDestType;
    m_szDestElement = szDestElement;
    m_szSrcPart = szSrcPart;
    m_isSrcXsl = isSrcXsl;
    m_szSrcXpath = szSrcXpath;
    m_nValue = nValue;
    m_xjmr = xjmr;
    m_szEncStyle = szEncodingStyle;
  }



  //------------------------------
  // Mapping
  public abstract DsPart map(DsPart srcPart) throws DsPartException, AdaptorException;



  //--------------------------
  // Source lookup
  public abstract DsPart getSrcPart(DsMessage inMsg) throws DsMessageException;

}
