/*
 * Tree delegate that paints rows with full-width backgrounds and draws its own chevron expand
 * icons, picking a normal or inverted icon for each row from that row's background. paintRow sets
 * paintInvertedIcon before painting the expand control, and the icon getters read that flag, so
 * the icon matches the row just rendered. Hit testing for the expand control uses a centered box
 * of fixed width, not the icon's width. Icon size follows the tablet flag, which is static and is
 * refreshed whenever a delegate is constructed.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Path2D;

import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeUI extends MetalTreeUI {

	private static final Log log = LogFactory.getLog(TreeUI.class);
	/**
	 * Shared by all instances and by TreeIcon; the most recent constructor call decides its value.
	 */
	private static boolean isTablet = false;
	private TreeIcon expandedIconNormal = new TreeIcon(true, false);
	private TreeIcon expandedIconInvert = new TreeIcon(true, true);
	private TreeIcon collapsedIconNormal = new TreeIcon(false, false);
	private TreeIcon collapsedIconInvert = new TreeIcon(false, true);
	private JComponent component;
	/**
	 * Set for each row in paintRow and read by getExpandedIcon and getCollapsedIcon while that
	 * row's expand control is painted.
	 */
	private boolean paintInvertedIcon = false;

	public static ComponentUI createUI(JComponent x) {
		return new TreeUI(x);
	}

	public TreeUI(JComponent x) {
		this.component = x;
		log.debug(component);
		isTablet = EloLookAndFeel.isTablet();
		if (EloLookAndFeel.isMacOSX()) {
			InputMap inputMap = x.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.META_DOWN_MASK), "copy");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.META_DOWN_MASK), "cut");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.META_DOWN_MASK), "paste");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.META_DOWN_MASK), "selectAll");
		}
	}

	protected void installDefaults() {
		// Written into the shared defaults before super.installDefaults reads the line setting, so
		// tree lines are turned off; the change affects the global defaults, not only this tree.
		UIManager.put("Tree.paintLines", "false");
		super.installDefaults();

		// Set after super so that these icons replace the ones super loaded from the defaults.
		setExpandedIcon(expandedIconNormal);
		setCollapsedIcon(collapsedIconNormal);
	}

	public Icon getExpandedIcon() {
		if (paintInvertedIcon) {
			return expandedIconInvert;
		}
		return expandedIconNormal;
	}

	public Icon getCollapsedIcon() {
		if (paintInvertedIcon) {
			return collapsedIconInvert;
		}
		return collapsedIconNormal;
	}

	protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets, Rectangle bounds, TreePath path, int row, boolean isExpanded,
			boolean hasBeenExpanded, boolean isLeaf) {

		// The row being edited is left to the editing component.
		if (editingComponent != null && editingRow == row) {
			return;
		}

		int leadIndex;

		// A lead index of -1 when the tree lacks focus means no row is rendered as the focused
		// one.
		if (tree.hasFocus()) {
			leadIndex = getLeadSelectionRow();
		} else {
			leadIndex = -1;
		}

		Component component;

		component = currentCellRenderer.getTreeCellRendererComponent(tree, path.getLastPathComponent(), tree.isRowSelected(row), isExpanded, isLeaf, row,
				(leadIndex == row));

		// Fills the whole width between the insets, not just the renderer bounds, when the
		// renderer is opaque and its background differs from the tree's, as for a selected row.
		if (component.isOpaque() && component.getBackground() != null && !component.getBackground().equals(tree.getBackground())) {
			Color bg = component.getBackground();
			g.setColor(bg);
			g.fillRect(insets.left, bounds.y, tree.getWidth() - insets.left - insets.right, bounds.height);
		}

		// Must be set before paintExpandControl, which fetches the icon through the getters above.
		paintInvertedIcon = ELOColors.isNeedInvert(component.getBackground());

		rendererPane.paintComponent(g, component, tree, bounds.x, bounds.y, bounds.width, bounds.height, true);

		if (shouldPaintExpandControl(path, row, isExpanded, hasBeenExpanded, isLeaf)) {
			paintExpandControl(g, bounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
		}
	}

	public boolean isLocationInExpandControl(TreePath path, int mouseX, int mouseY) {
		if (path == null || treeModel.isLeaf(path.getLastPathComponent())) {
			return false;
		} else {
			Insets i = tree.getInsets();
			int boxWidth;

			// Falls back to 8 pixels when no expanded icon is installed.
			if (getExpandedIcon() != null) {
				boxWidth = getExpandedIcon().getIconWidth();
			} else {
				boxWidth = 8;
			}

			// getRowX gives the row's indent for its depth; the steps below move this to the
			// expand control's center, mirrored from the tree's width for right-to-left.
			int boxLeftX = getRowX(tree.getRowForPath(path), path.getPathCount() - 1);

			boolean leftToRight = component.getComponentOrientation().isLeftToRight();
			if (leftToRight) {
				boxLeftX = boxLeftX + i.left - getRightChildIndent() + 1;
			} else {
				boxLeftX = this.tree.getWidth() - boxLeftX - i.right + getRightChildIndent() - 1;
			}

			// For example, left-to-right with boxLeftX 40 and icon width 10 gives 35, so clicks at
			// x 35 through 52 hit the control.
			boxLeftX = findCenteredX(boxLeftX, boxWidth, leftToRight);

			// fixed hit width for the expand control
			boxWidth = 18;

			return mouseX >= boxLeftX && mouseX < boxLeftX + boxWidth;

		}

	}

	/**
	 * Shifts x left by half the icon width, rounding up for left-to-right and down otherwise; a
	 * width of 15 subtracts 8 or 7.
	 */
	private static int findCenteredX(int x, int iconWidth, boolean leftToRight) {
		return leftToRight ? x - (int) Math.ceil(iconWidth / 2.0) : x - (int) Math.floor(iconWidth / 2.0);
	}

	class TreeIcon extends JPanel implements Icon {
		private static final long serialVersionUID = 6887377330256040792L;
		private boolean expanded;
		private boolean invert;

		public TreeIcon(boolean expanded, boolean invert) {
			this.expanded = expanded;
			this.invert = invert;
		}

		/**
		 * Saves and restores the antialiasing hint and the stroke, so the tree's later painting
		 * keeps its own settings.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g;
			Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Stroke oldStroke = g2.getStroke();
			g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));

			paintFill(g2, x, y);
			g2.setStroke(oldStroke);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
		}

		private void paintFill(Graphics2D g2, int x, int y) {
			boolean isLeftToRight = LayoutUtils.isLeft2Right();
			// The box is 10x10 (20x15 on tablets) and the 6x8 glyph is centered in it, giving
			// margins of 2 and 1 at the normal size.
			double w = (isTablet ? 20 : 10);
			double h = (isTablet ? 15 : 10);
			double paintW = 6;
			double paintH = 8;
			double marginX = (w - paintW) / 2;
			double marginY = (h - paintH) / 2;

			Path2D p = new Path2D.Float();
			// Collapsed: a chevron. At x=0, y=0, normal size and left-to-right, it runs (4,1) to
			// (8,5) to (4,9) and points right; right-to-left it starts at 6 and points to 2.
			if (!expanded) {
				double startX;
				double endX;
				if (isLeftToRight) {
					startX = x + w - marginX - paintH / 2;
					endX = x + marginX + paintW;
				} else {
					startX = x + marginX + paintH / 2;
					endX = x + marginX;
				}
				p.moveTo(startX, y + marginY);
				p.lineTo(endX, y + marginY + paintH / 2);
				p.lineTo(startX, y + marginY + paintH);
			} else {
				// Expanded: paintH drops to 6, and an L-shaped corner is drawn twice with a
				// 1-pixel stroke, one pixel apart; left-to-right this is (8,1)-(8,7)-(2,7), then
				// (9,1)-(9,8)-(2,8).
				g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
				paintH -= 2;
				double startX;
				double endX;
				if (isLeftToRight) {
					startX = x + marginX;
					endX = x + marginX + paintW;
				} else {
					startX = x + marginX + paintW;
					endX = x + marginX;
				}
				p.moveTo(endX, y + marginY);
				p.lineTo(endX, y + marginY + paintH);
				p.lineTo(startX, y + marginY + paintH);
				p.moveTo(endX + 1, y + marginY);
				p.lineTo(endX + 1, y + marginY + paintH + 1);
				p.lineTo(startX, y + marginY + paintH + 1);
			}
			// Rows whose background needs inversion get the inverted secondary text color.
			g2.setColor(!invert ? ELOColors.textSecondary : ELOColors.textSecondaryInvert);
			g2.draw(p);

		}

		@Override
		public int getIconWidth() {
			return ELODPIScaler.getScaled(isTablet ? 20 : 10);
		}

		@Override
		public int getIconHeight() {
			return ELODPIScaler.getScaled(isTablet ? 15 : 10);
		}
	}

}
