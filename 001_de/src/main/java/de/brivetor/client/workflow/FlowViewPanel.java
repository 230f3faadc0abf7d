/*
 * Draws one workflow as a Swing panel. setFlow builds a FlowDisplayItem child for each node and
 * stores it in nodeMap, and the painting and geometry methods use that map to find where each node
 * sits. paintComponent draws an optional grid, a version caption for templates, a line between the
 * centres of the two node items of each association, and a dashed selection rectangle. The zoom
 * flag is shared by the grid, the centre math and the items, so setZoom pushes it to every item
 * before the layout is redone. addNode and removeNode keep nodeMap, the child components and the
 * panel size in step, and they need a flow to be set because they recalculate its dimension.
 */
package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.Arrow;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.guiutils.FlowAssocItem;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.FlowViewPanelMenuHelper;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFVersion;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A display panel for one workflow
 */
public class FlowViewPanel extends JPanel {

	private static final long serialVersionUID = 253087274967709014L;

	private static Log log = LogFactory.getLog(FlowViewPanel.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private WorkflowIO flow;
	private boolean zoom = false;
	private boolean showGrid;
	private MouseInputListener mouseListener;
	/**
	 * Maps each displayed node to its child component so centres can be found by node. Nodes of
	 * type 0 never get an entry (see setFlow).
	 */
	private HashMap<WFNode, FlowDisplayItem> nodeMap = new HashMap<>();
	/**
	 * Zoom halves node positions and grid spacing: a position scaled to 200 is drawn at 100 when
	 * zoomed.
	 */
	public static final int zoomXdivider = 2;
	public static final int zoomYdivider = 2;
	/**
	 * Grid step in unscaled pixels; DPI scaling is applied at paint time.
	 */
	public static final int gridX = 10;
	public static final int gridY = 10;
	/**
	 * Dashed rubber-band rectangle in panel coordinates; null means none is drawn.
	 */
	private Rectangle rectSelection;
	private FlowDesignDialog flowDesignDialog;
	private EloPopupMenu popupMenu;
	private KeyListener keyListener;
	/**
	 * Index of the association drawn highlighted; -1 matches no index, so none is highlighted.
	 */
	private int hoverLine = -1;
	
	public FlowViewPanel(Workspace workspace,
			MouseInputListener mouseListener,
			FlowDesignDialog flowDialog) {
		// The same listener gets both click and motion events. Without a design dialog the key
		// listener stays null, which AWT's addKeyListener ignores. The popup menu is built once
		// here and shared by every node item added later.
		this.mouseListener = mouseListener;
		this.workspace = workspace;	
		this.flowDesignDialog = flowDialog;
		if (this.flowDesignDialog != null) {
			this.keyListener = flowDialog.getKeyListener();
		}
		
		addMouseListener(mouseListener);
		addMouseMotionListener(mouseListener);
		addKeyListener(keyListener);
		
		this.popupMenu = FlowViewPanelMenuHelper.createPopupMenu(
				workspace, 
				flowDialog, 
				this,
				this.workflowText);
	}
	
	/**
	 * Returns a FlowDisplayItem by a WFNode object
	 * 
	 * @param node
	 * @return  the requested FlowDisplayItem
	 */
	public FlowDisplayItem getFlowDisplayItem(WFNode node) {
		// Returns null when the node has no item, e.g. one of type 0 or one not added yet.
		return nodeMap.get(node);
	}
	
	/**
	 * @return the node map
	 */
	public HashMap<WFNode, FlowDisplayItem> getNodeMap() {
		// Returns the live map, not a copy; entries changed through it are not matched by child
		// removal or resizing.
		return nodeMap;
	}
	
	public void setZoom(boolean zoom) {
		log.debug("zoom=" + zoom);
		// The flag is stored first and then forwarded to every item, so item sizes match the new
		// zoom before revalidate lays them out again.
		this.zoom = zoom;
		Iterator<FlowDisplayItem> nodeIter = nodeMap.values().iterator(); 
		while (nodeIter.hasNext()) {
			FlowDisplayItem item = nodeIter.next();
			item.setZoom(zoom);
		}
		revalidate();
		repaint();
	}
	
	public void setRectSelection(Rectangle rectSelection) {
		this.rectSelection = rectSelection;
		repaint();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// Swing's painting entry point; whether the grid is drawn follows the showGrid setting.
		paintComponent(g, showGrid);
	}
	
	public void setHoverLine(int i) {
		// Only stores the index; the highlight appears at the next repaint, e.g. one requested
		// through repaintLine.
		hoverLine = i;
	}
	
	public void paintComponent(Graphics g, boolean drawGrid) {		
		// Paints the grid, then the template caption, then the associations, then the selection,
		// so later parts lie on top. Node items are child components, and Swing paints them after
		// this method, above the lines.
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		if (drawGrid) {
			g.setColor(ELOColors.TABLE_GRID);
			// The step is the DPI-scaled grid size, halved when zoomed: at scale 1 that is 10
			// pixels, or 5 when zoomed.
			int addX = ELODPIScaler.getScaled(gridX);
			int addY = ELODPIScaler.getScaled(gridY);
			if (zoom) {
				addX /= zoomXdivider;
				addY /= zoomYdivider;
			}
			Dimension d = getSize();
			for (int x = 0; x < d.width; x += addX) {
				g.drawLine(x,0,x,d.height);
			}
			for (int y = 0; y < d.height; y += addY) {
				g.drawLine(0,y,d.width,y);
			}
		}
		if (flow != null) {
			// Only template workflows show the caption. It is the version text, plus ": comment"
			// when a comment is present.
			if (flow.getWorkflow().getType().equals(WFTypeC.TEMPLATE)) {
				WFVersion templateVersion = flow.getWorkflow().getVersion();
				String versionInfo = templateVersion.getVersion();
				
				if (!StringUtils.isEmpty(templateVersion.getComment())) {
					versionInfo += ": " + templateVersion.getComment();
				}
				Rectangle2D stringBounds = g2d.getFontMetrics().getStringBounds(versionInfo, g2d);
				g2d.setColor(ELOColors.getText(getBackground()));
				// Drawing at a y equal to the text height puts the caption's baseline one line
				// below the top edge, so the text stays visible.
				g2d.drawString(versionInfo, 0, (int)stringBounds.getHeight());				
			}
			int assocCount = flow.getAssocCount();
			for (int i = 0; i < assocCount; i++) {
				// A null rect means an end node had no item or reading it failed; that association
				// is skipped so the rest still paint.
				Rectangle rect = getLineRect(i);
				if (rect == null) {
					log.warn("rect is null");
				} else {
					FlowAssocItem.paintAssoc(
							g,
							EloLookAndFeel.getRetinaScale(this),
							i == hoverLine,
							rect,
							flow.getAssoc().getAssocs()[i]);
				}
			}
		}
		if (rectSelection != null) {
			g.setColor(Color.GRAY);
			// The dash pattern is 6 on and 6 off, with a 2 wide round-capped stroke, all DPI
			// scaled. The stroke stays set on g2d for the rest of this call.
			float[] dash = { ELODPIScaler.getScaled(6f), ELODPIScaler.getScaled(6f) };
			g2d.setStroke(new BasicStroke(
					ELODPIScaler.getScaled(2f),
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_MITER,
					ELODPIScaler.getScaled(1f), dash, ELODPIScaler.getScaled(1f)));
			g2d.drawRoundRect(
					rectSelection.x,
					rectSelection.y,
					rectSelection.width,
					rectSelection.height,
					ELODPIScaler.getScaled(10),
					ELODPIScaler.getScaled(10));
		}
	}
	
	/**
	 * Returns the line of an association; width and height hold the end point coordinates.
	 */
	private Rectangle getLineRect(int no){
		// Each end is the node's DPI-scaled position, halved when zoomed, plus half its item's
		// size. For example, a node at scaled x 200 with an 80 wide item gives x 240, or 140 when
		// zoomed. Any exception from the flow yields null, just as a missing item does.
		Rectangle rect;
		WFNode startNode;
		WFNode endNode;
		try {
			startNode = flow.getStartNode(no);
			endNode = flow.getEndNode(no);
			FlowDisplayItem startItem = nodeMap.get(startNode);
			FlowDisplayItem endItem = nodeMap.get(endNode);
			if (startItem == null || endItem == null) {
				log.warn("missing item for no=" + no);
				return null;
			}
			int x1 = ELODPIScaler.getScaled(startNode.getPosX()) + startItem.getWidth() / 2;
			int y1 = ELODPIScaler.getScaled(startNode.getPosY()) + startItem.getHeight() / 2;
			int x2 = ELODPIScaler.getScaled(endNode.getPosX()) + endItem.getWidth() / 2;
			int y2 = ELODPIScaler.getScaled(endNode.getPosY()) + endItem.getHeight() / 2;
			if (zoom) {
				x1 = ELODPIScaler.getScaled(startNode.getPosX()) / zoomXdivider
						+ startItem.getWidth() / 2;
				y1 = ELODPIScaler.getScaled(startNode.getPosY()) / zoomYdivider
						+ startItem.getHeight() / 2;
				x2 = ELODPIScaler.getScaled(endNode.getPosX()) / zoomXdivider + endItem.getWidth()
						/ 2;
				y2 = ELODPIScaler.getScaled(endNode.getPosY()) / zoomYdivider + endItem.getHeight()
						/ 2;
			}
			rect = new Rectangle(x1, y1, x2, y2);
		} catch (Exception exc) {
			log.warn("Exception while reading the rectangle of association with number: " + no);
			rect = null;
		}
		return rect;
	}

	public void repaintLine(int no){
		// Turns the two end points into a real bounding box, since either end may be the left or
		// upper one, and grows it by the arrow length so the arrowhead is repainted too. For
		// example, ends (240,100) and (140,300) give x 140, y 100, w 100, h 200 before growing.
		Rectangle rect = getLineRect(no);
		if (rect == null) {
			return;
		}
		
		int x = Math.min(rect.x, rect.width);
		int y = Math.min(rect.y, rect.height);
		int w = Math.max(rect.x, rect.width) - x;
		int h = Math.max(rect.y, rect.height) - y;
		
		Rectangle drawRect = new Rectangle(x, y, w, h);
		drawRect.grow(Arrow.ALEN, Arrow.ALEN);
		repaint(drawRect);
	}

	public Point getNodeMiddle(int nodeId) {
		// Uses the same centre math as the line ends, with the node looked up by id; returns null
		// when that node has no item.
		WFNode node = flow.getNodeById(nodeId);
		FlowDisplayItem item = nodeMap.get(node);
		if (item == null) return null;
		int x = ELODPIScaler.getScaled(node.getPosX()) + item.getWidth() / 2;
		int y = ELODPIScaler.getScaled(node.getPosY()) + item.getHeight() / 2;
		if (zoom) {
			x = ELODPIScaler.getScaled(node.getPosX()) / zoomXdivider + item.getWidth() / 2;
			y = ELODPIScaler.getScaled(node.getPosY()) / zoomYdivider + item.getHeight() / 2;
		}
		log.debug("middel (" + x + "," + y + ")");
		return new Point(x, y);
	}
	
	public void setFlow(WorkflowIO flow) {
		// Rebuilds the children from scratch. Old items and map entries are dropped even when flow
		// is null, then an item is added for each node whose type is not 0. Each addNode call
		// already recalculates and resizes; the recalculation after the loop runs once more with
		// the full node set.
		log.debug("called");
		this.flow = flow;
		removeAll();
		nodeMap.clear();
		if (flow != null) {
			int nodeCount = flow.getNodeCount();
			for (int i = 0; i < nodeCount; i++) {
				WFNode node = flow.getNode(i);
				if (node.getType() != 0) {
					addNode(node);
				}
			}
			flow.recalcFlowDimension();
			resizeFlow();
		}
		repaint();
	}

	public void resizeFlow() {
		// Takes the flow's size for the current zoom and multiplies it by the DPI factor, e.g. a
		// width of 1000 at factor 1.5 becomes 1500, with the compound assignment truncating any
		// fraction to int. Both size and preferred size are set, so an enclosing scroll pane sees
		// the new extent.
		log.debug("called");
		if (flow != null) {
			Dimension dim = flow.getFlowDimension(zoom);
			
			dim.width *= ELODPIScaler.getFactor();
			dim.height *= ELODPIScaler.getFactor();
			
			setSize(dim);
			setPreferredSize(dim);
			repaint();
		}
	}

	public FlowDisplayItem addNode(WFNode node) {
		// Builds the item with the current zoom and the panel's shared mouse listener, then
		// attaches a popup listener bound to that item. Z-order 0 puts the item on top of earlier
		// siblings. A null node adds nothing and returns null but still recalculates and resizes,
		// which needs flow to be set.
		log.debug("called");
		FlowDisplayItem item = null;
		if (node != null) {	
			WFNodeC nodeC = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();
			item = new FlowDisplayItem(workspace, node, flow.getWorkflow(), nodeC, zoom, mouseListener, flowDesignDialog);
			MouseListener popupMouseListener = FlowViewPanelMenuHelper.createMouseListenerPopupMenu(
					workspace,
					item,
					flowDesignDialog,
					this,
					popupMenu);
			item.addMouseListener(popupMouseListener);		
			add(item);				
			setComponentZOrder(item, 0);
			nodeMap.put(node, item);		
		}
		flow.recalcFlowDimension();	
		resizeFlow();
		return item;
	}

	public void removeNode(WFNode node) {
		log.debug("called");
		// Nodes of type 1 are never removed from the display.
		if (node != null && node.getType() == 1) {
			return;
		}
		if (node != null) {
			FlowDisplayItem item = nodeMap.get(node);
			if (item != null) {
				remove(item);
				nodeMap.remove(node);
			}
		}
		// Runs even when nothing was removed; flow must be set.
		flow.recalcFlowDimension();
		resizeFlow();
	}
	
	public WorkflowIO getWorkflowIO() {
		return flow;
	}

	public void clear() {
		log.debug("called");		
		// Drops the flow and the child components without repainting.
		flow = null;
		removeAll();
	}

	public boolean write(boolean writeAlways) {
		// Returns true when there is no flow to write or the flow reported an id of 0 or more; a
		// negative id gives false.
		log.debug("writeAlways=" + writeAlways);
		if (flow != null) {
			int flowId = flow.write(writeAlways);
			log.debug("wrote flow " + flowId);
			if (flowId > -1) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	public void start(int objectId, String flowName, int flowTemplateId) throws RemoteException {		
		log.debug("objectId=" + objectId + ", flowName=" + flowName + ", flowTemplateId=" + flowTemplateId);		
		// Passes straight to the flow, so setFlow must have been called first; remote failures
		// propagate to the caller.
		flow.start(objectId, flowName, flowTemplateId);
	}
		
	public void setGrid(boolean showGrid) {
		log.debug("showGrid=" + showGrid);
		this.showGrid = showGrid;
		repaint();
	}
	
	/**
	 * Enables / disables the conditionally paint optimization when flow should printed in PDF
	 * 
	 * @param paintPDF
	 */
	public void setPaintPDF(boolean paintPDF) {
		log.debug("paintPDF=" + paintPDF);
		Collection<FlowDisplayItem> nodes = nodeMap.values();
		Iterator<FlowDisplayItem> nodeIter = nodes.iterator();
		while (nodeIter.hasNext()) {
			FlowDisplayItem item = nodeIter.next();
			item.setPaintPDF(paintPDF);			
		}
	}
	
	public boolean isGrid(){
		return this.showGrid;
	}
}
