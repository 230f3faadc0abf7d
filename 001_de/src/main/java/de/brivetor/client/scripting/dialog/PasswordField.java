/*
 * Applies all TextField behavior to a JPasswordField, including select-all on focus and change
 * events.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.maindialog.Workspace;

import javax.swing.JPasswordField;

public class PasswordField extends TextField {

  public PasswordField(Workspace workspace, JPasswordField passwordField) {
    super(workspace, passwordField);
  }

}
