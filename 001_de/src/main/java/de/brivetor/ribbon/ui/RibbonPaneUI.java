/*
 * Serves as the Swing UI delegate for the ribbon pane. It installs RibbonPaneLayout, sets the
 * background of the pane and of the layout's header panels, and lets the mouse wheel step through
 * visible tabs. Painting fills the area below the header row with the tab background and draws the
 * highlight line along the pane's bottom edge.
 */
package de.brivetor.ribbon.ui;

import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.utils.RibbonUIDefaults;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class RibbonPaneUI extends ComponentUI {
	public static int TAB_BUTTON_GAP;

	static {
		// Runs when the class loads, so the UIManager values read in installUI and paint are set
		// up before the first delegate is created.
		RibbonUIDefaults.init();
		TAB_BUTTON_GAP = 2;
	}

	/**
	 * Returns a new delegate per component, and installUI gives each one its own layout.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new RibbonPaneUI();
	}

	private class RibbonMouseEvents extends MouseAdapter {
		RibbonPane comp;

		public RibbonMouseEvents(RibbonPane comp) {
			this.comp = comp;
		}

		@Override
		public void mouseWheelMoved(MouseWheelEvent evt) {
			// The active tab moves by the rotation count among visible tabs, clamped to the first
			// and last; for example, 5 visible tabs, active index 3 and rotation +3 give 6,
			// clamped to 4. With no visible active tab indexOf gives -1, so +1 selects index 0.
			int rotation = evt.getWheelRotation();

			List<RibbonTab> visibleTabs = comp.getTabs().stream().filter(e -> e.isVisible())
					.collect(Collectors.toList());

			if (visibleTabs.isEmpty()) {
				return;
			}

			int current = visibleTabs.indexOf(comp.getActiveTab());
			int search = current + rotation;

			if (search < 0) {
				search = 0;
			}

			if (search >= visibleTabs.size()) {
				search = visibleTabs.size() - 1;
			}

			comp.setActiveTab(visibleTabs.get(search));
		}
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// The layout is set before the getLayout casts below rely on it.
		c.setLayout(new RibbonPaneLayout());
		c.setOpaque(true);
		c.setBackground(UIManager.getColor("Ribbon.background"));
		RibbonMouseEvents mouseListener = new RibbonMouseEvents((RibbonPane) c);
		c.addMouseWheelListener(mouseListener);
		((RibbonPaneLayout) c.getLayout()).getHeaderPanel().setOpaque(true);
		((RibbonPaneLayout) c.getLayout()).getHeaderPanel()
				.setBackground(UIManager.getColor("Ribbon.background"));
		((RibbonPaneLayout) c.getLayout()).getAdditionalHeaders().setOpaque(true);
		((RibbonPaneLayout) c.getLayout()).getAdditionalHeaders()
				.setBackground(UIManager.getColor("Ribbon.background"));
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// Validates first so the header panel heights used below are current.
		if (!c.isValid()) {
			c.validate();
		}

		Graphics2D g2d = (Graphics2D) g;
		RibbonPane ribbon = (RibbonPane) c;
		RibbonPaneLayout layout = (RibbonPaneLayout) ribbon.getLayout();
		JPanel headerPanel = layout.getHeaderPanel();
		JPanel additionalHeaders = layout.getAdditionalHeaders();

		// fill background
		int fillHeight = Math.max(headerPanel.getHeight(), additionalHeaders.getHeight());
		// Only the area below the taller of the header row and the extras is filled; the header
		// area keeps the pane's own background.
		g2d.setColor(UIManager.getColor("Ribbon.Tab.background"));
		g2d.fill(new Rectangle2D.Double(0, fillHeight, ribbon.getWidth(), ribbon.getHeight() - fillHeight));

		// paint bottom highlight line
		g2d.setColor(UIManager.getColor("Ribbon.Bottomline.color"));
		// Drawing at height minus half the stroke width keeps the whole line inside the pane.
		float lineWidth = UIManager.getInt("Ribbon.Bottomline.width");
		g2d.setStroke(new BasicStroke(lineWidth));
		Line2D.Double bottomLine = new Line2D.Double(0, ribbon.getHeight() - lineWidth / 2, ribbon.getWidth(),
				ribbon.getHeight() - lineWidth / 2);
		g2d.draw(bottomLine);
	}
}
