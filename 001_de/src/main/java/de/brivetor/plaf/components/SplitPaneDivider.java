/*
 * Split pane divider that can be locked against dragging and paints its own flat look. setEnabled
 * sets a local enabled flag, which propertyChange and both drag controllers read, so a disabled
 * divider shows the default cursor and refuses drags. setBasicSplitPaneUI installs
 * EloMouseHandler, whose mousePressed builds the horizontal or vertical Elo controller; the
 * inherited mouse handling then drives that dragger. paint draws only in light-white or contrast
 * mode, adding toolbar bands and a header line when the owning component is a DesignSplitPane.
 */
package de.brivetor.plaf.components;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.DesignSplitPane;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SplitPaneDivider extends BasicSplitPaneDivider {

	private static final long serialVersionUID = 7252361368366402342L;
	private static Log log = LogFactory.getLog(SplitPaneDivider.class);
	/**
	 * Separate from Component's enabled state: setEnabled below never calls super, so isEnabled on
	 * the divider keeps its old value.
	 */
	private boolean enabled = true;
	/**
	 * Set by setLightWhite; together with contrast mode it decides whether paint draws anything.
	 * Changing it does not trigger a repaint.
	 */
	private boolean lightWhite = false;
	/**
	 * Read only in paint, where the toolbar and header flags are taken from it when it is a
	 * DesignSplitPane.
	 */
	private JComponent component;



	public SplitPaneDivider(BasicSplitPaneUI ui, JComponent c) {
		super(ui);

		this.component = c;
	}

	@Override
	public void setEnabled(boolean enabled) {
		log.debug(enabled);
		this.enabled = enabled;
		if(enabled) {
			// The resize cursor follows the orientation: horizontal resize for a horizontal split,
			// vertical resize otherwise.
			setCursor(orientation == JSplitPane.HORIZONTAL_SPLIT ? Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR) : Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		validate();
	}

	/**
	 * super.paint is never called, so outside light-white and contrast modes the divider paints
	 * nothing.
	 */
	public void paint(Graphics g) {
		if(lightWhite || ELOColors.mode.isContrast()) {
		   Dimension d = getSize();
		   Graphics2D g2 = (Graphics2D) g;
		   g2.setColor(ELOColors.normalBackground );
		   g2.fillRect(0, 0, d.width, d.height);

		   g2.setColor(ELOColors.TABLE_GRID);

		   if ( orientation == JSplitPane.HORIZONTAL_SPLIT ) {
						// The center line at half width is drawn first, so the bands below paint
						// over it where they appear.
						int b = d.width / 2;
						g2.drawLine( b, 0, b, d.height );

					boolean paintHeaderLine = false;
					boolean paintMidRightToolbar = false;
					boolean paintMidLeftToolbar = false;
					boolean paintTopRightToolbar = false;
					boolean paintTopLeftToolbar = false;

					if(component != null && component instanceof DesignSplitPane) {
						DesignSplitPane c = (DesignSplitPane) component;

						paintHeaderLine = c.getPaintHeaderLine();
						paintMidRightToolbar = ((DesignSplitPane) component).getMidRightToolbar();
						paintMidLeftToolbar = ((DesignSplitPane) component).getMidLeftToolbar();
						paintTopRightToolbar = ((DesignSplitPane) component).getTopRightToolbar();
						paintTopLeftToolbar = ((DesignSplitPane) component).getTopLeftToolbar();
					}

					int lineWidth = 1;
					int w = this.getWidth();

					// Header row position, half a pixel above the rescaled 72. With FONT_SIZE 14,
					// getScaled(72) is 72, so linePos is 71.5.
					double linePos = EloFonts.getScaled(72) - lineWidth / 2.;

				if(paintTopRightToolbar) {
					g2.setColor( ELOColors.DIALOG_SUBPANEL );
					// Right bands start at the center and are one pixel wider than w/2. For w 5, b
					// is 2, so the left band covers 0 to 2 and the right one 2 to 5.
					Rectangle2D rect = new Rectangle2D.Double(b, 0, w / 2 + 1, EloFonts.getDoubleScaled(40));
					g2.fill(rect);
				}
					if(paintTopLeftToolbar) {
						g2.setColor( ELOColors.DIALOG_SUBPANEL );
						Rectangle2D rect = new Rectangle2D.Double(0, 0, w / 2 , EloFonts.getDoubleScaled(40));
						g2.fill(rect);
					}
					if(paintMidRightToolbar) {
						g2.setColor( ELOColors.DIALOG_SUBPANEL );
						// Mid bands start at the header line and are one pixel taller than the top
						// bands.
						Rectangle2D rect = new Rectangle2D.Double(b, linePos, w / 2 + 1, EloFonts.getDoubleScaled(40) + 1);
						g2.fill(rect);
					}
					if(paintMidLeftToolbar) {
						g2.setColor( ELOColors.DIALOG_SUBPANEL );
						Rectangle2D rect = new Rectangle2D.Double(0, linePos, w / 2 , EloFonts.getDoubleScaled(40) + 1);
						g2.fill(rect);
					}

					// Drawn last so the line sits on top of the mid bands.
					if(paintHeaderLine) {
						g2.setColor(ELOColors.TABLE_GRID);
						Line2D line = new Line2D.Double(0, linePos, w, linePos);
						g2.draw(line);
					}
		   } else {
					int b = d.height / 2;
					g2.drawLine( 0, b, d.width, b );

		   }
		}
	}

	// Gets called when the system needs an update regarding the one-touch expander.
	public void propertyChange( final PropertyChangeEvent e ) {

		// While disabled, changes such as one-touch-expandable toggles are not passed to the
		// superclass, and the cursor is forced back to the default.
		if(!enabled) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else {
			 super.propertyChange(e);
		}
	}

	/**
	 * Replaces the superclass wiring so that EloMouseHandler receives events from both the split
	 * pane and the divider.
	 */
	public void setBasicSplitPaneUI( BasicSplitPaneUI newUI ) {

		// Listeners on the previous split pane are removed first; without this, a UI change would
		// leave the old pane sending events to this divider.
		if ( splitPane != null ) {
				splitPane.removePropertyChangeListener(this);
				if ( mouseHandler != null ) {
						splitPane.removeMouseListener( mouseHandler );
						splitPane.removeMouseMotionListener( mouseHandler );
						removeMouseListener( mouseHandler );
						removeMouseMotionListener( mouseHandler );
						// Cleared so a fresh handler is created below for the new pane.
						mouseHandler = null;
				}
		}

		splitPaneUI = newUI;

		if ( newUI != null ) {
				splitPane = newUI.getSplitPane();

				if ( splitPane != null ) {
						if ( mouseHandler == null ) {
									 mouseHandler = new EloMouseHandler();
						}
						splitPane.addMouseListener( mouseHandler );
						splitPane.addMouseMotionListener( mouseHandler );
						addMouseListener( mouseHandler );
						addMouseMotionListener( mouseHandler );

						// Get notified when the system turns on or off
						// the one-touch expandable stuff.
						splitPane.addPropertyChangeListener(this);
						// Sets up the one-touch controls at once when the pane already has the
						// flag, since no property change will report it.
						if ( splitPane.isOneTouchExpandable() ) {
								oneTouchExpandableChanged();
						}
				}
		} else {
				// With no UI the pane reference is dropped; if a pane existed, the handler was
				// already detached above.
				splitPane = null;
		}
	}

	protected class EloMouseHandler extends MouseHandler {
		protected EloMouseHandler() {

		}

		public void mousePressed(MouseEvent e) {
			// Acts only on presses on the divider itself or on the split pane, and only when no
			// drag is running and the pane is enabled.
			if((e.getSource() == SplitPaneDivider.this || e.getSource() == splitPane)
			&& dragger == null && splitPane.isEnabled()) {
				Component newHiddenDivider = splitPaneUI.getNonContinuousLayoutDivider();
				// The hidden divider used for non-continuous layout can change between presses, so
				// the listeners move from the old one to the current one.
				if (hiddenDivider != newHiddenDivider) {
				if (hiddenDivider != null) {
					hiddenDivider.removeMouseListener(this);
					hiddenDivider.removeMouseMotionListener(this);
				}
				hiddenDivider = newHiddenDivider;
				if (hiddenDivider != null) {
					hiddenDivider.addMouseMotionListener(this);
					hiddenDivider.addMouseListener(this);
				}
			}

			// Dragging needs both sides filled; otherwise the press is only consumed.
			if (splitPane.getLeftComponent() != null &&
							splitPane.getRightComponent() != null) {

				if(orientation == JSplitPane.HORIZONTAL_SPLIT) {
					dragger = new EloDragController(e);
				} else {
					dragger = new EloVerticalDragController(e);
				}

				// isValid is false whenever this divider is disabled, so a disabled divider drops
				// the controller here and never starts dragging.
				boolean isValid = ((EloDragger) dragger).isValid();

			if (dragger == null || ! isValid) {
								 dragger = null;
			} else {
				// prepareForDragging starts the drag, then the first position is applied from the
				// pressing event.
				prepareForDragging();
				((EloDragger) dragger).continueDrag(e);
			}
			}
				e.consume();
			}
		}

	}

	/**
	 * Lets mousePressed call isValid and continueDrag(MouseEvent) the same way on either
	 * controller type.
	 */
	interface EloDragger {
		public void continueDrag(MouseEvent e);
		public boolean isValid();
	}

	public void setLightWhite(boolean b) {
		this.lightWhite = b;

	}

	protected class EloDragController extends DragController implements EloDragger {

		public EloDragController(MouseEvent e) {
			super(e);

		}

		@Override
		public boolean isValid() {
			// Mirrors the divider's enabled flag, so mousePressed rejects the controller when the
			// divider is disabled.
			if(!enabled)
				return false;
			else
				return super.isValid();
		}

		/**
		 * While disabled the position maps to the divider's current x, so a drag leaves it where
		 * it is.
		 */
		public int positionForMouseEvent(MouseEvent e) {
			if(!enabled)
				return SplitPaneDivider.this.getLocation().x;
			else
				return super.positionForMouseEvent(e);
		}


		/**
		 * While disabled the coordinate is returned as given, without the superclass's limits.
		 */
		public int getNeededLocation(int x, int y) {
			if(!enabled) {
				return x;
			} else
				return super.getNeededLocation(x, y);
		}

		/**
		 * Each continue and complete variant maps the point through the overrides above and then
		 * moves or finishes the drag. They are public so the class satisfies EloDragger.
		 */
		public void continueDrag(int newX, int newY) {
			dragDividerTo(getNeededLocation(newX, newY));
		}

		public void continueDrag(MouseEvent e) {
			dragDividerTo(positionForMouseEvent(e));
		}

		public void completeDrag(int x, int y) {
			finishDraggingTo(getNeededLocation(x, y));
		}

		public void completeDrag(MouseEvent e) {
			finishDraggingTo(positionForMouseEvent(e));
		}
	};

	/**
	 * Vertical twin of EloDragController: it uses y coordinates, and the divider's current y while
	 * disabled.
	 */
	protected class EloVerticalDragController extends VerticalDragController implements EloDragger {

		public EloVerticalDragController(MouseEvent e) {
			super(e);

		}

		@Override
		public boolean isValid() {
			if(!enabled)
				return false;
			else
				return super.isValid();
		}

		public int positionForMouseEvent(MouseEvent e) {
			if(!enabled)
				return SplitPaneDivider.this.getLocation().y;
			else
				return super.positionForMouseEvent(e);
		}


		public int getNeededLocation(int x, int y) {
			if(!enabled) {
				return y;
			} else
				return super.getNeededLocation(x, y);
		}

		public void continueDrag(int newX, int newY) {
			dragDividerTo(getNeededLocation(newX, newY));
		}

		public void continueDrag(MouseEvent e) {
			dragDividerTo(positionForMouseEvent(e));
		}

		public void completeDrag(int x, int y) {
			finishDraggingTo(getNeededLocation(x, y));
		}

		public void completeDrag(MouseEvent e) {
			finishDraggingTo(positionForMouseEvent(e));
		}
	};

}
