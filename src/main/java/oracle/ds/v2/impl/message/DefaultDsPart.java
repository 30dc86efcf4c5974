/*
 * A plain named message part that holds a value and its class in mutable fields; clone gives a
 * part under a new name that shares the same value object.
 */
package oracle.ds.v2.impl.message;

import oracle.ds.v2.message.DsPart;

public class DefaultDsPart implements DsPart
{
  // ----------------------------------------------------------------------
  //    DATA MEMBERS
  // ----------------------------------------------------------------------
  private String m_szName;
  private Class m_type;
  private Object m_value;

  // ----------------------------------------------------------------------
  //    INITIALIZATION
  // ----------------------------------------------------------------------
  public DefaultDsPart(String szName)
  {
    // Type and value start null until setType and setValue fill them.
    this(szName, null, null);
  }

  public DefaultDsPart(String szName, Class type, Object value)
  {
    m_szName = szName;
    m_type = type;
    m_value = value;
  }

  // ----------------------------------------------------------------------
  //    ACCESSORS
  // ----------------------------------------------------------------------
  public String getName()
  {
    return m_szName;
  }

  public Class getType()
  {
    return m_type;
  }

  public void setType(Class type)
  {
    m_type = type;
  }

  public Object getValue()
  {
    return m_value;
  }

  public void setValue(Object value)
  {
    m_value = value;
  }

  public DsPart clone(String szNewName)
  {
    // The value reference is shared, not copied, so changing a mutable value through one part also
    // shows through the other.
    return new DefaultDsPart(szNewName, m_type, m_value);
  }
}
