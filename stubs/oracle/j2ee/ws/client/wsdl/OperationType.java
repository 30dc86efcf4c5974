package oracle.j2ee.ws.client.wsdl;

/**
 * Stand-in for the maker's WSDL client library, which is not used: the four WSDL 1.1 operation
 * styles.
 */
public enum OperationType
{
  ONE_WAY, REQUEST_RESPONSE, SOLICIT_RESPONSE, NOTIFICATION
}
