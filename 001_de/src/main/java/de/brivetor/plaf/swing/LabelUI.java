/*
 * Shared label UI. On each paint it gives h3 tags in the label text a 115% font size and picks the
 * foreground from the label and its ancestors.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

public class LabelUI extends MetalLabelUI {
  private static LabelUI elolabelUI = new LabelUI();

  public LabelUI()
  {

  }

  public static ComponentUI createUI(final JComponent c) {
    return elolabelUI;
  }

  @Override
  public void paint(final Graphics g, final JComponent c) {
      JLabel label = (JLabel)c;
      String text = label.getText();
      if(text != null)
      {
          // Repeated paints do not stack the style, because the rewritten tag no longer matches
          // the plain <h3> text.
          text = text.replace("<h3>", "<h3 style=\"font-size:115%\">");
          label.setText(text);
      }
      RenderingUtils.setForegroundNoEvent(c, getForeground(c, 5));
      super.paint(g, c);
  }

  /**
   * A null or textInvert color, or an ActionComponent parent, yields label. A label color on an
   * opaque container becomes the readable text color for its background. On a transparent
   * container it is taken from the parent, up to maxDepth ancestors (paint allows 5).
   */
  public static Color getForeground(Container c, int maxDepth)
  {
    Color newColor = c.getForeground();
    if(newColor == null || ELOColors.textInvert.equals(newColor))
        newColor = ELOColors.label;

    Container parent = c.getParent();
    if(parent != null && parent instanceof ActionComponent)
        newColor = ELOColors.label;
    else if(newColor.equals(ELOColors.label))
    {
      if(c.isOpaque())
        newColor = ELOColors.getText(c.getBackground());
      else if(parent != null && maxDepth > 0)
          newColor =  getForeground(parent, --maxDepth);
    }
    return newColor;
  }
}
