/*
 * An operation that can be built up: setters fill its style, input, output and faults, and toXml
 * writes it back as a wsdl:operation under a port type element.
 */
package oracle.ds.v2.wsdl.mutable;

import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;

import org.w3c.dom.Element;

public interface MutableWsdlOperation extends WsdlOperation
{
  /**
   * Takes the codes listed on getWsdlStyle.
   */
  public void setWsdlStyle(int iOperationType);

  public void setInputMessage(MutableWsdlMessage wmsgInput) throws WsdlException;

  public void setOutputMessage(MutableWsdlMessage wmsgOutput) throws WsdlException;

  public void addFaultMessage(MutableWsdlMessage wmsgFault) throws WsdlException;

  /**
   * Appends this operation as a wsdl:operation to the port type element.
   */
  public void toXml(Element elPortType) throws WsdlException;
}
