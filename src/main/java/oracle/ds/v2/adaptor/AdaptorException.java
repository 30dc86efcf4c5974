package oracle.ds.v2.adaptor;

import oracle.ds.v2.DsException;

/**
 * Codes: 5003 the mapping failed or found nothing; 5004 the source part is not an Element.
 */
public class AdaptorException extends DsException
{
  public AdaptorException(int iCode)
  {
    super(iCode);
  }

  public AdaptorException(int iCode, Exception eNested)
  {
    super(iCode, eNested);
  }
}
