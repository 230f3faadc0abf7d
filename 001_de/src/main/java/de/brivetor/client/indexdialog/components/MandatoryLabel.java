/*
 * Asterisk label in the error colour that marks a required text field: after install it is visible
 * only while that field is editable and visible. Changes to the field's editable property and its
 * show or hide events run the check again, while moves and resizes are ignored.
 */
package de.brivetor.client.indexdialog.components;

import de.brivetor.plaf.ELOColors;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class MandatoryLabel extends JLabel implements PropertyChangeListener, ComponentListener {
  private static final long serialVersionUID = -1141586327611815556L;

  public MandatoryLabel() {
    super("*");
    setForeground(ELOColors.BG_ERROR);
  }

  public void install(JTextField tf) {
    tf.addPropertyChangeListener("editable", this);
    tf.addComponentListener(this);
    updateVisibility(tf);
  }

  private void updateVisibility(JTextField source) {
    // isVisible reads only the field's own flag, not its ancestors, so a field inside a hidden
    // container still shows the star.
    setVisible(source.isEditable() && source.isVisible());
  }

  @Override
  public void componentResized(ComponentEvent e) {
  }

  @Override
  public void componentMoved(ComponentEvent e) {
  }

  @Override
  public void componentShown(ComponentEvent e) {
    updateVisibility((JTextField) e.getSource());
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    updateVisibility((JTextField) e.getSource());
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    updateVisibility((JTextField) evt.getSource());
  }
}
