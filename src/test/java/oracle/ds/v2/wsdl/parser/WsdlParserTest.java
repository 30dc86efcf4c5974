/*
 * Checks WsdlParser on a sample WSDL file and on small inline documents. It covers the model of
 * port types, operations, messages and parts; the text that main writes to standard error; the XML
 * that a DefaultWsdlOperation writes back; the Operation view that the operation also implements;
 * and the error codes for bad input. sampleOperations parses the file afresh on each call, so a
 * test that changes an operation leaves the others untouched.
 */
package oracle.ds.v2.wsdl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlXsdElementPart;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;
import oracle.j2ee.ws.client.wsdl.Operation;
import oracle.j2ee.ws.client.wsdl.OperationType;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WsdlParserTest
{
  /**
   * A relative path, resolved against the working directory the tests run in.
   */
  private static final String SAMPLE = "samples/quote.wsdl";
  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * Parses the sample and returns the operations of its first port type, getQuote then subscribe.
   */
  private static WsdlOperation[] sampleOperations() throws Exception
  {
    WsdlParser wp = new WsdlParser();
    wp.parse(new FileInputStream(SAMPLE));
    return wp.getWsdlDocument().getPortTypes()[0].getWsdlOperations();
  }

  // A port type P of one operation.
  private static WsdlDocument parseOperation(String szOperation) throws Exception
  {
    String szWsdl = "<definitions xmlns=\"" + WSDL_NS + "\" xmlns:tns=\"urn:t\">"
        + "<portType name=\"P\">" + szOperation + "</portType></definitions>";
    WsdlParser wp = new WsdlParser();
    wp.parse(new ByteArrayInputStream(szWsdl.getBytes("UTF-8")));
    return wp.getWsdlDocument();
  }

  /**
   * Swaps System.err for an autoflushing buffer and restores it in the finally block even if main
   * throws, then returns what main printed.
   */
  private static String runMain(String szFile) throws Exception
  {
    PrintStream err = System.err;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    System.setErr(new PrintStream(baos, true));
    try
    {
      WsdlParser.main(new String[] { szFile });
    }
    finally
    {
      System.setErr(err);
    }
    return baos.toString();
  }

  @Test
  public void mainPrintsTheWsdlOrTheNestedError() throws Exception
  {
    String szOut = runMain(SAMPLE);
    assertTrue(szOut.contains("Port Type: QuotePortType"));
    // getQuote prints style 2 and subscribe style 1; the Operation view test shows these as
    // REQUEST_RESPONSE and ONE_WAY.
    assertTrue(szOut.contains("Operation: getQuote Style: 2"));
    assertTrue(szOut.contains("Input: urn:quote:QuoteRequest"));
    assertTrue(szOut.contains("Part Name: body Element: urn:quote:QuoteRequest"));
    assertTrue(szOut.contains("Part Name: price Type: http://www.w3.org/2001/XMLSchema:float"));
    assertTrue(szOut.contains("Fault: urn:quote:UnknownSymbol"));
    assertTrue(szOut.contains("Operation: subscribe Style: 1"));
    assertTrue(szOut.contains("No parts"));
    // the element's schema stands between the ~~~ lines
    assertTrue(szOut.matches("(?s).*~~~\n<\\?xml[^\n]*<xsd:schema[^>]*targetNamespace=\"urn:quote\""
        + ".*</xsd:schema>\n~~~.*"));

    // A file holding only an unclosed definitions element fails to parse. main must report
    // WsdlException DS-870 with the SAX parse error as its cause.
    File fBad = File.createTempFile("bad", ".wsdl");
    fBad.deleteOnExit();
    Files.write(fBad.toPath(), "<definitions>".getBytes("UTF-8"));
    szOut = runMain(fBad.getPath());
    assertTrue(szOut.contains("WsdlException: DS-870"));
    assertTrue(szOut.contains("Caused by: org.xml.sax.SAXParseException"));
  }

  @Test
  public void parseGivesPortTypesOperationsMessagesAndParts() throws Exception
  {
    WsdlOperation[] wops = sampleOperations();
    // The sample's first port type has exactly two operations.
    assertEquals(2, wops.length);

    WsdlMessage wmsgIn = wops[0].getInputMessage();
    assertEquals("getQuoteRequest", wmsgIn.getName());
    WsdlXsdElementPart xsdep = (WsdlXsdElementPart) wmsgIn.getWsdlParts()[0];
    // getKind gives 2 for an element part here and 1 for a type part below.
    assertEquals(2, xsdep.getKind());
    assertEquals("urn:quote", xsdep.getElementNamespaceUri());
    assertEquals("QuoteRequest", xsdep.getElementLocalName());
    // the schema comes with the namespaces declared above it
    Element elSchema = xsdep.getSchema().getDocumentElement();
    assertEquals("urn:quote", elSchema.getAttribute("targetNamespace"));
    // tns resolves on the schema root even though the WSDL declares it above the schema, so the
    // schema stands alone.
    assertEquals("urn:quote", elSchema.lookupNamespaceURI("tns"));

    WsdlXsdTypePart xsdtp = (WsdlXsdTypePart) wops[0].getOutputMessage().getWsdlParts()[0];
    assertEquals(1, xsdtp.getKind());
    assertEquals("http://www.w3.org/2001/XMLSchema", xsdtp.getTypeNamespaceUri());
    assertEquals("float", xsdtp.getTypeLocalName());
    // A part typed by an XML Schema built-in carries no schema document.
    assertNull(xsdtp.getSchema());

    // Faults are looked up by fault name, unknownSymbol, and yield the message whose local name is
    // UnknownSymbol.
    assertEquals("UnknownSymbol", wops[0].getFaultMessage("unknownSymbol").getLocalName());
    assertEquals(1, wops[1].getWsdlStyle());
    assertNull(wops[1].getOutputMessage());
    // An input with no parts gives null rather than an empty array; main prints "No parts" for it.
    assertNull(wops[1].getInputMessage().getWsdlParts());
  }

  @Test
  public void toXmlWritesTheMessagesInTheOrderOfTheStyle() throws Exception
  {
    DefaultWsdlOperation wop = (DefaultWsdlOperation) sampleOperations()[0];
    // Style 3 makes toXml write output before input, with the fault last. The message names are
    // written with generated prefixes, nsout and nsfault0, declared where they are used.
    wop.setWsdlStyle(3);
    Document doc = new XMLDocument();
    Element elPortType = doc.createElementNS(WSDL_NS, "wsdl:portType");
    doc.appendChild(elPortType);
    // toXml appends one operation element to the given port type element.
    wop.toXml(elPortType);

    Element elOp = (Element) elPortType.getFirstChild();
    assertEquals("getQuote", elOp.getAttribute("name"));
    NodeList nl = elOp.getChildNodes();
    assertEquals(3, nl.getLength());
    Element elOut = (Element) nl.item(0);
    assertEquals("wsdl:output", elOut.getTagName());
    assertEquals("nsout:QuoteResponse", elOut.getAttribute("message"));
    assertEquals("urn:quote", elOut.lookupNamespaceURI("nsout"));
    assertEquals("wsdl:input", ((Element) nl.item(1)).getTagName());
    assertEquals("getQuoteRequest", ((Element) nl.item(1)).getAttribute("name"));
    assertEquals("nsfault0:UnknownSymbol", ((Element) nl.item(2)).getAttribute("message"));
  }

  @Test
  public void operationViewGivesStyleMessagesAndParameterOrder() throws Exception
  {
    WsdlOperation[] wops = sampleOperations();
    Operation op = (Operation) wops[0];
    assertEquals(OperationType.REQUEST_RESPONSE, op.getStyle());
    assertSame(wops[0].getInputMessage(), op.getInput());
    assertSame(wops[0].getOutputMessage(), op.getOutput());
    assertSame(wops[0].getFaultMessage("unknownSymbol"), op.getFault("unknownSymbol"));
    // The parameter order lists the input's part body, then the output's part price.
    assertEquals(Arrays.asList(new String[] { "body", "price" }), op.getParameterOrdering());
    assertEquals(OperationType.ONE_WAY, ((Operation) wops[1]).getStyle());
  }

  @Test
  public void errorsCarryTheirCodes() throws Exception
  {
    try
    {
      // An input that refers to an undefined message fails with "DS-876: Missing", the local name
      // of the reference.
      parseOperation("<operation name=\"o\"><input message=\"tns:Missing\"/></operation>");
      fail();
    }
    catch (WsdlException e)
    {
      assertEquals("DS-876: Missing", e.getMessage());
    }
    try
    {
      // An operation with neither input nor output fails with a WsdlException whose cause carries
      // DS-872.
      parseOperation("<operation name=\"o\"/>");
      fail();
    }
    catch (WsdlException e)
    {
      assertEquals("DS-872", e.getCause().getMessage());
    }
    // An operation given only a name has no messages, and writing it out fails with DS-879.
    DefaultWsdlOperation wop = new DefaultWsdlOperation();
    wop.setName("o");
    try
    {
      wop.toXml(new XMLDocument().createElementNS(WSDL_NS, "wsdl:portType"));
      fail();
    }
    catch (WsdlException e)
    {
      assertEquals("DS-879", e.getMessage());
    }
  }
}
