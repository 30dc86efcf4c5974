package oracle.ds.v2.service;

/**
 * Names of a service's naming values.
 */
public interface SdNamingConstants
{
  /** The service id. */
  public static final String ID = "id";
}
