/*
 * Shows a scaled-down picture of a flow view, with a red rectangle marking the part visible in its
 * scroll pane, and lets the user scroll that view by clicking or dragging on the picture.
 * updateContent fetches the flow panel, view and scroll pane from the dialog and sets a dirty
 * flag. A Swing timer checks that flag every 500 ms and then renders the flow view offscreen,
 * scales it, resizes this panel and repaints. One shared scale factor maps between the two
 * coordinate systems: painting multiplies flow coordinates by it and the mouse handlers divide
 * bird-view coordinates by it.
 */
package de.brivetor.client.workflow.birdview;

import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The BirdView contains a small image with a greatly reduced overview of the
 * whole flow-diagram.
 *
 */
public class BirdViewPanel extends EloPanel implements MouseListener,
		MouseMotionListener {

	private static final long serialVersionUID = 6805500029032135067L;

	private static Log log = LogFactory.getLog(BirdViewPanel.class);

	private FlowDesignDialog flowDesignDlg;
	private FlowPanel flowPanel;
	private FlowViewPanel flowViewPanel;
	private JScrollPane flowViewPanelScroll;

	private KeyListener keyListener;
	private BufferedImage flowImage;
	private Image scaledFlowImage;
	private Graphics2D graphics;
	/**
	 * Top-left corner of the red rectangle in bird-view pixels; drawVisibleRect rewrites it on
	 * every paint and mousePressed reads it.
	 */
	private int minFlowScaleX = 0;
	private int minFlowScaleY = 0;
	/**
	 * Offset between the mouse and the rectangle's corner, recorded on press and subtracted while
	 * dragging, so the rectangle does not jump to the pointer.
	 */
	private int mouseDiffX = 0;
	private int mouseDiffY = 0;
	/**
	 * Initial panel size and the box the scaled image must fit into.
	 */
	private final Dimension PANEL_SIZE = new Dimension(200, 150);
	/**
	 * Stays 0 until the first successful drawMinimizedFlowDiagram.
	 */
	private float scale;
	private Timer updateTimer;
	/**
	 * Set by updateContent and cleared by the timer when it redraws.
	 */
	private boolean isDirty = false;

	public BirdViewPanel(FlowDesignDialog flowDesignDlg) {
		this.flowDesignDlg = flowDesignDlg;
		this.keyListener = flowDesignDlg.getKeyListener();
		// The listener holds only a weak reference, so the running timer does not keep this panel
		// reachable.
		updateTimer = new Timer(500, new UpdateListener(this));
		updateTimer.start();
		initializePanel();
	}

	private static class UpdateListener implements ActionListener {

		private WeakReference<BirdViewPanel> parentRef;

		public UpdateListener(BirdViewPanel parent) {
			parentRef = new WeakReference<>(parent);
		}

		public void actionPerformed(ActionEvent event) {
			BirdViewPanel parent = parentRef.get();
			// Once the panel has been collected, the listener stops the timer that called it.
			if (parent == null) {
				if (event.getSource() instanceof Timer) {
					((Timer)event.getSource()).stop();
				}
				return;
			}

			// Ticks between updates do nothing, so redrawing happens at most once per 500 ms
			// however often updateContent is called.
			if (parent.isDirty) {
				parent.isDirty = false;
				// With no flow panel there is nothing to draw, and the timer stops until
				// updateContent marks the panel dirty again.
				if (parent.flowPanel == null) {
					parent.updateTimer.stop();
					return;
				}
				WorkflowIO flowIO = parent.flowPanel.getFlow();
				if (flowIO != null) {
					parent.drawMinimizedFlowDiagram();
				}
				else {
					// With no flow loaded the images are dropped, and paintComponent draws only
					// the background.
					parent.clearMinimizedFlowDiagram();
				}
				parent.repaint();
			}
		}
	}
	private void initializePanel() {
		log.debug("called");
		this.setOpaque(true);
		// This fixed size applies until the first draw replaces it with the scaled dimensions.
		this.setSize(PANEL_SIZE);
		this.setBorder(EloBorders.getLineBorder());
		this.setBackground(ELOColors.normalBackground);
		this.setMinimumSize(PANEL_SIZE);
		this.setMaximumSize(PANEL_SIZE);
		this.setPreferredSize(PANEL_SIZE);
		this.addKeyListener(keyListener);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}

	/**
	 * Fetches the current flow panel from the dialog and marks the bird view
	 * as dirty, so that the update timer redraws the minimized flow image.
	 */
	public void updateContent() {
		log.debug("called");
		// The flow panel is re-read on every call. If it is null, the old references and the dirty
		// flag stay as they were.
		flowPanel = flowDesignDlg.getFlowPanel();
		if (flowPanel == null) {
			log.debug("flowPanel is null");
			return;
		}
		flowViewPanel = flowPanel.getFlowViewPanel();
		flowViewPanelScroll = flowPanel.getFlowViewPanelScroll();
		isDirty = true;
		// This restarts the timer when the null-flow-panel branch in UpdateListener has stopped
		// it.
		if (!updateTimer.isRunning()) {
			updateTimer.start();
		}
	}

	/**
	 * Draw the minimized flow diagram.
	 * Calculate the scale.
	 *
	 **/
	private void drawMinimizedFlowDiagram() {
		log.debug("called");
		int flowViewWidth = flowViewPanel.getWidth();
		int flowViewHeight = flowViewPanel.getHeight();
		// A view that has not been laid out yet has no size to scale from, so the previous image
		// is kept.
		if (flowViewWidth == 0 || flowViewHeight == 0) {
			return;
		}
		float scaleX = 1f * PANEL_SIZE.width / flowViewWidth;
		float scaleY = 1f * PANEL_SIZE.height / flowViewHeight;
		// Taking the smaller factor keeps the aspect ratio. For example, a 1000x500 view gives
		// scaleX 0.2 and scaleY 0.3, so scale is 0.2 and the bird view becomes 200x100.
		scale = Math.min(scaleX, scaleY);
		int birdViewWidth = Math.round(flowViewWidth * scale);
		int birdViewHeight = Math.round(flowViewHeight * scale);
		// The panel shrinks to exactly the image size, so one dimension may end up below 200x150.
		setScaledPanelSize(birdViewWidth, birdViewHeight);
		drawMinimizedFlowImage(flowViewWidth, flowViewHeight, birdViewWidth, birdViewHeight );
	}

	private void setScaledPanelSize(int birdViewWidth, int birdViewHeight) {
		Dimension dim = new Dimension(birdViewWidth, birdViewHeight);
		log.debug("dim="+dim);
		this.setSize(dim);
		this.setMinimumSize(dim);
		this.setMaximumSize(dim);
		this.setPreferredSize(dim);
	}

	private void drawMinimizedFlowImage(int flowViewWidth, int flowViewHeight, int birdViewWidth, int birdViewHeight) {
		log.debug("called");
		// The offscreen image has the full size of the flow view, so its memory grows with the
		// diagram.
		flowImage = new BufferedImage(flowViewWidth, flowViewHeight, BufferedImage.TYPE_INT_ARGB);
		graphics = flowImage.createGraphics();
		if (graphics == null) {
			return;
		}
		try {
			// The view's own painting and then its child components are drawn into the offscreen
			// image.
			flowViewPanel.paintComponent(graphics, false);
			flowViewPanel.paintComponents(graphics);
			scaledFlowImage = flowImage.getScaledInstance(birdViewWidth, birdViewHeight, Image.SCALE_SMOOTH);
			// Revalidating the parent lets the layout pick up the size just set by
			// setScaledPanelSize.
			getParent().validate();
		}
		catch (Exception exc) {
			// If painting fails, the previous scaled image stays in place and is still shown.
			log.warn("Exception while drawing the minimized flow image: ", exc);
		}
	}

	private void clearMinimizedFlowDiagram() {
		log.debug("called");
		flowImage = null;
		scaledFlowImage = null;
		graphics = null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (scaledFlowImage != null) {
			// The image is offset by one pixel, matching the +1 offsets used for the rectangle.
			g.drawImage(scaledFlowImage, 1, 1, null);
			// The rectangle is drawn only when an image exists, which means updateContent has
			// already set the view and the scroll pane.
			drawVisibleRect(g);
		}
	}

	/**
	 * Draw a rectangle to show the part of the flow-panel which is visible to the user,
	 * taking the scale of the same part in the minimized flow panel.
	 */
	private void drawVisibleRect(Graphics g) {
		g.setColor(Color.RED);
		int viewPortPosX = getViewPortLocation().x;
		int viewPortPosY = getViewPortLocation().y;
		// For example, a viewport position of (500,250) at scale 0.2 gives (100,50). The stored
		// corner is later used by mousePressed.
		minFlowScaleX = (int) (viewPortPosX * scale);
		minFlowScaleY = (int) (viewPortPosY * scale);
		Rectangle visibleRect = flowViewPanel.getVisibleRect();
		int scaleWidth = (int) (visibleRect.width * scale);
		int scaleHeight = (int) (visibleRect.height * scale);
		// A 400x300 visible area at 0.2 becomes 80x60, drawn as 78x58 at (101,51), one pixel
		// inside that area on each side.
		g.drawRect(minFlowScaleX + 1, minFlowScaleY + 1,
				scaleWidth - 2, scaleHeight - 2);
	}

	private Point getViewPortLocation() {
		return flowViewPanelScroll.getViewport().getViewPosition();
	}


	/********************************************************************************
	 * MouseMotionListener
	 ********************************************************************************/
	public void mouseMoved(MouseEvent mouseEvent) {
	}

	/*
	 * Dragging the mouse over the minimized flow image scrolls the view
	 * while the mouse moves.
	 */
	public void mouseDragged(MouseEvent mouseEvent) {
		log.debug("called");
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		int mousePosX = mouseEvent.getX();
		int mousePosY = mouseEvent.getY();
		log.debug("Mouse position x, y: "+ mousePosX +","+mousePosY);
		// Only negative coordinates, where the drag has left the panel to the left or top, are
		// ignored.
		if (mousePosX < 0 || mousePosY < 0) {
			return;
		}
		if (flowViewPanelScroll == null) {
			return;
		}
		scrollRectangleVisible(mousePosX, mousePosY);
	}

	private void scrollRectangleVisible(int mousePosX, int mousePosY) {
		// Undoes the scale after removing the press offset. For example, mouse (120,70), offset
		// (20,20) and scale 0.2 give view position (500,250).
		int viewPosX = (int)(1f * (mousePosX - mouseDiffX)/ scale);
		int viewPosY = (int)(1f * (mousePosY - mouseDiffY)/ scale);
		log.debug("View position x, y: "+ viewPosX +","+viewPosY);
		Rectangle rect = new Rectangle(viewPosX, viewPosY,
				flowViewPanelScroll.getViewport().getWidth(),
				flowViewPanelScroll.getViewport().getHeight());
		// A rectangle the size of the viewport at that position is asked to scroll into sight.
		flowViewPanel.scrollRectToVisible(rect);
	}

	/********************************************************************************
	 * MouseListener
	 ********************************************************************************/
	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	/*
	 * If we press the mouse button we compute the difference between the
	 * position of the visible red rectangle and the position of the mouse,
	 * so that while dragging the red rectangle keeps the same offset to the
	 * mouse position.
	 *
	 * If there is no drag&drop we scroll to the mouse position.
	 */
	public void mousePressed(MouseEvent me) {
		log.debug("called");
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The corner comes from the most recent paint, so the offset is measured against the
		// rectangle as it is currently shown.
		mouseDiffX = me.getX() - minFlowScaleX;
		mouseDiffY = me.getY() - minFlowScaleY;
	}

	public void mouseClicked(MouseEvent me) {
		log.debug("called");
		if (me.getButton() == MouseEvent.BUTTON1
				&& me.getClickCount() == 1 && flowViewPanelScroll != null) {
			// The size of the scroll pane's visible area is scaled down to bird-view pixels, and
			// the click then centres a box of that size on the mouse.
			Rectangle visibleRect = flowViewPanelScroll.getVisibleRect();
			int visibleRectWidth = visibleRect.width;
			int visibleRectHeight = visibleRect.height;
			int scaledVisibleRectWidth = (int) (visibleRectWidth * scale);
			int scaledVisibleRectHeigt = (int) (visibleRectHeight * scale);
			updateFlowDesignerView(me, scaledVisibleRectWidth, scaledVisibleRectHeigt);
		}
	}

	/**
	 * Update the view of the flow-diagram to the position
	 * that was selected in the flow-design-map.
	 *
	 * @param me
	 * @param scaledVisibleRectWidth
	 * @param scaledVisibleRectHeigt
	 */
	private void updateFlowDesignerView(MouseEvent me, int scaledVisibleRectWidth, int scaledVisibleRectHeigt) {
		// This centres the view on the click. For example, a click at (100,60) with a scaled box
		// of 80x60 gives (60,30), which at scale 0.2 becomes view position (300,150).
		int mousePosX = me.getX() - scaledVisibleRectWidth / 2;
		// Clicks near the top or left edge are clamped to 0, which stops the view at its origin.
		if (mousePosX < 0) {
			mousePosX = 0;
		}
		int mousePosY = me.getY() - scaledVisibleRectHeigt / 2;
		if (mousePosY < 0) {
			mousePosY = 0;
		}
		log.debug("Mouse position x, y: "+ mousePosX +","+mousePosY);
		if (mousePosX < 0 || mousePosY < 0) {
			return;
		}
		if (flowViewPanelScroll == null) {
			return;
		}
		int viewPosX = (int)(1f * mousePosX/ scale);
		int viewPosY = (int)(1f * mousePosY/ scale);
		log.debug("View position x, y: "+ viewPosX +","+viewPosY);
		Rectangle rect = new Rectangle(viewPosX, viewPosY,
				flowViewPanelScroll.getViewport().getWidth(),
				flowViewPanelScroll.getViewport().getHeight());
		flowViewPanel.scrollRectToVisible(rect);
	}

	public void mouseReleased(MouseEvent me) {
		log.debug("called");
		// The hand cursor set during press or drag is reset here.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
