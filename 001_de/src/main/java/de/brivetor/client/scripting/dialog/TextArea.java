/*
 * Script-facing wrapper around a JTextArea that wraps lines at word boundaries and sets text,
 * editability, field state, color, font and visibility. Change notifications are delegated to
 * ScriptingHelper as either a named event or a script callback, with this wrapper as the source.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class TextArea {

  private JTextArea textArea;

  private Workspace workspace;

  public TextArea(Workspace workspace, JTextArea ptextArea) {
    this.textArea = ptextArea;
    this.workspace = workspace;
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
  }

  public void setText(String value) {
    textArea.setText(value);
  }

  public String getText() {
    return textArea.getText();
  }

  public void setEditable(boolean editable) {
    textArea.setEditable(editable);
  }

  public void setState(CONSTANTS.FIELD_STATE state) {
    // The look for each field state is decided by ScriptingHelper, not here.
    ScriptingHelper.setState(textArea, state);
  }

  public void setColor(int red, int green, int blue) {
    textArea.setForeground(new Color(red, green, blue));
  }

  public void setBold(boolean bold) {
    // deriveFont(style) replaces the whole style, so setBold(false) also removes italic.
    Font font = textArea.getFont();
    if (bold)
      font = font.deriveFont(Font.BOLD);
    else
      font = font.deriveFont(Font.PLAIN);
    textArea.setFont(font);
  }

  public void setFont(Font font) {
    textArea.setFont(font);
  }

  public void addChangeEvent(String eventName) {
    // Each call registers one more listener, so registering the same event twice fires it twice.
    ScriptingHelper.addChangeEvent(workspace, textArea, eventName, this);

  }

  public void addChangeEvent(BaseFunction callbackFunction, ScriptableObject thisScope) {
    ScriptingHelper
        .addChangeCallback(workspace, textArea, callbackFunction, thisScope, this);
  }

  public void setVisible(boolean visible) {
    textArea.setVisible(visible);
  }

    /**
     * Swing clamps the position to the text, and a start past the current end moves the end along
     * with it.
     */
    public void setSelectionStart(final int selectionStart) {
        this.textArea.setSelectionStart(selectionStart);
    }

    public void setSelectionEnd(final int selectionEnd) {
        this.textArea.setSelectionEnd(selectionEnd);
    }

    /**
     * Returns null, not an empty string, when nothing is selected.
     */
    public String getSelectedText() {
        return this.textArea.getSelectedText();
    }
}
