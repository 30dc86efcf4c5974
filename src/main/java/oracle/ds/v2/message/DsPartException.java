/*
 * Part-level error carrying only a numeric code, shown as DS-code.
 */
package oracle.ds.v2.message;

import oracle.ds.v2.DsException;

public class DsPartException extends DsException
{
  public DsPartException(int iCode)
  {
    super(iCode);
  }
}
