/*
 * Provides an icon-only ribbon button drawn with the tab header look, but with no border, no
 * selection border and its content centered. The UI is taken from the UIManager when one is
 * registered under the UI's simple class name, otherwise a new instance is used, and while idle
 * the button's background is painted darker than the tab header color.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.plaf.EloFonts;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.ui.internal.TabHeaderUI;
import de.brivetor.ribbon.utils.RenderingUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class SubstitutionInfoButton extends RibbonButton {
  
  private static final long serialVersionUID = 2325900250585256324L;

  public SubstitutionInfoButton(Icon icon) {
    super(icon);
    int ICON_SIZE = 3 * EloFonts.FONT_SIZE - 2;
    // Pads each side by half the gap between ICON_SIZE and 24, truncated; with a font size of 12,
    // ICON_SIZE is 34 and the margin is 5 on both sides.
    int margin = (ICON_SIZE - 24) / 2;
    setMargin(new Insets(0, margin, 0, margin));
  }
  
  @Override
  public String getUIClassID() {
    return SubstitutionInfoButtonUI.class.getSimpleName();
  }

  @Override
  public void updateUI() {
    if (UIManager.get(getUIClassID()) != null) {
      setUI(UIManager.getUI(this));
    } else {
      setUI(new SubstitutionInfoButtonUI());
    }
  }

  public static class SubstitutionInfoButtonUI extends TabHeaderUI {

    public static ComponentUI createUI(JComponent c) {
      return new SubstitutionInfoButtonUI();
    }

    @Override
    public void installDefaults(AbstractButton b) {
      super.installDefaults(b);
      b.setBorder(BorderFactory.createEmptyBorder());
      b.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Makes the button look up the same UI default keys as the tab header.
     */
    protected String getPropertyPrefix() {
      return "Ribbon.TabHeader.";
    }
    
    @Override
    protected void paintSelectionBorder(Graphics g, AbstractButton b) {
      // Do not draw selection border like TabHeaderUI does.
    }
    
    @Override
    public Dimension getPreferredSize(JComponent c) {
      return RenderingUtils.getPreferredButtonSize((AbstractButton) c, defaultTextIconGap);
    }

    @Override
    public Color getBackground(AbstractButton b) {
      // Darkened only when the button is neither rolled over, selected nor pressed, so any
      // interaction shows the lighter base color.
      Color background = super.getBackground(b);
      if (!b.getModel().isRollover() && !b.getModel().isSelected() && !b.getModel().isPressed())
        background = background.darker();

      return background;
    }
  }
}
