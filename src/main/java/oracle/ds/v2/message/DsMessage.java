package oracle.ds.v2.message;

/**
 * A message whose parts are found by name; handed in by the part maps' caller.
 */
public interface DsMessage
{
  public DsPart getPart(String szName) throws DsMessageException;
}
