/*
 * Holds a user's text input and whether it was confirmed, starting as empty text and not
 * confirmed.
 */
package de.brivetor.client.guiutil;

class ResultObject
{
	public String userInput = "";
	public boolean isOk = false; 
}
