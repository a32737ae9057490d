/*
 * Pairs a command string with its owning object; only the two-argument constructor sets them, so
 * both are null otherwise.
 */
package tek.apps.dso.jit3.util;

public class ResourceObject
{

  private String item;
  private Object owner;

  public ResourceObject()
  {
  } //ResourceObject


  public ResourceObject( String command, Object resourceOwner)
  {
    item = command;
    owner = resourceOwner;
  } //ResourceObject

  public String getItem()
  {
    return (item);
  } //getItem

  public Object getOwner()
  {
    return (owner);
  } //getOwner


} //ResourceObject
