package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *<p>
 * Maps a constant element into a destination part.
 * This class knows how to initialize a <tt>DsPart</tt> with the given constant.
 *</p><p>
 * Both the destination element and the value are expected to be constant.
 *</p>
 */
public class DefaultConstantElementPartMap extends DefaultPartMap {



  //--------------
  // Constructors
  public DefaultConstantElementPartMap(String szDestPart, String szDestElement, Node nValue) {
    // Only the destination part, destination element and constant value are set; the source fields
    // stay null.
    super(szDestPart, null, szDestElement, null, null, null, nValue, null, null);
  }



  //------------------------------
  // Mapping
  public DsPart map(DsPart srcPart) throws DsPartException, AdaptorException {
    ms_logger.info("ConstantElementPartMap.map ...");

    // Deep copy of the first child, so the configured constant stays untouched across calls. A
    // value node without children gives null here and fails.
    Node nElem = ((XMLNode) m_nValue.getFirstChild()).cloneNode(true);

    // Build the new DsPart
    XMLDocument xmlDoc = new XMLDocument();
    XmlUtil.moveNode(xmlDoc, nElem);
    DsPart part = new DefaultDsPart(
      m_szDestPart,
      Element.class,
      xmlDoc.getDocumentElement());

    ms_logger.info("ConstantElementPartMap.map ... DONE");
    return part;
  }



  //--------------------------
  // Source lookup
  public DsPart getSrcPart(DsMessage inMsg) throws DsMessageException {
    // There is no source part: the output comes only from the constant, and map ignores its
    // argument.
    return null;
  }

}
