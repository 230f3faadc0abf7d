/*
 * Radio-button wrapper built on Button that uses the button text as the action command.
 * setSelected changes the state from code and then notifies the script.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;

import javax.swing.JRadioButton;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class RadioButton extends Button {

  public RadioButton(Workspace workspace, JRadioButton button, String eventName) {
    super(workspace, button, eventName);
  	// The action command is copied from the text once, so later text changes do not update it.
  	button.setActionCommand(button.getText());
  }

  public RadioButton(Workspace workspace, JRadioButton button, BaseFunction callbackFunction, ScriptableObject thisScope) {
    super(workspace, button, callbackFunction, thisScope);
  	button.setActionCommand(button.getText());
  }

  public void setSelected(boolean selected) {
    ((JRadioButton) button).setSelected(selected);
    // Fires even when the state did not change; a non-empty event name wins over the callback,
    // which receives only this wrapper.
    if (eventName != null && eventName.length() > 0)
      workspace.getScripting().callEvent(eventName, this);
    else if (callbackContext != null)
      ScriptRunner.runCallback(callbackContext, new Object[]{this});
  }

  public boolean isSelected() {
    return ((JRadioButton) button).isSelected();
  }

}
