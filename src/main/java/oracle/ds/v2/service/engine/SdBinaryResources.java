package oracle.ds.v2.service.engine;

import java.io.InputStream;

/**
 * A service's binary resources; handed in by AdaptorClassLoader's caller.
 */
public interface SdBinaryResources
{
  /**
   * The zip of the adaptor's classes and resources, or null.
   */
  public InputStream getBinaryResources();
}
