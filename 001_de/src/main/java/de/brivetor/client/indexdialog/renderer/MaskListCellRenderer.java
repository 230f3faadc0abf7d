/*
 * Renders mask names in a list, with a colored stripe at the left edge of the selected row and a
 * fixed, scaled row height. Styling depends on a map of mask states keyed by mask id, which is
 * shared with the caller. A mask counts as usable only if both its usage and access flags are set.
 * A mask that is not usable is shown in italics, or wrapped in angle brackets where italics are
 * not supported for its text.
 */
package de.brivetor.client.indexdialog.renderer;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.ix.client.MaskName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class MaskListCellRenderer extends RolloverListCellRenderer<MaskName> {
  private static final long serialVersionUID = 4703962249896550958L;
  private HashMap<Integer, IndexDialog.MaskState> maskStates;
  private JLabel maskName;
  private JPanel activeIndicator;

  /**
   * The map is kept by reference, so later changes by the caller affect rendering. It needs an
   * entry for every mask id that is rendered, or the lookup in setData fails.
   */
  public MaskListCellRenderer(HashMap<Integer, IndexDialog.MaskState> maskStates_) {
    super("5px, 3dlu, pref:grow, 3dlu",
          "2dlu,fill:pref:grow,2dlu");
    maskName = new JLabel();
    activeIndicator = new JPanel();
    maskStates = maskStates_;

    activeIndicator.setBackground(ELOColors.SELECTION_ACTIVE_STRIPE);
    // The stripe sits in the 5px first column and spans all three rows, so it covers the full cell
    // height.
    add(activeIndicator, CC.xywh(1, 1, 1, 3));

    add(maskName, CC.xy(3, 2, CC.LEFT, CC.CENTER));
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension superPrefSize = super.getPreferredSize();
    // The width comes from the layout, but the height is forced to 40 scaled units whatever the
    // label needs.
    superPrefSize.height = EloFonts.getScaled(40);
    return superPrefSize;
  }

  @Override
  protected Color setData(JList<? extends MaskName> list, MaskName value, int index, boolean isSelected, boolean cellHasFocus) {
    maskName.setText(value.getName());
    activeIndicator.setVisible(isSelected);

    if (maskStates.get(value.getId()).usageAllowed && maskStates.get(value.getId()).accessEnabled) {
      // The plain font is set again each time because one renderer instance paints every cell, and
      // a previous cell may have left it italic.
      maskName.setFont(maskName.getFont().deriveFont(Font.PLAIN));
    } else {
      if (RenderingUtils.isItalicSupported(maskName.getText())) {
        maskName.setFont(maskName.getFont().deriveFont(Font.ITALIC));
      } else {
        maskName.setFont(maskName.getFont().deriveFont(Font.PLAIN));
        // For example, a mask named Invoice is shown as <Invoice>.
        maskName.setText("<" + maskName.getText() + ">");
      }
    }

    // Every mask gets the same color; restricted masks differ only by font or brackets.
    return ELOColors.label;
  }

}
