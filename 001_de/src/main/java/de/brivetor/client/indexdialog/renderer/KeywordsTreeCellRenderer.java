/*
 * Renders keyword tree nodes as text only, with no icons, and colors each cell by whether it is
 * selected and whether its keyword is enabled. Each call first lets the superclass prepare the
 * label, then replaces its text with the keyword text and sets the colors. If reading the node or
 * its keyword throws, the text set by the superclass is kept and fallback colors are applied
 * instead.
 */
package de.brivetor.client.indexdialog.renderer;

import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.ix.client.Keyword;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

public class KeywordsTreeCellRenderer extends DefaultTreeCellRenderer {

  private static final long serialVersionUID = 695559076111541745L;
  private JTree tree = null;

  public KeywordsTreeCellRenderer(JTree tree) {
    super();
    this.tree = tree;
    setLeafIcon(null);
    setOpenIcon(null);
    setClosedIcon(null);
    // Opaque so that the background chosen for each cell fills the whole label.
    setOpaque(true);
    setBorder(new EmptyBorder(1, 5, 1, 2));
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(this.tree, value, sel, expanded, leaf, row, hasFocus);
    try {
      // A value that is not a KeywordTreeNode, or a node with no keyword, throws here and ends in
      // the fallback coloring.
      KeywordTreeNode node = (KeywordTreeNode) value;
      Keyword keyword = node.getKeyword();
      setText(keyword.getText());

      if (sel) {
        if (keyword.isEnabled()) {
          setBackground(ELOColors.SELECTION_ACTIVE);
        } else {
          setBackground(ELOColors.disabledBackground);
        }
      } else {
        setBackground(ELOColors.normalBackground);
      }
      if (keyword.isEnabled()) {
        // Enabled keywords take a text color derived from whichever background was just chosen, so
        // it suits both the selected and the normal background.
        setForeground(ELOColors.getText(getBackground()));
      } else {
        setForeground(ELOColors.disabledLabel);
      }
    } catch (Exception e) {
      handleException(sel);
    }
    return this;
  }

  /**
   * Fallback colors: a selected row stays visibly selected through the disabled background, and
   * the text always uses the disabled label color.
   */
  private void handleException(boolean sel) {
    if (sel) {
      setBackground(ELOColors.disabledBackground);
    } else {
      setBackground(ELOColors.normalBackground);
    }
    setForeground(ELOColors.disabledLabel);
  }
}
