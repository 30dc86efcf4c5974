/*
 * Each call wraps the java.util.logging logger of that name anew.
 */
package oracle.ds.v2.util.log;

public class LoggerFactory
{
  public static Logger getInstance(String szName)
  {
    return new Logger(java.util.logging.Logger.getLogger(szName));
  }
}
