package oracle.ds.v2.impl.adaptor.partmap;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;

/**
 *<p>
 * There could be identical source and destination parts.
 * In order to map the message part, we just need to rename the DsPart. We can reuse everything else.
 *</p><p>
 * The only thing needed is the name of the destination part.
 *</p>
 */
public class DefaultIdenticalPartMap extends DefaultPartMap {



  //--------------
  // Constructors
  public DefaultIdenticalPartMap(
    String szDestPart,
    String szSrcPart)
  {
    // Only the two part names matter here.
    super(szDestPart, null, null, szSrcPart, null, null, null, null, null);
  }



  //------------------------------
  // Mapping
  public DsPart map(DsPart srcPart) throws AdaptorException, DsPartException {
    ms_logger.info("IdenticalPartMap.map ...");

    // Reuses the source part's content under the destination name; nothing else changes.
    DsPart dstPart = srcPart.clone(m_szDestPart);

    ms_logger.info("IdenticalPartMap.map ... DONE");
    return dstPart;
  }



  //--------------------------
  // Source lookup
  public DsPart getSrcPart(DsMessage inMsg) throws DsMessageException {
    // The source part is found by its configured name in the incoming message.
    return inMsg.getPart(m_szSrcPart);
  }

}
