package oracle.ds.v2.wsdl;

import org.w3c.dom.Document;

public interface WsdlXsdElementPart extends WsdlPart
{
  public String getElementNamespaceUri();

  public String getElementLocalName();

  /**
   * A copy of the xsd:schema of wsdl:types whose targetNamespace is the element's namespace, or
   * null when there is none.
   */
  public Document getSchema() throws WsdlException;
}
