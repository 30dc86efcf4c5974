package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.wsdl.WsdlXsdElementPart;

import org.w3c.dom.Document;

/**
 * A part with element=: kind 2, with the type part's name, QName and schema lookup.
 */
public class DefaultWsdlXsdElementPart extends DefaultWsdlXsdTypePart implements WsdlXsdElementPart
{
  DefaultWsdlXsdElementPart(String szName, String szNsUri, String szLocalName, Document wsdlDoc)
  {
    super(szName, szNsUri, szLocalName, wsdlDoc);
  }

  public int getKind()
  {
    return 2;
  }

  public String getElementNamespaceUri()
  {
    return m_szNsUri;
  }

  public String getElementLocalName()
  {
    return m_szLocalName;
  }
}
