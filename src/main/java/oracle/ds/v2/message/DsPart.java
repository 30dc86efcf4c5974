package oracle.ds.v2.message;

/**
 * A named message part: a value and its class.
 */
public interface DsPart
{
  public String getName();

  public Class getType();

  public void setType(Class type);

  public Object getValue();

  public void setValue(Object value);

  /**
   * A part of the new name with the same type and value.
   */
  public DsPart clone(String szNewName);
}
