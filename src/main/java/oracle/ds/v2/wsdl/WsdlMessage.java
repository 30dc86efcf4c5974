package oracle.ds.v2.wsdl;

public interface WsdlMessage
{
  /**
   * The name attribute of the operation's wsdl:input, wsdl:output or wsdl:fault element.
   */
  public String getName();

  public String getLocalName();

  public String getNamespaceUri();

  /**
   * The message's parts, or null when it has none.
   */
  public WsdlPart[] getWsdlParts();
}
