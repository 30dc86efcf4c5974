package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlMessage;

import org.w3c.dom.Element;

public interface MutableWsdlMessage extends WsdlMessage
{
  /**
   * Appends &lt;szTag name="N" message="szPrefix:localName" xmlns:szPrefix="namespaceUri"/&gt; in
   * the WSDL namespace to the parent; the name only when set.
   */
  public void toXml(Element elParent, String szTag, String szPrefix);
}
