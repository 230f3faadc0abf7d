/*
 * Abstract callback for switching an OK button on or off.
 */
package de.brivetor.client.indexdialog;

public abstract class OkButtonEnabler
{
	public abstract void setOkEnabled( boolean state );
}
