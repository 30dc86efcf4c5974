/*
 * Wraps one WSDL 1.1 operation element from a port type as an editable object that also serves the
 * client Operation interface. The package-private constructor reads the element once. It resolves
 * each input, output and fault reference to the document's top-level message of the same local
 * name, classifies the operation from its input/output children, and splits the parameterOrder
 * attribute. After that, every getter only returns the stored fields, and toXml writes them back
 * as a new operation element. An object made with the public constructor has no messages and an
 * undefined type until the setters fill them in; until then toXml fails.
 */
package oracle.ds.v2.wsdl.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlOperation;
import oracle.j2ee.ws.client.wsdl.Fault;
import oracle.j2ee.ws.client.wsdl.Input;
import oracle.j2ee.ws.client.wsdl.Operation;
import oracle.j2ee.ws.client.wsdl.OperationType;
import oracle.j2ee.ws.client.wsdl.Output;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultWsdlOperation extends DefaultWsdlNode implements MutableWsdlOperation, Operation
{
  private static Logger ms_logger = LoggerFactory.getInstance(DefaultWsdlOperation.class.getName());

  // ----------------------------------------------------------------------
  //    CONSTANT DATA MEMBERS
  // ----------------------------------------------------------------------
  private static final int UNDEFINED_OP_TYPE = -1;

  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  // 1 = one-way, 2 = request-response, 3 = solicit-response, 4 = notification
  private int m_iOperationType;
  /**
   * Stays null unless the element has a non-blank parameterOrder attribute or setParameterOrdering
   * is called.
   */
  private List m_lParamOrder;

  /**
   * Each is null when the operation has no child element of that kind, for example the output of a
   * one-way operation.
   */
  private MutableWsdlMessage m_wmsgInput;
  private MutableWsdlMessage m_wmsgOutput;
  /**
   * Fault messages keyed by their getName(); a second fault with the same name replaces the first.
   */
  private Map m_mapFaults;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  public DefaultWsdlOperation()
  {
    m_iOperationType = UNDEFINED_OP_TYPE;
    m_wmsgInput = null;
    m_wmsgOutput = null;
    m_mapFaults = new HashMap();
  }

  /**
   * The super call must come first because the three init steps read the element and document
   * fields it stores; a failure in any step aborts construction with a WsdlException.
   */
  DefaultWsdlOperation(String szName, String szTargetNs, Element element, Document wsdlDoc)
      throws WsdlException
  {
    super(szName, szTargetNs, element, wsdlDoc);

    initOperationMessages();
    initOperationType();
    initParameterOrder();
  }

  // ----------------------------------------------------------------------
  //    WSDL 1.1 PURE INTERFACE
  // ----------------------------------------------------------------------
  public int getWsdlStyle()
  {
    return m_iOperationType;
  }

  public void setWsdlStyle(int iOperationType)
  {
    m_iOperationType = iOperationType;
  }

  public WsdlMessage getInputMessage() throws WsdlException
  {
    return m_wmsgInput;
  }

  public void setInputMessage(MutableWsdlMessage wmsgInput) throws WsdlException
  {
    m_wmsgInput = wmsgInput;
  }

  public WsdlMessage getOutputMessage() throws WsdlException
  {
    return m_wmsgOutput;
  }

  public void setOutputMessage(MutableWsdlMessage wmsgOutput) throws WsdlException
  {
    m_wmsgOutput = wmsgOutput;
  }

  public WsdlMessage getFaultMessage(String szName) throws WsdlException
  {
    return (WsdlMessage) m_mapFaults.get(szName);
  }

  public Map getFaultMessages() throws WsdlException
  {
    return m_mapFaults;
  }

  public void addFaultMessage(MutableWsdlMessage wmsgFault) throws WsdlException
  {
    m_mapFaults.put(wmsgFault.getName(), wmsgFault);
  }

  /**
   * Appends the operation element to the port type before checking the type, so when it throws 879
   * an empty operation element is left in the parent. Messages are written in the order their type
   * implies: request-response writes input then output, solicit-response writes output then input.
   * Each fault gets its own prefix, nsfault0, nsfault1 and so on, in the HashMap's iteration
   * order, so the prefix a fault receives is not fixed.
   */
  public void toXml(Element elPortType) throws WsdlException
  {
    Document wsdlDoc = elPortType.getOwnerDocument();

    // outer element
    Element elOperation = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/",
        "wsdl:operation");
    elOperation.setAttribute("name", m_szName);
    elPortType.appendChild(elOperation);

    // messages...
    if (m_iOperationType == UNDEFINED_OP_TYPE)
    {
      throw new WsdlException(879);
    }
    else
    {
      if (m_iOperationType == 2)
      {
        // Both messages must be non-null here; a type-2 operation made through the setters without
        // both messages set would fail on this call.
        m_wmsgInput.toXml(elOperation, "wsdl:input", "nsin");
        m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
      }
      else if (m_iOperationType == 3)
      {
        m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
        m_wmsgInput.toXml(elOperation, "wsdl:input", "nsin");
      }
      else if (m_iOperationType == 1)
      {
        m_wmsgInput.toXml(elOperation, "wsdl:input", "nsin");
      }
      else if (m_iOperationType == 4)
      {
        m_wmsgOutput.toXml(elOperation, "wsdl:output", "nsout");
      }
    }

    // Fault messages
    if (m_mapFaults != null)
    {
      int i = 0;
      Set entries = m_mapFaults.entrySet();
      Iterator it = entries.iterator();
      while (it.hasNext())
      {
        MutableWsdlMessage msg = (MutableWsdlMessage) ((Map.Entry) it.next()).getValue();
        msg.toXml(elOperation, "wsdl:fault", "nsfault" + i++);
      }
    }
  }

  // ----------------------------------------------------------------------
  //   INTERNAL METHODS
  // ----------------------------------------------------------------------
  private void initOperationMessages() throws WsdlException
  {
    m_wmsgInput = getMessage("wsdl:input");
    m_wmsgOutput = getMessage("wsdl:output");
    m_mapFaults = getMessages("wsdl:fault");
  }

  /**
   * Selects only direct children named szMsgType and resolves each one to a message; with no
   * matches it returns an empty map, never null.
   */
  private Map getMessages(String szMsgType) throws WsdlException
  {
    try
    {
      // select those messages, if any
      String szOpMsgXpath = XmlUtil.formatXpath("./{0}", szMsgType);
      NodeList nlMsgs = XmlUtil.selectElements(m_wsdlElement, szOpMsgXpath);

      HashMap map = new HashMap();
      for (int i = 0; i < nlMsgs.getLength(); i++)
      {
        Element elOpMsg = (Element) nlMsgs.item(i);
        MutableWsdlMessage msg = getMessage(elOpMsg);
        map.put(msg.getName(), msg);
      }
      return map;
    }
    catch (oracle.ds.v2.wsdl.WsdlException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }

  private MutableWsdlMessage getMessage(String szMsgType) throws WsdlException
  {
    try
    {
      // select those messages, if any
      String szOpMsgXpath = XmlUtil.formatXpath("./{0}", szMsgType);
      Element elOpMsg = XmlUtil.selectElement(m_wsdlElement, szOpMsgXpath);

      if (elOpMsg == null)  return null; // that operation does not use that kind of message
      else                  return getMessage(elOpMsg);
    }
    catch (oracle.ds.v2.wsdl.WsdlException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }

  /**
   * Follows the child's message attribute to the top-level message definition. For
   * message="tns:Quote" the local name is Quote and the prefix tns, resolved to a namespace URI
   * from the declarations in scope. The lookup matches on the local name only, so the namespace
   * URI is simply passed on to the new message. No match raises 876 naming the missing message,
   * and two or more matches raise 873.
   */
  private MutableWsdlMessage getMessage(Element elOpMsg) throws WsdlException
  {
    try
    {
      // The child's own optional name attribute, distinct from the referenced message's name.
      String szMsgName = elOpMsg.getAttribute("name");
      String szMsgQName = elOpMsg.getAttribute("message");
      String szMsgLocal = XmlUtil.getLocalName(szMsgQName);
      String szMsgPrefix = XmlUtil.getPrefix(szMsgQName);
      String szMsgNsUri = XmlUtil.resolveNsPrefixInDoc(elOpMsg, szMsgPrefix);

      String szMsgXpath = XmlUtil.formatXpath("/wsdl:definitions/wsdl:message[@name=\"{0}\"]",
          szMsgLocal);
      NodeList nlMsgs = XmlUtil.selectElements(m_wsdldoc.getDocumentElement(), szMsgXpath);
      if (nlMsgs.getLength() == 0)            throw new WsdlException(876,
          szMsgLocal);
      if (nlMsgs.getLength() > 1)             throw new WsdlException(873);

      // process the message part(s), if any
      MutableWsdlMessage wsdlmsg = null;
      if (nlMsgs.getLength() == 1)
      {
        Element elMsg = (Element) nlMsgs.item(0);
        wsdlmsg = new DefaultWsdlMessage(szMsgLocal, szMsgPrefix, szMsgNsUri, szMsgName, elMsg, m_wsdldoc);
      }
      return wsdlmsg;
    }
    catch (oracle.ds.v2.wsdl.WsdlException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }

  /**
   * StringTokenizer splits on whitespace, so "a  b\tc" yields [a, b, c]. An absent attribute reads
   * as an empty string and leaves the list unset.
   */
  private void initParameterOrder() throws WsdlException
  {
    try
    {
      String szParamOrder = m_wsdlElement.getAttribute("parameterOrder");
      if (szParamOrder != null && szParamOrder.trim().length() != 0)
      {
        m_lParamOrder = new ArrayList();
        StringTokenizer st = new StringTokenizer(szParamOrder);
        while (st.hasMoreTokens())
        {
          m_lParamOrder.add(st.nextToken());
        }
      }
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }

  /**
   * Only children in the WSDL namespace whose local name is input or output are counted, in
   * document order; fault, documentation and text nodes are skipped. Zero or more than two such
   * children raise 872. A single input gives 1 (one-way) and a single output gives 4
   * (notification). Input followed by output gives 2 (request-response), and any other pair, such
   * as output then input, gives 3 (solicit-response).
   */
  private void initOperationType() throws WsdlException
  {
    try
    {
      Vector vct = new Vector();
      NodeList nl = m_wsdlElement.getChildNodes();
      for (int i = 0, iLength = nl.getLength(); i < iLength; i++)
      {
        Node node = nl.item(i);
        String nsuri = node.getNamespaceURI();
        String local = node.getLocalName();
        if ((nsuri != null && nsuri.equals("http://schemas.xmlsoap.org/wsdl/"))
          &&((local != null && local.equals("input"))||
          (local != null && local.equals("output"))))
        {
            vct.addElement(node);
        }
      }
      if(vct.size()==0||vct.size()>2)
      {
        throw new WsdlException(872);
      }
      Iterator it = vct.iterator();
      Node n1 = (Node)it.next();
      Node n2 = null;
      if(it.hasNext())
      {
          n2 = (Node)it.next();
      }
      String localNameN1 = n1.getLocalName();
      // Nodes created without namespace support report a null local name; mapping that to an empty
      // string keeps the equals checks from failing.
      if(localNameN1 == null)
         localNameN1 = "";
      String localNameN2 = "";
      if(n2!=null)
      {
          localNameN2 = n2.getLocalName();
          if(localNameN2 == null)
              localNameN2 = "";
      }
      if(localNameN1.equals("input")&&n2==null)
          m_iOperationType = 1;
      else
          if(localNameN1.equals("output")&&n2==null)
              m_iOperationType = 4;
          else
              if(localNameN1.equals("input")&&localNameN2.equals("output"))
                  m_iOperationType = 2;
              else
                  m_iOperationType = 3;
    }
    catch (Exception e)
    {
      throw new WsdlException(870, e);
    }
  }

  // Operation Resource Interface Implementation

  public String getName()
  {
    return m_szName;
  }

  public void setName(String szName)
  {
    m_szName = szName;
  }

  /**
   * Casts the stored input message to the client Input type; a WsdlException is logged at info
   * level and null is returned.
   */
  public Input getInput()
  {
    Input input = null;
    try
    {
      input = (Input) getInputMessage();
    }
    catch (WsdlException e)
    {
      ms_logger.info(e);
    }
    return input;
  }

  public Output getOutput()
  {
    Output output = null;
    try
    {
      output = (Output) getOutputMessage();
    }
    catch (WsdlException e)
    {
      ms_logger.info(e);
    }
    return output;
  }

  public Fault getFault(String name)
  {
    return (Fault) m_mapFaults.get(name);
  }

  public Map getFaults()
  {
    return m_mapFaults;
  }

  /**
   * An undefined type or any code outside 1 to 4 falls through the switch and yields null.
   */
  public OperationType getStyle()
  {
    OperationType opType = null;
    switch (m_iOperationType)
    {
    case 1:
      opType = OperationType.ONE_WAY;
      break;
    case 2:
      opType = OperationType.REQUEST_RESPONSE;
      break;
    case 3:
      opType = OperationType.SOLICIT_RESPONSE;
      break;
    case 4:
      opType = OperationType.NOTIFICATION;
      break;
    }
    return opType;
  }

  public void setParameterOrdering(List parameterOrder)
  {
    m_lParamOrder = parameterOrder;
  }

  public List getParameterOrdering()
  {
    return m_lParamOrder;
  }

  public boolean isUndefined()
  {
    return m_iOperationType == UNDEFINED_OP_TYPE;
  }

}
