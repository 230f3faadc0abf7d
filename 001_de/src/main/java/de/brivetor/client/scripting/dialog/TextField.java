/*
 * Script-facing wrapper around a JTextField that selects all text whenever the field gains focus
 * and sets text, editability, field state, alignment, color, font and visibility. Change
 * notifications are delegated to ScriptingHelper as either a named event or a script callback,
 * with this wrapper as the source.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class TextField {

  private final JTextField textField;

  private Workspace workspace;

  public TextField(Workspace workspace, JTextField ptextField) {
    this.textField = ptextField;
    this.workspace = workspace;
    // The listener stays registered for the life of the field, so every focus gain, including one
    // after a script's own selection call, reselects everything.
    textField.addFocusListener(new FocusListener() {
        @Override
        public void focusLost(FocusEvent arg0) {
        }

        @Override
        public void focusGained(FocusEvent arg0) {
          // select the whole text when the field gains focus
          textField.setSelectionStart(0);
          textField.setSelectionEnd(textField.getText().length());
        }
      });
  }

  public void setText(String value) {
    textField.setText(value);
  }

  public String getText() {
    return textField.getText();
  }

  public void setEditable(boolean editable) {
    textField.setEditable(editable);
  }

  public void setState(CONSTANTS.FIELD_STATE state) {
    ScriptingHelper.setState(textField, state);
  }

  public void setAlign(CONSTANTS.FIELD_ALIGN align) {
    // LEFT is the default, and any constant not listed keeps it; a null align throws a
    // NullPointerException in the switch.
    int jAlign = JTextField.LEFT;
    switch (align) {
      case LEFT:
        jAlign = JTextField.LEFT;
        break;
      case RIGHT:
        jAlign = JTextField.RIGHT;
        break;
      case CENTER:
        jAlign = JTextField.CENTER;
        break;
    }
    textField.setHorizontalAlignment(jAlign);
  }

  public void setColor(int red, int green, int blue) {
    textField.setForeground(new Color(red, green, blue));
  }

  public void setBold(boolean bold) {
    // deriveFont(style) replaces the whole style, so setBold(false) also removes italic.
    Font font = textField.getFont();
    if (bold)
      font = font.deriveFont(Font.BOLD);
    else
      font = font.deriveFont(Font.PLAIN);
    textField.setFont(font);
  }

  public void setFont(Font font) {
    textField.setFont(font);
  }

  public void addChangeEvent(String eventName) {
    // Each call registers one more listener, so registering the same event twice fires it twice.
    ScriptingHelper.addChangeEvent(workspace, textField, eventName, this);

  }

  public void addChangeEvent(BaseFunction callbackFunction, ScriptableObject thisScope) {
    ScriptingHelper.addChangeCallback(workspace, textField,
        callbackFunction, thisScope, this);
  }

  public void setVisible(boolean visible) {
    textField.setVisible(visible);
  }

    /**
     * Swing clamps the position to the text, and a start past the current end moves the end along
     * with it.
     */
    public void setSelectionStart(final int selectionStart) {
        this.textField.setSelectionStart(selectionStart);
    }

    public void setSelectionEnd(final int selectionEnd) {
        this.textField.setSelectionEnd(selectionEnd);
    }

    /**
     * Returns null, not an empty string, when nothing is selected.
     */
    public String getSelectedText() {
        return this.textField.getSelectedText();
    }
}
