package oracle.ds.v2.wsdl;

import oracle.ds.v2.DsException;

/**
 * Codes: 870 reading or parsing failed; 872 an operation without one or two input/output children;
 * 873 several wsdl:message of one name; 876 no wsdl:message of that name; 879 toXml of an
 * operation with no style.
 */
public class WsdlException extends DsException
{
  public WsdlException(int iCode)
  {
    super(iCode);
  }

  public WsdlException(int iCode, String szArg)
  {
    super(iCode, szArg);
  }

  public WsdlException(int iCode, Exception eNested)
  {
    super(iCode, eNested);
  }
}
