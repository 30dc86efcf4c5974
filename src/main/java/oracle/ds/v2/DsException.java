package oracle.ds.v2;

/**
 * Base of the project's exceptions: a numeric code, an optional argument and an optional nested
 * exception, which is also the cause.
 */
public class DsException extends Exception
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  private int m_iCode;
  private String m_szArg;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  public DsException(int iCode)
  {
    this(iCode, null, null);
  }

  public DsException(int iCode, String szArg)
  {
    this(iCode, szArg, null);
  }

  public DsException(int iCode, Exception eNested)
  {
    this(iCode, null, eNested);
  }

  private DsException(int iCode, String szArg, Exception eNested)
  {
    super(eNested);
    m_iCode = iCode;
    m_szArg = szArg;
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public String getMessage()
  {
    String szMsg = "DS-" + m_iCode;
    if (m_szArg != null)
      szMsg += ": " + m_szArg;
    if (getCause() != null)
      szMsg += " (nested: " + getCause().getMessage() + ")";
    return szMsg;
  }

  /**
   * Prints this trace, then the nested exception's, and so on down the chain.
   */
  public void printStackTraceWithNestedException()
  {
    printStackTrace();
  }
}
