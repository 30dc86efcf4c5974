package oracle.ds.v2.wsdl;

public interface WsdlPart
{
  public String getName();

  /**
   * 1 for a part with type=, a WsdlXsdTypePart; 2 for one with element=, a WsdlXsdElementPart.
   */
  public int getKind();
}
