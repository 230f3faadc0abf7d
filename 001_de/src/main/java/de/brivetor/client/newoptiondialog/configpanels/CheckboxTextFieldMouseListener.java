/*
 * Resets a text field's font to plain style on each mouse click, keeping the same family and size;
 * all other mouse events are ignored.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckboxTextFieldMouseListener implements MouseListener {

  private static Log    log = LogFactory.getLog(CheckboxTextFieldMouseListener.class);
  private JTextField    textField;
  
  public CheckboxTextFieldMouseListener(JTextField textField){
    this.textField = textField;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }
    Font font = textField.getFont();
    // Font.PLAIN drops any bold or italic style the field had.
    Font newFont = new Font(font.getFamily(), Font.PLAIN, font.getSize());
    textField.setFont(newFont);
  }


  @Override
  public void mousePressed(MouseEvent e) {}
  @Override
  public void mouseReleased(MouseEvent e) {}
  @Override
  public void mouseEntered(MouseEvent e) {}
  @Override
  public void mouseExited(MouseEvent e) {}

}
