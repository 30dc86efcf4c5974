/*
 * Message-level error carrying only a numeric code, shown as DS-code.
 */
package oracle.ds.v2.message;

import oracle.ds.v2.DsException;

public class DsMessageException extends DsException
{
  public DsMessageException(int iCode)
  {
    super(iCode);
  }
}
