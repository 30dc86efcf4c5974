package oracle.ds.v2.wsdl;

import org.w3c.dom.Document;

public interface WsdlXsdTypePart extends WsdlPart
{
  public String getTypeNamespaceUri();

  public String getTypeLocalName();

  /**
   * A copy of the xsd:schema of wsdl:types whose targetNamespace is the type's namespace, or
   * null when there is none.
   */
  public Document getSchema() throws WsdlException;
}
