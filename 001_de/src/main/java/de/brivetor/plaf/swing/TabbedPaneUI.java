/*
 * Draws tabbed panes with flat colored tabs, a fixed scaled tab height and, in contrast mode,
 * grid-colored outlines. It also lets a pane hide all its headers or single tabs. The pane from
 * createUI is kept in c: if it is a TabbedPaneInterface reporting hidden headers, tab sizes, tab
 * area, insets and content border collapse to zero or nothing. Except under scroll layout, an
 * ExtendedTabbedPaneLayout's hidden set drives isTabVisible, which the size and paint methods
 * consult. The static registerTab and unregisterTab let another component forward ctrl-Tab and
 * ctrl-shift-Tab to a pane's navigation actions.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.components.TabbedPaneInterface;
import de.brivetor.plaf.util.LayoutUtils;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;
import javax.swing.text.View;

public class TabbedPaneUI extends MetalTabbedPaneUI {

	private JComponent c;
	
    public static ComponentUI createUI(JComponent c) {
        return new TabbedPaneUI(c);
    }
    
    public TabbedPaneUI(JComponent c) {
    	super();
    	this.c = c;
    }
    
    @Override
    protected void installKeyboardActions() {
    	super.installKeyboardActions();
        LayoutUtils.removeCtrlTabFocusTraversal(c);
		// Binding to WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ctrl-Tab and ctrl-shift-Tab switch
		// tabs while focus is anywhere inside the pane, not only on the tab strip.
		InputMap inputMap =  c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(keyStrokeNext, "navigateNext");
        inputMap.put(keyStrokePrev, "navigatePrevious");

    }
    
    
    /**
     * These action keys differ from the base class's navigate names, so unregisterTab can drop the
     * forwarding entries without touching a pane's own bindings.
     */
    private static final String keyNext = "tabbedPaneNext";
    private static final String keyPrev = "tabbedPanePrev";
    private static final KeyStroke keyStrokeNext = KeyStroke.getKeyStroke("ctrl TAB");
    private static final KeyStroke keyStrokePrev = KeyStroke.getKeyStroke("ctrl shift TAB");
    
    public static void registerTab(final JTabbedPane tabbedPane, JComponent c)  {
    	// The pane's actions are looked up once, here. If they are absent, notifyAction later gets
    	// null and does nothing.
    	final Action next = tabbedPane.getActionMap().get("navigateNext");
    	final Action prev = tabbedPane.getActionMap().get("navigatePrevious");
    	Action retargetNext = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// A synthetic ctrl-Tab press is built with the tabbed pane as its source, so the
				// navigation action runs as though the key had been pressed on the pane itself.
				KeyEvent ke = new KeyEvent(tabbedPane, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(),
						KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_TAB,KeyEvent.CHAR_UNDEFINED);
				SwingUtilities.notifyAction(next, keyStrokeNext, ke, tabbedPane,
						e.getModifiers());
			}
		};
    	Action retargetPrev = new AbstractAction(){
	    	private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				KeyEvent ke = new KeyEvent(tabbedPane, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(),
						KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK,KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
				SwingUtilities.notifyAction(prev, keyStrokePrev, ke, tabbedPane,
						e.getModifiers());
			}
		};
		
        // Registering again on the same component just replaces these four entries, which now
        // point at the new pane.
        c.getActionMap().put(keyPrev, retargetPrev);
        c.getActionMap().put(keyNext, retargetNext);
        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStrokeNext, keyNext);
        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStrokePrev, keyPrev);
    }
    
    public static void unregisterTab(JComponent c)  {
    	
        // Removing absent keys has no effect, so this can be called on a component that was never
        // registered.
        c.getActionMap().remove(keyPrev);
        c.getActionMap().remove(keyNext);
        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStrokeNext);
        c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStrokePrev);
		
    }
    
  

    @Override
    protected LayoutManager createLayoutManager() {
        // Under scroll layout the instanceof checks in paintTab and calculateTab* fail, so per-tab
        // hiding has no effect there.
        if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
            return super.createLayoutManager();
        } else {
            return new ExtendedTabbedPaneLayout();
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        int selectedIndex = tabPane.getSelectedIndex();
        int tabPlacement = tabPane.getTabPlacement();

        // Layout is forced first so rects and tabRuns match the current tabs. The border is then
        // painted before the tab area, which is drawn over it.
        ensureCurrentLayout();

        // Paint content border
        paintContentBorder(g, tabPlacement, selectedIndex);

        // Paint tab area
        paintTabArea(g, tabPlacement, selectedIndex);
    }
    
    @Override
    protected void paintText(Graphics g, int tabPlacement,
                             Font font, FontMetrics metrics, int tabIndex,
                             String title, Rectangle textRect,
                             boolean isSelected) {

        g.setFont(font);

        int correctY = 0;
        // Bottom tabs get their text baseline raised by 2 pixels.
        if (tabPlacement == BOTTOM) {
        	correctY = -2;
        }
        
        View v = getTextViewForTab(tabIndex);
        if (v != null) {
            // html
            v.paint(g, textRect);
        } else {
            // plain text
            int mnemIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);

            if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)) {
                Color fg = tabPane.getForegroundAt(tabIndex);
                // Only a default (UIResource) color is swapped for the selected color, so a color
                // set explicitly on a tab still wins.
                if (isSelected && (fg instanceof UIResource)) {
                    Color selectedFG = UIManager.getColor("TabbedPane.selectedForeground");
                    if (selectedFG != null) {
                        fg = selectedFG;
                    }
                }
                g.setColor(fg);
                RenderingUtils.drawStringUnderlineCharAt(c, g, title, mnemIndex,
                                          textRect.x, textRect.y + metrics.getAscent() + correctY);

            } else { // tab disabled
                // Disabled text is drawn twice, brighter and then darker shifted one pixel
                // up-left, which gives an embossed look.
                g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
                RenderingUtils.drawStringUnderlineCharAt(c, g, title, mnemIndex,
                                          textRect.x, textRect.y + metrics.getAscent() + correctY);
                g.setColor(tabPane.getBackgroundAt(tabIndex).darker());
                RenderingUtils.drawStringUnderlineCharAt(c, g,title, mnemIndex,
                                          textRect.x - 1, textRect.y + metrics.getAscent() - 1 + correctY);

            }
        }
    }

    @Override
    protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {

        int tabCount = tabPane.getTabCount();
        
        // With headers hidden nothing is painted, not even the background strip.
        if (c instanceof TabbedPaneInterface && ((TabbedPaneInterface)c).isHideHeaders()) {
        	return;
        }

        if (tabCount > 0) {
            int width = 0;
            int height = 0;

            // The strip starts at the first tab's position and spans the full pane width (top or
            // bottom) or height (left or right). Any other placement leaves both sizes 0, so
            // fillRect draws nothing.
            switch (tabPlacement) {
                case TOP:
                case BOTTOM:
                    width = tabPane.getWidth();
                    height = rects[0].height;
                    break;
                case LEFT:
                case RIGHT:
                    height = tabPane.getHeight();
                    width = rects[0].width;
                    break;
                default:
                    break;
            }
            g.setColor(ELOColors.DIALOG_SUBPANEL);
            g.fillRect(rects[0].x, rects[0].y, width, height);
        }

        Rectangle iconRect = new Rectangle(),
                textRect = new Rectangle();
        Rectangle clipRect = g.getClipBounds();

        // Paint tabRuns of tabs from back to front
        for (int i = runCount - 1; i >= 0; i--) {
            int start = tabRuns[i];
            // Each run ends one before the next run's start; the last run wraps to tabRuns[0], and
            // a next of 0 means it runs to the final tab. Example: 5 tabs with tabRuns {0, 3}
            // gives run 1 as tabs 3 to 4 and run 0 as tabs 0 to 2.
            int next = tabRuns[i == runCount - 1 ? 0 : i + 1];
            int end = (next != 0 ? next - 1 : tabCount - 1);
            for (int j = start; j <= end; j++) {
                // The selected tab is skipped here and painted last so it overlaps its neighbours;
                // tabs outside the clip are not painted.
                if (j != selectedIndex && rects[j].intersects(clipRect)) {
                    paintTab(g, tabPlacement, rects, j, iconRect, textRect);
                }
            }
        }

        // Paint selected tab if its in the front run
        // since it may overlap other tabs
        if (selectedIndex >= 0 && rects[selectedIndex].intersects(clipRect)) {
            paintTab(g, tabPlacement, rects, selectedIndex, iconRect, textRect);
        }
    }
    
    

    @Override
	protected void paintTab(Graphics g, int tabPlacement,
			Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect) {
    	
		// A hidden tab returns before the base class paints anything for it: background, border,
		// text and focus ring.
		if (c.getLayout() instanceof ExtendedTabbedPaneLayout
				&& !((ExtendedTabbedPaneLayout) c.getLayout())
						.isTabVisible(tabIndex)) {
			return;
		} 

    	
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);

	}

    
    @Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected ) {
        // Drawing on a copy keeps the hints and color from leaking into later painting; the copy
        // is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (isSelected) {
            g2.setColor(ELOColors.background);
        } else {
            g2.setColor(ELOColors.DIALOG_SUBPANEL);
        }
        g2.fillRect(x, y, w, h);
        
        // The selected tab gets a 1-pixel line in the subpanel color on its outer edge. The
        // half-pixel offset centres the stroke inside the tab, e.g. at y + 0.5 for TOP and y + h -
        // 0.5 for BOTTOM.
        if (isSelected) {
            g2.setColor(ELOColors.DIALOG_SUBPANEL);
			double lineWidth = 1.0;
            switch (tabPlacement) {
                case TOP:
                    double linePos = lineWidth/2.0;
					g2.draw(new Line2D.Double(x,y+linePos,x+w,y+linePos));
                    break;
                case BOTTOM:
                    linePos = h - lineWidth/2.0;
					g2.draw(new Line2D.Double(x,y+linePos,x+w,y+linePos));
                    break;
                case LEFT:
                    linePos = lineWidth/2.0;
					g2.draw(new Line2D.Double(x+linePos,y,x+linePos,y+h));
                    break;
                case RIGHT:
                    linePos = w - lineWidth/2.0;
					g2.draw(new Line2D.Double(x+linePos,y,x+linePos,y+h));
                    break;
            }
        }
        g2.dispose();
    }

    
    
    @Override 
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected ) {
      	// Only in contrast mode and only for the selected tab are the left, top and right sides
      	// drawn, each one pixel inside the bounds. The bottom is left open whatever the placement.
      	if (ELOColors.mode.isContrast()) {
    		g.setColor(ELOColors.TABLE_GRID);
    		if (isSelected) {
    				g.drawLine(x+1, y+1, x+1, y+h);
    				g.drawLine(x+1, y+1, x+w - 2, y+1);
    				g.drawLine(x+w-1, y+1, x+w-1, y+h);
    		}    		
    	}
    }
    
	@Override
	protected int calculateTabAreaHeight(int tabPlacement, int horizRunCount,
			int maxTabHeight) {
		// A zero height removes the tab area entirely when headers are hidden.
		if (c instanceof TabbedPaneInterface
				&& ((TabbedPaneInterface) c).isHideHeaders()) {
			return 0;
		}
		return super.calculateTabAreaHeight(tabPlacement, horizRunCount,
				maxTabHeight);
	}

	@Override
	protected int calculateTabAreaWidth(int tabPlacement, int vertRunCount,
			int maxTabWidth) {
		if (c instanceof TabbedPaneInterface
				&& ((TabbedPaneInterface) c).isHideHeaders()) {
			return 0;
		}
		return super.calculateTabAreaWidth(tabPlacement, vertRunCount,
				maxTabWidth);
	}

	@Override
	protected Insets getContentBorderInsets(int tabPlacement) {
		// Zero insets let the selected component fill the whole pane.
		if (c instanceof TabbedPaneInterface
				&& ((TabbedPaneInterface) c).isHideHeaders()) {
			return new Insets(0,0,0,0);
		}
		return super.getContentBorderInsets(tabPlacement);
	}

	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex,
			int fontHeight) {
		if (c instanceof TabbedPaneInterface && ((TabbedPaneInterface)c).isHideHeaders()) {
			return 0;
		}
		
		// A hidden tab gets height 0; every visible tab gets the same scaled height, ignoring
		// fontHeight.
		if (c.getLayout() instanceof ExtendedTabbedPaneLayout
				&& !((ExtendedTabbedPaneLayout) c.getLayout()).isTabVisible(tabIndex)) {
			return 0;
		} 

		return EloFonts.getScaled(40);
	}
	
	

	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex,
			FontMetrics metrics) {
		if (c instanceof TabbedPaneInterface && ((TabbedPaneInterface)c).isHideHeaders()) {
			return 0;
		}
		
		// A zero width means a hidden tab takes no room in its run.
		if (c.getLayout() instanceof ExtendedTabbedPaneLayout
				&& !((ExtendedTabbedPaneLayout) c.getLayout()).isTabVisible(tabIndex)) {
			return 0;
		} 
		
		return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
	}

    @Override
    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    	if (c instanceof TabbedPaneInterface && ((TabbedPaneInterface)c).isHideHeaders()) {
    		return;
    	}
    	// Outside contrast mode no content border is drawn.
    	if (ELOColors.mode.isContrast()) {
	    	int w = tabPane.getWidth();
	        int h = tabPane.getHeight();
	        Insets insets = tabPane.getInsets();
	
	        int x = 0;
	        int y = 1;
	
	        // Calculate bounds within which a content border
	        // will be drawn.
	        y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
	        // Example: a 40-pixel tab area and a top inset of 0 give y = 41 and h = height - 41.
	        // Only the top edge is drawn, whatever the placement.
	        h -= (y - insets.top);
	
	        paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
        }
    }
    
    @Override
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
    			int selectedIndex, int x, int y, int w, int h) {
    	Rectangle selRect = (selectedIndex < 0)? null :
    		getTabBounds(selectedIndex, calcRect);

    	g.setColor(ELOColors.TABLE_GRID);
    	if (selRect == null) {
    		// no selected tab: draw the edge without a gap
    		g.drawLine(x, y, x + w, y);
    		return;
    	}
    	// The line stops inside the selected tab's left edge and resumes inside its right edge,
    	// leaving a gap under it. For a tab at x 100 with width 80 in a pane 500 wide, it draws 0
    	// to 101 and 179 to 500. The second segment is skipped if the tab reaches the right end.
    	g.drawLine(x, y, selRect.x + 1, y);
    	if (selRect.x + selRect.width < x + w) {
    		g.drawLine(selRect.x + selRect.width - 1, y, x + w, y);
    	}

    }
    

    @Override
    protected void paintFocusIndicator(Graphics g, int tabPlacement,
                  Rectangle[] r,int tabIndex, 
                  Rectangle iconRect, Rectangle textRect, 
                  boolean isSelected) {


        // The ring is drawn only on the selected tab while the pane itself has focus. Insetting by
        // half a pixel keeps the 1-pixel stroke inside the tab, e.g. a rectangle at 10,0 of size
        // 80 by 40 becomes 10.5,0.5 of size 79 by 39.
        if (tabPane.hasFocus() && isSelected) {
            Graphics2D g2 = (Graphics2D) g.create();
            Rectangle rect = r[tabIndex];
            double lineWidth = 1.0;
            double lineCenter = lineWidth / 2.0;
            Rectangle2D clip = new Rectangle2D.Double(rect.x + lineCenter,
                    rect.y + lineCenter, rect.width - lineWidth,
                    rect.height - lineWidth);

            g2.setColor(ELOColors.SELECTION_ACTIVE_BORDER);
			g2.draw(clip);
			g2.dispose();
        }
    }
    
    
    private void ensureCurrentLayout() {
        if (!tabPane.isValid()) {
            tabPane.validate();
        }
        /* If tabPane doesn't have a peer yet, the validate() call will
         * silently fail.  We handle that by forcing a layout if tabPane
         * still needs one.
         */
        if (!tabPane.isValid()) {
            // Both layouts this class creates derive from TabbedPaneLayout, so the cast holds for
            // either.
            BasicTabbedPaneUI.TabbedPaneLayout layout =
                (BasicTabbedPaneUI.TabbedPaneLayout)tabPane.getLayout();
            layout.calculateLayoutInfo();
        }
    }    
    
    /**
     * Hidden tabs are tracked by component rather than index, so hiding stays with the right tab
     * when others are inserted or removed.
     */
    public class ExtendedTabbedPaneLayout extends MetalTabbedPaneUI.TabbedPaneLayout {

    	HashSet<Component> hidden = new HashSet<Component>();
    	
		public ExtendedTabbedPaneLayout() {
			super();
		}
    	
        @Override
		public void removeLayoutComponent(Component comp) {
        	super.removeLayoutComponent(comp);
        	// Removing a tab also drops its component from the hidden set.
        	hidden.remove(comp);
        }

        
		/**
		 * Out-of-range indexes are ignored. Nothing here revalidates, so a change shows only at
		 * the next layout and paint.
		 */
		public void setTabVisible(int tabIndex, boolean visible) {
			if (tabIndex > -1 && tabIndex < tabPane.getTabCount()) {
				Component comp = tabPane.getComponentAt(tabIndex);
				if (visible) {
					hidden.remove(comp);
				} else {
					hidden.add(comp);
				}
			}
		}

		public boolean isTabVisible(int tabIndex) {

			// An out-of-range index, including -1 when nothing is selected, counts as visible.
			if (tabIndex > -1 && tabIndex < tabPane.getTabCount()) {
				Component comp = tabPane.getComponentAt(tabIndex);
				return !hidden.contains(comp);
			} 
		
			return true;
		}

		@Override		
        public void layoutContainer(Container parent) {
        	
        	int selectedIndex = tabPane.getSelectedIndex();
        	
        	// If the selected tab is hidden, selection moves to tab 0 before the base layout runs;
        	// with no selection, -1 counts as visible and nothing changes.
        	if (!isTabVisible(selectedIndex)) {
        		tabPane.setSelectedIndex(0);
        	}
			super.layoutContainer(parent);
        }
        
    }
    
}
