package oracle.ds.v2.util.xml;

import java.io.InputStream;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XslUtil
{
  /**
   * Transforms the element with the stylesheet; returns the document element of the result, or
   * null when the result has none.
   */
  public static Element transformElement2Element(InputStream isXsl, Element elSrc)
      throws TransformerException
  {
    DOMResult result = new DOMResult();
    TransformerFactory.newInstance().newTransformer(new StreamSource(isXsl))
        .transform(new DOMSource(elSrc), result);
    return ((Document) result.getNode()).getDocumentElement();
  }
}
