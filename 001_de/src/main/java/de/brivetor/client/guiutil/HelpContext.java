/*
 * Lets a component name the help page that belongs to it.
 */
package de.brivetor.client.guiutil;

public interface HelpContext {

  String getHelpIDString();

}
