/*
 * Paints a tree with full-width selection highlights and colored markers taken from each node's
 * color number. The whole area is first filled with the tree background. In contrast mode,
 * top-level rows then get their markers. Each selected row gets its highlight and marker. Only
 * after that does the tree painter draw the nodes on top.
 */
package de.brivetor.client.treeselectdialog;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

public class TreeSelectHelper {

  public static void paintComponent(JTree tree, TreePainter treePainter, Graphics g) {
    boolean isContrastMode = ELOColors.mode.isContrast();
    int colorSordMarkerWidth = ELOComponentSizes.getSordColorMarker();
    g.setColor(tree.getBackground());
    g.fillRect(0, 0, tree.getWidth(), tree.getHeight());
    if (!tree.hasFocus()) {
      g.setColor(ELOColors.SELECTION_INACTIVE);
    } else {
      g.setColor(ELOColors.SELECTION_ACTIVE);
    }
    if (isContrastMode) {
      paintSordColorIndicator(tree, treePainter, g);
    }
    int[] selrows = tree.getSelectionRows();
    if (selrows != null) {
      for (int row : selrows) {
        Rectangle bounds = tree.getRowBounds(row);
        // paint background
        g.setColor(tree.hasFocus() ? ELOColors.SELECTION_ACTIVE : ELOColors.SELECTION_INACTIVE);
        g.fillRect(0, bounds.y, tree.getWidth(), bounds.height);
        // paint sord color marker (optional)
        TreePath path = tree.getNextMatch("", row, Position.Bias.Forward);
        Object pathComp = path.getLastPathComponent();
        // Nodes that are not ETreeNode get only the highlight. Otherwise the marker uses the
        // node's color, or the active stripe color when that color equals the default label color.
        if (pathComp instanceof ETreeNode eloInfo) {
          Color sordColor = treePainter.getConnectionInfo().getListCache().getColorFromId(eloInfo.getColorNo());
          boolean isDefaultSordcolor = ELOColors.label.equals(sordColor);
          if (isDefaultSordcolor) {
            g.setColor(ELOColors.SELECTION_ACTIVE_STRIPE);
          } else {
            g.setColor(sordColor);
          }
          // The marker sits at the leading edge: x is 0 left-to-right, otherwise the width minus
          // the marker width. For example, width 300 and marker 4 give x 296.
          int x = (LayoutUtils.isLeft2Right()) ? 0 : tree.getWidth() - colorSordMarkerWidth;
          g.fillRect(x, bounds.y, colorSordMarkerWidth, bounds.height);
          // In contrast mode a custom-colored marker has its last pixel column repainted in the
          // tree background, leaving a one-pixel gap.
          if (!isDefaultSordcolor && isContrastMode) {
            g.setColor(tree.getBackground());
            g.fillRect(x + colorSordMarkerWidth - 1, bounds.y, 1, bounds.height);
          }
        }
      }
    }
    // paint the tree
    tree.setOpaque(false);
    treePainter.paintTree(g);
    tree.setOpaque(true);
  }

  /**
   * Paints markers at x 0 for top-level rows; rows with the default label color get the tree
   * background, so no marker shows.
   */
  private static void paintSordColorIndicator(JTree tree, TreePainter treePainter, Graphics g) {
    // All visible rows are walked and only direct children of the root are painted.
    for (int i = 0; i < tree.getRowCount(); i++) {
      TreePath path = tree.getPathForRow(i);
      if (path == null || path.getPathCount() != 2) {
        continue;
      }
      Object pathComp = path.getLastPathComponent();
      ETreeNode eloInfo = (ETreeNode) pathComp;
      Color sordColor = treePainter.getConnectionInfo().getListCache().getColorFromId(eloInfo.getColorNo());
      Rectangle bounds = tree.getRowBounds(i);
      if (!sordColor.equals(ELOColors.label)) {
        g.setColor(sordColor);
      } else {
        g.setColor(tree.getBackground());
      }
      g.fillRect(0, bounds.y, ELOComponentSizes.getSordColorMarker(), bounds.height);
    }
  }

  /**
   * A selected component gets the active or inactive selection color depending on the tree's
   * focus; an unselected one gets the normal background.
   */
  public static void setBackground(JComponent label, JTree parentTree, boolean selected) {
    if (selected) {
      if (parentTree.hasFocus()) {
        label.setBackground(ELOColors.SELECTION_ACTIVE);
      } else {
        label.setBackground(ELOColors.SELECTION_INACTIVE);
      }
    } else {
      label.setBackground(ELOColors.normalBackground);
    }
  }

}
