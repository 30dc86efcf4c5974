/*
 * A parsed WSDL document, seen through its port types.
 */
package oracle.ds.v2.wsdl;

public interface WsdlDocument
{
  public WsdlPortType[] getPortTypes();
}
