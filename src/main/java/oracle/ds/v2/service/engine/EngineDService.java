package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdNaming;

/**
 * A service as the engine sees it; handed in by AdaptorClassLoader's caller.
 */
public interface EngineDService
{
  public SdNaming getNaming();

  public SdBinaryResources getBinaryResources();
}
