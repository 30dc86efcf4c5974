package oracle.j2ee.ws.client.wsdl;

/**
 * Stand-in for the maker's WSDL client library, which is not used: a message seen as an operation's
 * output. No member is called.
 */
public interface Output
{
}
