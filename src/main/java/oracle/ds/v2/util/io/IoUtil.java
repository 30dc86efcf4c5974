/*
 * Small I/O helpers: one writes an element into the log as XML text, the other reads a reader to
 * its end into a string.
 */
package oracle.ds.v2.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;

import javax.xml.transform.TransformerException;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Element;

public class IoUtil
{
  private static Logger ms_logger = LoggerFactory.getInstance(IoUtil.class.getName());

  /**
   * Logs the element as XML under the label.
   */
  public static void traceXMLDocument(Element element, String szLabel)
      throws TransformerException, IOException
  {
    // The element is written into memory first, so it reaches the log as one INFO record; toString
    // decodes the bytes with the platform's default charset.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    XmlUtil.write(element, baos);
    ms_logger.info(szLabel + ":\n" + baos.toString());
  }

  /**
   * All that the reader holds.
   */
  public static String toString(Reader r) throws IOException
  {
    StringBuffer sb = new StringBuffer();
    char[] buf = new char[4096];
    // read returns -1 at end of stream, which ends the loop; each other return appends that many
    // chars.
    int i = r.read(buf);
    while (i >= 0)
    {
      sb.append(buf, 0, i);
      i = r.read(buf);
    }
    return sb.toString();
  }
}
