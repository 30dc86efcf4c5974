package oracle.ds.v2.service;

/**
 * A service's naming values, found by the names of SdNamingConstants.
 */
public interface SdNaming
{
  public String getValue(String szName) throws DServiceException;
}
