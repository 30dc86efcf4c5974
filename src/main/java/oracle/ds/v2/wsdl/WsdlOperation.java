package oracle.ds.v2.wsdl;

import java.util.Map;

public interface WsdlOperation
{
  public String getName();

  /**
   * 1 = one-way, 2 = request-response, 3 = solicit-response, 4 = notification, -1 = none yet.
   */
  public int getWsdlStyle();

  public WsdlMessage getInputMessage() throws WsdlException;

  public WsdlMessage getOutputMessage() throws WsdlException;

  public WsdlMessage getFaultMessage(String szName) throws WsdlException;

  /**
   * The fault messages keyed by name.
   */
  public Map getFaultMessages() throws WsdlException;
}
