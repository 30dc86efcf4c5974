package oracle.ds.v2.util.log;

import java.util.logging.Level;

/**
 * A logger of the project, written on java.util.logging; records name the logger as their source.
 */
public class Logger
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  private java.util.logging.Logger m_logger;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  Logger(java.util.logging.Logger logger)
  {
    m_logger = logger;
  }

  // ----------------------------------------------------------------------
  //    LOGGING
  // ----------------------------------------------------------------------
  public void info(Object o)
  {
    m_logger.logp(Level.INFO, m_logger.getName(), null, String.valueOf(o));
  }

  public void warn(String szMsg)
  {
    m_logger.logp(Level.WARNING, m_logger.getName(), null, szMsg);
  }
}
