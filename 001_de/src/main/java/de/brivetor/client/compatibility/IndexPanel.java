/*
 * Swing panel that holds up to 1024 input controls in a single GridBag column, each placed on the
 * row given by its slot index. Radio buttons join one shared ButtonGroup, so only one of them can
 * be selected. Values are read back per slot or as one newline-terminated string.
 */
package de.brivetor.client.compatibility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class IndexPanel extends JPanel {

  private static final long serialVersionUID = 9180078229854754615L;

  /**
   * The slot index doubles as the grid row, and indexes outside 0..1023 throw
   * ArrayIndexOutOfBoundsException.
   */
  private final Control[] components = new Control[1024];

  private ButtonGroup buttonGroup = new ButtonGroup();

  public IndexPanel() {
    setLayout(new GridBagLayout());
  }

  String valueAt(int index) {
    Control control = components[index];
    // An empty slot reads as an empty string.
    if (control == null)
      return "";
    assert control != null;
    return control.getValue();
  }

  void add(Control control, int index) {
    // Adding to an occupied slot replaces the stored control, but the earlier component stays on
    // the panel.
    components[index] = control;
    if (control.getComponent() instanceof JRadioButton) {
      buttonGroup.add((JRadioButton) control.getComponent());
    }
    add(control.getComponent(), new IndexConstraints(index));
  }

  class IndexConstraints extends GridBagConstraints {
    private static final long serialVersionUID = -7625418853121547742L;

    public IndexConstraints(int index) {
      fill = GridBagConstraints.VERTICAL;
      gridx = 0;
      gridy = index;
      insets = new Insets(5, 5, 5, 5);
    }
  }

  /**
   * Values are joined in slot order, each followed by "\n", and empty slots are skipped; slots 0
   * "a" and 3 "b" give "a\nb\n".
   */
  String result() {
    StringBuilder sb = new StringBuilder();
    for (Control control : components) {
      if (control != null) {
        sb.append(control.getValue()).append("\n");
      }
    }
    return sb.toString();
  }
}
