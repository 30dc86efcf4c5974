package oracle.ds.v2.wsdl;

public interface WsdlPortType
{
  public String getName();

  /**
   * The port type's operations, or null when it has none.
   */
  public WsdlOperation[] getWsdlOperations();
}
