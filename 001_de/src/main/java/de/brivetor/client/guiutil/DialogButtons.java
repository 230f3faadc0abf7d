/*
 * Integer constants 0 to 4 naming combinations of dialog buttons.
 */
package de.brivetor.client.guiutil;

public interface DialogButtons
{
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_OKABORT = 1;
	public static final int BUTTON_YESNO = 2;
	public static final int BUTTON_YESNOALL = 3;
	public static final int BUTTON_YESNOABORT = 4;
}
