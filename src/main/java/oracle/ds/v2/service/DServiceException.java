/*
 * Service-level error carrying only a numeric code, shown as DS-code.
 */
package oracle.ds.v2.service;

import oracle.ds.v2.DsException;

public class DServiceException extends DsException
{
  public DServiceException(int iCode)
  {
    super(iCode);
  }
}
