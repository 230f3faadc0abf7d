package de.brivetor.client.main.login;

/**
 * Eine Action die einen Anmeldeprozess ermöglicht.
 *
 */
public interface LoginAction {

	/**
	 * Soll den Anmeldeprozess starten.
	 * @return TRUE wenn der Anmeldeprozess erfolgreich war, sonst FALSE.
	 */
	boolean login();

	/**
	 * Gibt an, ob die LoginAction aktiviert ist oder nicht.
	 * @return TRUE wenn die Action aktiviert ist, sonst FALSE.
	 */
	boolean isEnabled();
}
