/*
 * Provides the user menu's popup button. It shows a fixed 16-pixel icon, a filled downward
 * triangle placed after the text. Arrow keys open and close the button's ribbon popup. A UI
 * delegate based on TabHeaderUI draws the text with no selection border. The delegate comes from
 * UIManager when one is registered under the substitution info button's key; otherwise
 * UserMenuButtonUI is used.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.ribbon.components.RibbonFocusHelper;
import de.brivetor.ribbon.components.action.RibbonPopupButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.ui.internal.TabHeaderUI;
import de.brivetor.ribbon.utils.RibbonPopupManager;
import de.brivetor.ui.RenderingUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Path2D;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Popup button of the user menu, showing a small arrow icon behind its text
 */
public class UserMenuButton extends RibbonPopupButton {

	private static final long serialVersionUID = 8932955454327643574L;

	private static final Icon userMenuIcon = new Icon() {

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {

			Color color = c.getForeground();

			Graphics2D g2d = (Graphics2D) g;
			g2d.setColor(color);
			g2d.setStroke(new BasicStroke(1));

			// With the fixed 16-pixel size, w = 8 and h = 4, so the triangle's corners are (x+2,
			// y+7), (x+6, y+11) and (x+10, y+7), filled in the component's foreground color.
			double w = getIconWidth() / 2;
			double h = getIconWidth() / 4.0d;

			Path2D.Float p = new Path2D.Float();
			double x1 = x + w / 4.0d;
			double y1 = y + (getIconWidth() / 2) - 1;
			p.moveTo(x1, y1);
			p.lineTo(x1 + w / 2.0d, y1 + h);
			p.lineTo(x1 + w, y1);
			p.lineTo(x1, y1);

			g2d.fill(p);

		}

		@Override
		public int getIconWidth() {
			return 16;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}
	};

	public UserMenuButton() {
		super(userMenuIcon);
		// Text comes first and the icon after it. UP and DOWN share one action, and the commands
		// array is already set here because field initializers run before the constructor body.
		setHorizontalTextPosition(SwingConstants.LEADING);
		setIconTextGap(10);
		setMargin(new Insets(0, 14, 0, 12));
		ArrowKeysAction arrowKeysaction = new ArrowKeysAction();
		for (int i = 0; i < commands.length; i++) {
			getInputMap().put(KeyStroke.getKeyStroke(commands[i]), "arrowKeys");
		}
		getActionMap().put("arrowKeys", arrowKeysaction);
	}

	private String[] commands = { "UP", "DOWN" };

	class ArrowKeysAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// Reads the key from the event now being dispatched, so this action must only be
			// triggered by a key event. The source is recorded so popups can later give focus back
			// to it.
			KeyEvent ke = (KeyEvent) EventQueue.getCurrentEvent();
			Component source = (Component) ke.getSource();
			RibbonFocusHelper.setLastSelectedExpandComponent(source);
			RibbonPopupMenu ribbonpopup = getMenu();
			Component firstComp;

			switch (ke.getKeyCode()) {
			// DOWN opens the popup if it is closed and then focuses its first component. UP closes
			// it only when it is showing, since doClick toggles it.
			case KeyEvent.VK_DOWN:
				if (!ribbonpopup.isShowing()) {
					doClick();
				}
				firstComp = RibbonFocusHelper.getFirstComponentOfPopup(ribbonpopup);
				if (firstComp != null) {
					firstComp.requestFocus();
				}
				break;

			case KeyEvent.VK_UP:
				if (ribbonpopup.isShowing()) {
					doClick();
				}
				break;
			}
		}
	}

	@Override
	protected RibbonPopupManager.PopupLevel getPopupLevel() {
		return RibbonPopupManager.PopupLevel.MAIN;
	}

	@Override
	public JPopupMenu getPopupMenu() {
		// the popup is provided via getMenu()
		return null;
	}

	@Override
	public String getUIClassID() {
		// Borrows the UI key of SubstitutionInfoButtonUI, so a delegate registered for that key
		// also styles this button.
		return SubstitutionInfoButton.SubstitutionInfoButtonUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new UserMenuButtonUI());
		}
	}

	static public class UserMenuButtonUI extends TabHeaderUI {

		public static ComponentUI createUI(JComponent c) {
			return new UserMenuButtonUI();
		}

		@Override
		protected String getPropertyPrefix() {
			return "Ribbon.TabHeader.";
		}

		@Override
		protected void paintSelectionBorder(Graphics g, AbstractButton b) {

			// no selection border should be drawn !
		}

		@Override
		public void installDefaults(AbstractButton b) {
			super.installDefaults(b);
			// A margin border makes the insets given with setMargin the button's only border.
			b.setBorder(new BasicBorders.MarginBorder());
			b.setHorizontalAlignment(SwingConstants.CENTER);
		}

		@Override
		protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
			// Draws on a copy of the graphics, disposed afterwards, so the color change stays
			// local. The baseline is the text rectangle's top plus the font ascent, and both
			// coordinates are moved by the text shift offset.
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(getForeground(b));
			FontMetrics fm = RenderingUtils.getFontMetrics(b, g);
			RenderingUtils.drawString(b, g2d, b.getText(), textRect.x + getTextShiftOffset(),
					textRect.y + fm.getAscent() + getTextShiftOffset());
			g2d.dispose();
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			return RenderingUtils.getPreferredButtonSize((AbstractButton) c, ((AbstractButton) c).getIconTextGap());
		}
	}

}
