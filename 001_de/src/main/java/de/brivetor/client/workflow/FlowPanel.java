package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;
import de.brivetor.client.workflow.helper.WorkflowButtonHelper;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The workflow designer: tool bar, diagram and node details of the flow shown in the flow design
 * dialog.
 * <p>
 * The diagram is edited with the tools of the tool bar: with {@link Tools#Point} nodes are
 * selected (a click, Ctrl+click, or a frame drawn around them) and moved; {@link Tools#Line} and
 * {@link Tools#OvertimeLine} connect two nodes by a drag from one to the other; {@link Tools#Delete}
 * removes the node or line that is clicked; the node tools and {@link Tools#NodeTemplate} place a
 * new node where the diagram is clicked. {@link Tools#Zoom} and {@link Tools#Grid} switch the
 * half-size view and the grid (new and moved nodes snap to it).
 */
public class FlowPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -2787187290584716393L;

	private static Log log = LogFactory.getLog(FlowPanel.class);

	/** The tools of the workflow designer; the names are the action commands of the buttons. */
	public enum Tools {
		Point, Line, OvertimeLine, Delete, User, If, Scatter, Gather, Cycle, Server, CallSubworkflow, Flows, End,
		NodeTemplate, Zoom, Grid
	}

	/** Type of a plain line between two nodes; 1 marks the line followed when a time limit runs out. */
	private static final int ASSOC_NORMAL = 0;
	private static final int ASSOC_OVERTIME = 1;

	private final Workspace workspace;
	private final FlowDesignDialog flowDesignDialog;
	private final int flowId;

	private final FlowToolbarPanel toolbarPanel;
	private final FlowViewPanel flowViewPanel;
	private final JScrollPane flowViewPanelScroll;
	private final FlowDetailsPanel flowDetailsPanel;
	private final NodeEditorPanel nodeEditorPanel;
	private final JSplitPane split;

	private final Vector<JToggleButton> nodeTemplateButtons = new Vector<>();
	private final ArrayList<FlowDisplayItem> selectedItems = new ArrayList<>();

	private WorkflowIO flow;
	private Tools activeTool = Tools.Point;
	private boolean zoom = false;
	private boolean grid = false;

	/** The node whose details the node editor shows. */
	private WFNode currentNode;

	private int lastNavSplitPosition = -1;
	private boolean saveLastSplitPos = false;

	public FlowPanel(Workspace workspace, FlowDesignDialog flowDesignDialog, int flowId) {
		super(new BorderLayout());
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		this.flowId = flowId;

		DiagramMouseHandler mouseHandler = new DiagramMouseHandler();
		flowViewPanel = new FlowViewPanel(workspace, mouseHandler, flowDesignDialog);
		flowViewPanel.setLayout(null);
		flowViewPanelScroll = new JScrollPane(flowViewPanel);
		flowViewPanelScroll.getVerticalScrollBar().setUnitIncrement(15);
		flowViewPanelScroll.getHorizontalScrollBar().setUnitIncrement(15);
		flowViewPanelScroll.addKeyListener(getKeyListener());

		toolbarPanel = new FlowToolbarPanel(workspace, flowDesignDialog, this, zoom, grid);

		JPanel diagramPanel = new JPanel(new BorderLayout());
		diagramPanel.add(toolbarPanel, BorderLayout.NORTH);
		diagramPanel.add(flowViewPanelScroll, BorderLayout.CENTER);

		flowDetailsPanel = new FlowDetailsPanel(flowDesignDialog, this, workspace);
		nodeEditorPanel = flowDetailsPanel.getNodeEditorPanel();

		split = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, diagramPanel, flowDetailsPanel);
		split.setResizeWeight(1.0);
		split.setBorder(null);
		split.addKeyListener(getKeyListener());
		add(split, BorderLayout.CENTER);

		if (flowDetailsPanel.isMinimized()) {
			setNodeEditorVisible(false);
		}
	}

	// ------------------------------------------------------------------ components

	public FlowViewPanel getFlowViewPanel() {
		return flowViewPanel;
	}

	public JScrollPane getFlowViewPanelScroll() {
		return flowViewPanelScroll;
	}

	public FlowDetailsPanel getFlowDetailsPanel() {
		return flowDetailsPanel;
	}

	public NodeEditorPanel getNodeEditorPanel() {
		return nodeEditorPanel;
	}

	/** The tool bar with the editing tools (null until the edit mode was shown once). */
	public JToolBar getToolbar() {
		return toolbarPanel.getFlowButtonToolbar();
	}

	public ButtonGroup getToolButtonsGroup() {
		return toolbarPanel.getButtonGroup();
	}

	public Vector<JToggleButton> getNodeTemplateButtons() {
		return nodeTemplateButtons;
	}

	public KeyListener getKeyListener() {
		return flowDesignDialog.getKeyListener();
	}

	// ------------------------------------------------------------------ split and details

	public int getDividerLocation() {
		return split.getDividerLocation();
	}

	public void setDividerLocation(int location) {
		split.setDividerLocation(location);
		lastNavSplitPosition = location;
	}

	public int getLastNavSplitPosition() {
		return lastNavSplitPosition;
	}

	public void setSaveLastSplitPos(boolean saveLastSplitPos) {
		this.saveLastSplitPos = saveLastSplitPos;
	}

	/**
	 * Shows the node details beside the diagram, or only the narrow button that brings them back.
	 */
	public void setNodeEditorVisible(boolean visible) {
		log.debug("visible=" + visible);
		if (visible) {
			split.setRightComponent(flowDetailsPanel);
			if (lastNavSplitPosition > 0) {
				split.setDividerLocation(lastNavSplitPosition);
			}
		} else {
			if (split.getRightComponent() == flowDetailsPanel && (saveLastSplitPos || lastNavSplitPosition < 0)) {
				lastNavSplitPosition = split.getDividerLocation();
			}
			JPanel minimized = flowDetailsPanel.getMinimizedPanel();
			split.setRightComponent(minimized);
			int width = split.getWidth();
			if (width > 0) {
				split.setDividerLocation(width - minimized.getPreferredSize().width - split.getDividerSize());
			}
		}
		split.revalidate();
		split.repaint();
	}

	// ------------------------------------------------------------------ tool bar

	/**
	 * Shows the editing tools (edit mode) or only the edit button (read-only mode).
	 */
	public void updateToolbarPanel(boolean editMode) {
		toolbarPanel.updateMode(editMode);
	}

	public boolean getEditFlow() {
		return toolbarPanel.getEditFlow();
	}

	public void setToolButtonsEnabled(boolean enabled) {
		toolbarPanel.setToolButtonsEnabled(enabled);
		for (JToggleButton button : nodeTemplateButtons) {
			button.setEnabled(enabled);
		}
	}

	public void setActiveTool(Tools tool) {
		log.debug("tool=" + tool);
		switch (tool) {
			case Zoom -> setZoom(!zoom);
			case Grid -> setGrid(!grid);
			default -> activeTool = tool;
		}
	}

	private void setZoom(boolean zoom) {
		this.zoom = zoom;
		flowViewPanel.setZoom(zoom);
		if (flow != null) {
			flowViewPanel.resizeFlow();
		}
		updateBirdView();
	}

	private void setGrid(boolean grid) {
		this.grid = grid;
		flowViewPanel.setGrid(grid);
	}

	/**
	 * Reacts to the tool bar buttons, whose action command is the name of their tool.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (Tools.Zoom.name().equals(command)) {
			setZoom(((AbstractButton) e.getSource()).isSelected());
		} else if (Tools.Grid.name().equals(command)) {
			setGrid(((AbstractButton) e.getSource()).isSelected());
		} else if (command != null) {
			new WorkflowButtonHelper().setCursorForSelectedTool(workspace, this,
					new de.brivetor.client.imagecache.IconFactory(FlowToolbarPanel.class, workspace), command,
					java.util.ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"));
		}
	}

	// ------------------------------------------------------------------ the flow

	public WorkflowIO getFlow() {
		return flow;
	}

	public boolean isNew() {
		return flow != null && flow.isNew();
	}

	public boolean isChanged() {
		return flow != null && flow.isChanged();
	}

	/**
	 * Marks the flow as changed; the dialog's save buttons become active.
	 */
	public void triggerChange() {
		if (flow != null) {
			flow.triggerChange();
			flowDesignDialog.setDialogButtonsEnabled(true);
		}
	}

	/**
	 * Whether the shown flow may be changed by this user: it is not finished, the user has the
	 * right to edit workflows and write access to the flow.
	 */
	public boolean isFlowEditable() {
		if (flow == null || flow.getWorkflow() == null) {
			return false;
		}
		if (WFTypeC.FINISHED.equals(flow.getWorkflow().getType())) {
			return false;
		}
		return workspace.getConnectionInfo().hasEditWorkflowRight()
				&& AclUtil.canWrite(flow.getWorkflow().getAccess());
	}

	/**
	 * Shows another flow. The shown flow is closed first (see {@link #close(boolean, boolean, boolean)}).
	 *
	 * @param newFlow the flow to show
	 * @param askForSave whether the user is asked to save changes of the shown flow
	 * @param markChanged whether the new flow counts as changed (e.g. a copy not saved yet)
	 * @return false if the user kept the shown flow
	 */
	public boolean setFlow(WorkflowIO newFlow, boolean askForSave, boolean markChanged) {
		log.debug("askForSave=" + askForSave + ", markChanged=" + markChanged);
		if (flow != null && flow != newFlow && !close(askForSave, true, false)) {
			return false;
		}
		selectedItems.clear();
		currentNode = null;
		flow = newFlow;
		flowViewPanel.setZoom(zoom);
		flowViewPanel.setFlow(newFlow);
		nodeEditorPanel.setNode(null, newFlow != null ? newFlow.getWorkflow() : null);
		if (newFlow != null && markChanged) {
			triggerChange();
		}
		// the edit button is offered for a flow this user may change
		toolbarPanel.setStartEditButtonMode(isFlowEditable());
		updateBirdView();
		return true;
	}

	/**
	 * Closes the shown flow.
	 *
	 * @param askForSave true: unsaved changes are offered for saving (yes, no, cancel); false: they
	 *            are dropped
	 * @param unlock whether the flow's lock in the repository is given up
	 * @param keepShown whether the flow stays shown afterwards
	 * @return false if the user cancelled or saving failed; the flow then stays as it was
	 */
	public boolean close(boolean askForSave, boolean unlock, boolean keepShown) {
		log.debug("askForSave=" + askForSave + ", unlock=" + unlock + ", keepShown=" + keepShown);
		if (flow == null) {
			return true;
		}
		storeCurrentItem();
		if (askForSave && (flow.isNew() || flow.isChanged())) {
			String flowName = flow.getWorkflow() != null ? flow.getWorkflow().getName() : "";
			ELODialog.Button answer = MessageDialog.showResource(workspace, "SaveWorkflowChangesTitle",
					"SaveWorkflowChanges", DialogIcons.ICON_QUESTION, 4, flowName);
			if (answer == ELODialog.Button.OK) {
				if (!write(false)) {
					return false;
				}
			} else if (answer != ELODialog.Button.ABORT) {
				return false;
			}
		}
		if (unlock) {
			flow.abort();
		}
		if (!keepShown) {
			clear();
		}
		return true;
	}

	/**
	 * Empties the designer.
	 */
	public void clear() {
		log.debug("called");
		selectedItems.clear();
		currentNode = null;
		flow = null;
		flowViewPanel.clear();
		flowViewPanel.repaint();
		nodeEditorPanel.clear();
	}

	/**
	 * Saves the shown flow (its node details included).
	 *
	 * @param force true: saved even without changes
	 * @return whether it was saved
	 */
	public boolean write(boolean force) {
		storeCurrentItem();
		boolean written = flowViewPanel.write(force || isNew());
		if (written) {
			flowDesignDialog.setDialogButtonsEnabled(false);
		}
		return written;
	}

	/**
	 * Starts a workflow from the shown template for an entry.
	 *
	 * @return whether it was started
	 */
	public boolean start(int objectId, String flowName, int flowTemplateId) {
		storeCurrentItem();
		try {
			flowViewPanel.start(objectId, flowName, flowTemplateId);
			return true;
		} catch (RemoteException ex) {
			log.warn("Exception starting the workflow: ", ex);
			MessageDialog.showException(workspace, ex, "StartWorkflowErrorTitle", "StartWorkflowErrorText");
			return false;
		}
	}

	/**
	 * Ends an active workflow; a shown flow with this id is removed from the designer.
	 *
	 * @return the id of the ended workflow, -1 if it could not be ended
	 */
	public int completeFlow(int activeFlowId) {
		log.debug("flowId=" + activeFlowId);
		try {
			new WorkflowIO(workspace).deleteFlow(activeFlowId, WFTypeC.ACTIVE, LockC.NO);
		} catch (RemoteException ex) {
			log.warn("Exception ending workflow " + activeFlowId + ": ", ex);
			MessageDialog.showException(workspace, ex, "FinishWorkflowErrorTitle", "FinishWorkflowErrorText");
			return -1;
		}
		if (flow != null && flow.getWorkflow() != null && flow.getFlowId() == activeFlowId) {
			clear();
		}
		return activeFlowId;
	}

	// ------------------------------------------------------------------ selection and details

	public ArrayList<FlowDisplayItem> getSelectedItems() {
		return new ArrayList<>(selectedItems);
	}

	/**
	 * Selects a node of the diagram.
	 *
	 * @param item the node's display item
	 * @param addToSelection true: the other selected nodes stay selected
	 * @param scrollTo true: the diagram scrolls to the node
	 */
	public void setSelection(FlowDisplayItem item, boolean addToSelection, boolean scrollTo) {
		if (!addToSelection) {
			clearSelection();
		}
		if (item != null && !selectedItems.contains(item)) {
			item.setSelected(true);
			selectedItems.add(item);
			if (scrollTo) {
				flowViewPanel.scrollRectToVisible(item.getBounds());
			}
		}
		storeCurrentItem();
		updateDetail(selectedItems.size() == 1 ? selectedItems.get(0).getNode() : null);
		flowViewPanel.repaint();
	}

	private void deselect(FlowDisplayItem item) {
		storeCurrentItem();
		item.setSelected(false);
		selectedItems.remove(item);
		updateDetail(selectedItems.size() == 1 ? selectedItems.get(0).getNode() : null);
		flowViewPanel.repaint();
	}

	public void clearSelection() {
		storeCurrentItem();
		for (FlowDisplayItem item : selectedItems) {
			item.setSelected(false);
		}
		selectedItems.clear();
		updateDetail(null);
		flowViewPanel.repaint();
	}

	/**
	 * Shows the details of a node in the node editor (none for null).
	 */
	public void updateDetail(WFNode node) {
		currentNode = node;
		nodeEditorPanel.setNode(node, flow != null ? flow.getWorkflow() : null);
	}

	/**
	 * Takes the values of the node editor into the node it shows.
	 */
	public void storeCurrentItem() {
		if (currentNode == null || flow == null) {
			return;
		}
		if (nodeEditorPanel.storeDetail(currentNode, flow.getWorkflow())) {
			triggerChange();
			FlowDisplayItem item = flowViewPanel.getFlowDisplayItem(currentNode);
			if (item != null) {
				item.showText();
				item.setSize(item.getPreferredSize());
			}
			flowViewPanel.repaint();
		}
	}

	private void updateBirdView() {
		if (flowDetailsPanel.getBirdViewDetailsPanel() != null
				&& flowDesignDialog.getFlowPanel() == this) {
			flowDetailsPanel.getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
		}
	}

	// ------------------------------------------------------------------ coordinates

	private double viewScale() {
		return ELODPIScaler.getFactor() / (zoom ? FlowViewPanel.zoomXdivider : 1);
	}

	/**
	 * Converts a point of the diagram panel into node coordinates, on the grid if it is shown.
	 */
	public Point getNodeCoord(Point viewPoint) {
		int x = (int) Math.round(viewPoint.x / viewScale());
		int y = (int) Math.round(viewPoint.y / viewScale());
		if (grid) {
			x = snap(x, FlowViewPanel.gridX);
			y = snap(y, FlowViewPanel.gridY);
		}
		return new Point(Math.max(0, x), Math.max(0, y));
	}

	private static int snap(int value, int step) {
		return Math.round((float) value / step) * step;
	}

	/** The line (association index) at a point of the diagram panel, -1 if none. */
	private int lineAt(Point viewPoint) {
		if (flow == null || flow.getAssoc() == null || flow.getAssoc().getAssocs() == null) {
			return -1;
		}
		double factor = ELODPIScaler.getFactor();
		return flow.lookForAssoc((int) Math.round(viewPoint.x / factor), (int) Math.round(viewPoint.y / factor), zoom);
	}

	private FlowDisplayItem itemAt(Point viewPoint) {
		Component c = flowViewPanel.getComponentAt(viewPoint);
		return c instanceof FlowDisplayItem item ? item : null;
	}

	// ------------------------------------------------------------------ editing

	private boolean canEdit() {
		return flow != null && getEditFlow() && flowViewPanel.isEnabled();
	}

	private void addNodeAt(Point viewPoint, Tools tool) {
		int nodeType = WorkflowButtonHelper.getNodeTypeFromTool(tool);
		if (nodeType < 0) {
			return;
		}
		WFNode node = flow.addNode(getNodeCoord(viewPoint), nodeType);
		if (node == null) {
			return;
		}
		FlowDisplayItem item = flowViewPanel.addNode(node);
		triggerChange();
		setSelection(item, false, false);
		updateBirdView();
	}

	private void connect(FlowDisplayItem from, FlowDisplayItem to, boolean overtime) {
		if (from == null || to == null || from == to) {
			return;
		}
		if (flow.addAssoc(from.getNode().getId(), to.getNode().getId(), overtime ? ASSOC_OVERTIME : ASSOC_NORMAL)) {
			triggerChange();
			flowViewPanel.repaint();
			updateBirdView();
		}
	}

	private void deleteAt(Point viewPoint) {
		FlowDisplayItem item = itemAt(viewPoint);
		if (item != null) {
			WFNode node = item.getNode();
			if (flow.removeNode(node.getId())) {
				if (selectedItems.contains(item)) {
					selectedItems.remove(item);
					updateDetail(null);
				}
				flowViewPanel.removeNode(node);
				triggerChange();
			}
		} else {
			int line = lineAt(viewPoint);
			if (line >= 0 && flow.removeAssoc(line)) {
				flowViewPanel.setHoverLine(-1);
				triggerChange();
			}
		}
		flowViewPanel.repaint();
		updateBirdView();
	}

	/**
	 * Mouse handling of the diagram and of its node items; the event points are taken into the
	 * diagram panel's coordinates.
	 */
	private class DiagramMouseHandler extends MouseInputAdapter {
		private Point pressPoint;
		private FlowDisplayItem pressedItem;
		private boolean dragged;
		private final Map<FlowDisplayItem, Point> startPositions = new HashMap<>();

		private Point toView(MouseEvent e) {
			return SwingUtilities.convertPoint((Component) e.getSource(), e.getPoint(), flowViewPanel);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (!SwingUtilities.isLeftMouseButton(e) || flow == null) {
				return;
			}
			flowViewPanel.requestFocusInWindow();
			pressPoint = toView(e);
			pressedItem = itemAt(pressPoint);
			dragged = false;
			if (activeTool == Tools.Point) {
				if (pressedItem != null) {
					if (e.isControlDown()) {
						if (pressedItem.isSelected()) {
							deselect(pressedItem);
						} else {
							setSelection(pressedItem, true, false);
						}
					} else if (!pressedItem.isSelected()) {
						setSelection(pressedItem, false, false);
					}
					startPositions.clear();
					for (FlowDisplayItem item : selectedItems) {
						startPositions.put(item, new Point(item.getNode().getPosX(), item.getNode().getPosY()));
					}
				} else if (!e.isControlDown()) {
					clearSelection();
				}
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (pressPoint == null || flow == null) {
				return;
			}
			Point p = toView(e);
			dragged = true;
			if (activeTool != Tools.Point) {
				return;
			}
			if (pressedItem != null && pressedItem.isSelected()) {
				if (!canEdit()) {
					return;
				}
				int dx = (int) Math.round((p.x - pressPoint.x) / viewScale());
				int dy = (int) Math.round((p.y - pressPoint.y) / viewScale());
				for (Map.Entry<FlowDisplayItem, Point> entry : startPositions.entrySet()) {
					WFNode node = entry.getKey().getNode();
					int x = entry.getValue().x + dx;
					int y = entry.getValue().y + dy;
					if (grid) {
						x = snap(x, FlowViewPanel.gridX);
						y = snap(y, FlowViewPanel.gridY);
					}
					node.setPosX(Math.max(0, x));
					node.setPosY(Math.max(0, y));
					entry.getKey().setZoom(zoom);
				}
				flowViewPanel.repaint();
			} else if (pressedItem == null) {
				flowViewPanel.setRectSelection(new Rectangle(Math.min(pressPoint.x, p.x), Math.min(pressPoint.y, p.y),
						Math.abs(p.x - pressPoint.x), Math.abs(p.y - pressPoint.y)));
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (pressPoint == null || flow == null) {
				pressPoint = null;
				return;
			}
			Point p = toView(e);
			try {
				switch (activeTool) {
					case Point -> releasePoint(p);
					case Line, OvertimeLine -> {
						if (canEdit()) {
							connect(pressedItem, itemAt(p), activeTool == Tools.OvertimeLine);
						}
					}
					case Delete -> {
						if (canEdit() && !dragged) {
							deleteAt(p);
						}
					}
					case NodeTemplate -> {
						if (canEdit() && !dragged) {
							MouseEvent onView = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, flowViewPanel);
							NodeTemplatesHelper.insertNodeTemplate(onView, FlowPanel.this);
							triggerChange();
						}
					}
					case Zoom, Grid -> {
					}
					default -> {
						if (canEdit() && !dragged && pressedItem == null) {
							addNodeAt(p, activeTool);
						}
					}
				}
			} finally {
				pressPoint = null;
				pressedItem = null;
				startPositions.clear();
			}
		}

		private void releasePoint(Point p) {
			if (pressedItem != null) {
				if (dragged && canEdit() && !startPositions.isEmpty()) {
					flow.recalcFlowDimension();
					flowViewPanel.resizeFlow();
					triggerChange();
					updateBirdView();
				}
			} else if (dragged) {
				Rectangle frame = new Rectangle(Math.min(pressPoint.x, p.x), Math.min(pressPoint.y, p.y),
						Math.abs(p.x - pressPoint.x), Math.abs(p.y - pressPoint.y));
				flowViewPanel.setRectSelection(null);
				for (FlowDisplayItem item : flowViewPanel.getNodeMap().values()) {
					if (frame.contains(item.getBounds())) {
						setSelection(item, true, false);
					}
				}
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			if (flow == null || (activeTool != Tools.Point && activeTool != Tools.Delete)) {
				return;
			}
			Point p = toView(e);
			flowViewPanel.setHoverLine(itemAt(p) == null ? lineAt(p) : -1);
			flowViewPanel.repaint();
		}
	}

	@Override
	public String toString() {
		return "FlowPanel[flowId=" + flowId + ", tool=" + activeTool + "]";
	}
}
