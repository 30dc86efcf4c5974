/*
 * Checks the adaptor's part maps, each of which builds a destination part named "dest". A map
 * takes its value from a constant, from a message's part, or from the "order" part through an
 * XPath or an XSL stylesheet. The helpers parse XML into DOM elements, so each test gets a fresh
 * order part whose qty is 3. When a map is given a type name and a SOAP mapping registry, it
 * unmarshalls the picked element into a Java value. Without them, the part holds the Element
 * itself.
 */
package oracle.ds.v2.impl.adaptor.partmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.util.xml.XmlUtil;

import org.apache.soap.Constants;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.junit.Test;
import org.w3c.dom.Element;

public class PartMapTest
{
  /**
   * XML Schema's int in {namespace}local form, passed as the type to the maps that unmarshall
   * their value.
   */
  private static final String XSD_INT = "{http://www.w3.org/2001/XMLSchema}int";
  // doubles the order's quantity
  private static final String XSL = "<xsl:stylesheet version=\"1.0\""
      + " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:o=\"urn:o\">"
      + "<xsl:template match=\"/\"><total><xsl:value-of select=\"o:order/o:qty * 2\"/></total>"
      + "</xsl:template></xsl:stylesheet>";

  /**
   * Encodes the text as UTF-8 and parses it through XmlUtil, so each call yields the root element
   * of a new document.
   */
  private static Element parse(String szXml) throws Exception
  {
    return XmlUtil.createXmlDocument(new ByteArrayInputStream(szXml.getBytes("UTF-8")))
        .getDocumentElement();
  }

  /**
   * Builds a new part each call, so no test sees a node that another map moved or changed; qty 3
   * is what the XPath reads and what the stylesheet doubles to 6.
   */
  private static DsPart order() throws Exception
  {
    return new DefaultDsPart("order", Element.class,
        parse("<o:order xmlns:o=\"urn:o\"><o:qty>3</o:qty></o:order>"));
  }

  /**
   * Returns a new stream each call because a stream can be read only once, and each XSL map
   * consumes its own.
   */
  private static InputStream xsl() throws Exception
  {
    return new ByteArrayInputStream(XSL.getBytes("UTF-8"));
  }

  @Test
  public void constantElementMapCopiesTheFirstChildOfTheValue() throws Exception
  {
    Element elValue = parse("<value><o:qty xmlns:o=\"urn:o\">3</o:qty></value>");
    // Constant maps ignore the source part, so null is passed; the part is built from the first
    // child of the value element, here o:qty.
    DsPart part = new DefaultConstantElementPartMap("dest", "o:qty", elValue).map(null);
    assertEquals("dest", part.getName());
    assertEquals(Element.class, part.getType());
    Element el = (Element) part.getValue();
    assertEquals("urn:o", el.getNamespaceURI());
    assertEquals("3", el.getTextContent());
    // Checks that the part holds a copy and not the child node of the given value.
    assertNotSame(elValue.getFirstChild(), el);
  }

  @Test
  public void constantTypeMapUnmarshallsTheValue() throws Exception
  {
    // The text "42" of the value element, read as xsd:int with SOAP encoding, comes back as
    // Integer 42.
    DsPart part = new DefaultConstantTypePartMap("dest", XSD_INT, parse("<value>42</value>"),
        new SOAPMappingRegistry(), Constants.NS_URI_SOAP_ENC).map(null);
    assertEquals("dest", part.getName());
    assertEquals(Integer.valueOf(42), part.getValue());
  }

  @Test
  public void identicalMapRenamesThePartOfTheMessage() throws Exception
  {
    final DsPart src = order();
    // A message that answers only for the part named "order" and gives null for any other name.
    DsMessage msg = new DsMessage()
    {
      public DsPart getPart(String szName)
      {
        return "order".equals(szName) ? src : null;
      }
    };
    DefaultIdenticalPartMap map = new DefaultIdenticalPartMap("dest", "order");
    // getSrcPart finds the part whose name was the second constructor argument; map then renames
    // it to "dest" and keeps the very same value object.
    DsPart part = map.map(map.getSrcPart(msg));
    assertEquals("dest", part.getName());
    assertEquals(Element.class, part.getType());
    assertSame(src.getValue(), part.getValue());
  }

  @Test
  public void xpathMapGivesTheSelectedElementOrItsValue() throws Exception
  {
    // the XPath's prefix is bound on the value node
    Element elNs = parse("<ns xmlns:o=\"urn:o\"/>");
    // The prefix o in "o:qty" resolves through elNs. With no type and no registry, the part holds
    // the selected Element.
    DsPart part = new DefaultXpathPartMap("dest", null, "o:qty", "order", "o:qty", elNs, null, null)
        .map(order());
    assertEquals(Element.class, part.getType());
    assertEquals("qty", ((Element) part.getValue()).getLocalName());

    // With XSD_INT and a registry, the text 3 of the selected o:qty is unmarshalled into Integer
    // 3.
    part = new DefaultXpathPartMap("dest", XSD_INT, null, "order", "o:qty", elNs,
        new SOAPMappingRegistry(), Constants.NS_URI_SOAP_ENC).map(order());
    assertEquals(Integer.valueOf(3), part.getValue());
  }

  @Test
  public void xpathMapFailsWithNoMatchOrNoElement() throws Exception
  {
    // "o:none" matches nothing in the order element, which is the first failure case.
    DefaultXpathPartMap map = new DefaultXpathPartMap("dest", null, "o:qty", "order", "o:none",
        parse("<ns xmlns:o=\"urn:o\"/>"), null, null);
    try
    {
      map.map(order());
      fail();
    }
    catch (AdaptorException e)
    {
      // An XPath that selects nothing fails with the message DS-5003.
      assertEquals("DS-5003", e.getMessage());
    }
    try
    {
      // A source part holding a String instead of an Element fails with DS-5004 before any
      // selection.
      map.map(new DefaultDsPart("order", String.class, "3"));
      fail();
    }
    catch (AdaptorException e)
    {
      assertEquals("DS-5004", e.getMessage());
    }
  }

  @Test
  public void xslMapGivesTheResultElementOrItsValue() throws Exception
  {
    // The stylesheet stream is read here, once, and the same map is then reused across calls.
    DefaultXslPartMap map = new DefaultXslPartMap("dest", null, "total", "order", xsl(), null,
        null);
    DsPart part = map.map(order());
    assertEquals(Element.class, part.getType());
    // The stylesheet multiplies qty 3 by 2, giving "6" as the text of the total element.
    assertEquals("6", ((Element) part.getValue()).getTextContent());
    // the same map serves the next message
    assertEquals("6", ((Element) map.map(order()).getValue()).getTextContent());

    // With a type, the "6" of the result is unmarshalled into Integer 6.
    part = new DefaultXslPartMap("dest", XSD_INT, null, "order", xsl(),
        new SOAPMappingRegistry(), Constants.NS_URI_SOAP_ENC).map(order());
    assertEquals(Integer.valueOf(6), part.getValue());
  }
}
