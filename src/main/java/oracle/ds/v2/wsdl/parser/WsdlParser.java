/*
 * Turns a WSDL file or an existing DOM document into a WsdlDocument, and includes a command-line
 * tester that dumps what was read. parse stores the document in m_doc, and getWsdlDocument wraps
 * that document in a fresh DefaultWsdlDocument on each call, so parse has to be called first. The
 * static print helpers walk port types, operations, messages and parts and write everything to
 * standard error.
 */
package oracle.ds.v2.wsdl.parser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ds.v2.DsException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.ds.v2.wsdl.WsdlXsdElementPart;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;

import org.w3c.dom.Document;

public class WsdlParser
{

  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  public Document m_doc;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  public void parse(InputStream is) throws WsdlException
  {
    try
    {
      parse( XmlUtil.createXmlDocument( is ) );
    }
    catch(Exception e)
    {
      throw new WsdlException( 870, e );
    }
  }
  /**
   * Keeps a reference to the given document without copying or checking it.
   */
  public void parse(Document doc) throws WsdlException
  {
    m_doc = doc;
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public WsdlDocument getWsdlDocument() throws WsdlException
  {
    return new DefaultWsdlDocument( m_doc );
  }




  // ----------------------------------------------------------------------
  //    MAIN TESTER
  // ----------------------------------------------------------------------
  public static void main(String[] args) throws Exception
  {
    try
    {
      if (args.length < 1)
      {
        System.err.println("Usage: java oracle.ds.v2.wsdl.parser.WsdlParser file.wsdl [file1.wsdl ...]");
        System.exit(1);
      }

      for (int i = 0; i < args.length; i++)
      {
        WsdlParser wp = new WsdlParser();
        // Closing in finally releases the file even when parsing throws, before the exception
        // reaches the outer handler.
        InputStream is = new FileInputStream(args[i]);
        try
        {
          wp.parse(is);
        }
        finally
        {
          is.close();
        }
        WsdlDocument wd = wp.getWsdlDocument();
        print(wd);
      }
      System.err.flush();
    }
    catch (DsException dse)
    {
      dse.printStackTraceWithNestedException();
    }
  }

  private static void print(WsdlDocument wd) throws Exception
  {
    WsdlPortType[] wpts = wd.getPortTypes();
    for (int i = 0; i < wpts.length; i++)
    {
      System.err.println("Port Type: " + wpts[i].getName() );
      System.err.println("-----------------------------------------");
      System.err.println("\t Test 1:");

      WsdlOperation[] wops = wpts[i].getWsdlOperations();
      // A null operation array is reported and the port type skipped, so a port type without
      // operations does not stop the dump.
      if (wops == null)
      {
        System.err.println("\t No operation");
        continue;
      }
      for (int j = 0; j < wops.length; j++)
      {
        printOperation(wops[j]);
      }
    }
  }

  private static void printOperation(WsdlOperation wop) throws Exception
  {
    // Style prints as the raw numeric code, for example 2 for request-response.
    System.err.println("\t Operation: " + wop.getName() + " Style: " + wop.getWsdlStyle());
    WsdlMessage wmsg = wop.getInputMessage();
    printMessage("Input", wmsg);
    
    wmsg = wop.getOutputMessage();
    printMessage("Output", wmsg);

    Map mapFaults = wop.getFaultMessages();
    Set entries = mapFaults.entrySet();
    Iterator it = entries.iterator();
    while (it.hasNext())
    {
      printMessage("Fault", (WsdlMessage) ((Map.Entry) it.next()).getValue());
    }
    System.err.println("");
  }

  /**
   * A null message prints as "<name>: null", for example the missing output of a one-way
   * operation. Otherwise it prints the namespace and local name, then each part with its type or
   * element name and any schema attached to it.
   */
  private static void printMessage(String szName, WsdlMessage wmsg) throws Exception
  {
    if (wmsg == null)
    {
      System.err.println("\t\t "+szName+": " + wmsg);
      return;
    }
    
    System.err.println("\t\t "+szName+": " + wmsg.getNamespaceUri() + ":" + wmsg.getLocalName());
    
    WsdlPart[] wparts = wmsg.getWsdlParts();
    if (wparts == null)
    {
      System.err.println("\t\t\t No parts");
      return;
    }
    for (int i = 0; i < wparts.length; i++)
    {
      System.err.print("\t\t\t Part Name: " + wparts[i].getName());
      // kind 1 is a type part, anything else an element part
      if (wparts[i].getKind() == 1)
      {
        WsdlXsdTypePart xsdtp = (WsdlXsdTypePart) wparts[i];
        System.err.println(" Type: " + xsdtp.getTypeNamespaceUri() + ":"+ xsdtp.getTypeLocalName());
        Document docSchema = xsdtp.getSchema();
        if (docSchema != null)
        {
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docSchema,System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      }
      else
      {
        WsdlXsdElementPart xsdep = (WsdlXsdElementPart) wparts[i];
        System.err.println(" Element: " + xsdep.getElementNamespaceUri() + ":" + xsdep.getElementLocalName());
        Document docSchema = xsdep.getSchema();
        if (docSchema != null)
        {
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docSchema, System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      }
    }
  }
}
