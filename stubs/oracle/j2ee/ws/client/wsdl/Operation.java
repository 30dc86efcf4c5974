package oracle.j2ee.ws.client.wsdl;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's WSDL client library, which is not used: the operation view that
 * DefaultWsdlOperation implements.
 */
public interface Operation
{
  public String getName();

  public void setName(String name);

  public Input getInput();

  public Output getOutput();

  public Fault getFault(String name);

  public Map getFaults();

  public OperationType getStyle();

  public void setParameterOrdering(List parameterOrder);

  public List getParameterOrdering();

  public boolean isUndefined();
}
