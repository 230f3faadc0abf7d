/*
 * Defines a CheckOutException subtype that adds no state: each of its four constructors passes its
 * message, its cause or both unchanged to the matching superclass constructor.
 */
package de.brivetor.client.checkout;

public class CheckOutObjectLockedException extends CheckOutException
{

  private static final long serialVersionUID = -6620029015684029568L;

  public CheckOutObjectLockedException()
  {
    super();
  }

  public CheckOutObjectLockedException(String s, Throwable throwable)
  {
    super(s, throwable);
  }

  public CheckOutObjectLockedException(String s)
  {
    super(s);
  }

  public CheckOutObjectLockedException(Throwable throwable)
  {
    super(throwable);
  }
}
