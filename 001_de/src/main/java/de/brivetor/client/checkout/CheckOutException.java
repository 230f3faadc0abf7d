/*
 * Checked exception for checkout and checkin failures; the two constants match the message texts
 * used when no EditInfo is found or the lock file prompt is cancelled, so callers can compare
 * getMessage.
 */
package de.brivetor.client.checkout;

public class CheckOutException extends Exception
{
	private static final long serialVersionUID = 6530113191646481091L;

	public static final String NO_EDITINFO = "could not get EditInfo";
	public static final String CANCEL_LOCK = "canceled because of lock file";
	
	public CheckOutException()
	{
		super();
	}
	
	public CheckOutException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public CheckOutException(String message)
	{
		super(message);
	}
	
	public CheckOutException(Throwable cause)
	{
		super(cause);
	}
}
