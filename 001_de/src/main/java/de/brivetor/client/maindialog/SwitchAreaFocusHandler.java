package de.brivetor.client.maindialog;

import de.brivetor.client.eloview.AbstractPreviewToolbar;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.contentpanels.UpdateableContent;
import de.brivetor.client.eloview.panelmanager.EViewRootPanel;
import de.brivetor.client.eloview.preview.separatepreviewdialog.DocumentPreviewDialog;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import javafx.embed.swing.JFXPanel;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for switching the focus between the areas of the workspace.
 */
class SwitchAreaFocusHandler {
	/**
	 * Logger
	 */
	private static Log log = LogFactory.getLog(SwitchAreaFocusHandler.class);
	/**
	 * Workspace
	 */
	private Workspace workspace;

	/**
	 * Areas to switch focus between
	 */
	enum FocusArea {
		/**
		 * Declaration order sets the cycling order used by traverseArea; reordering these values
		 * changes which area Tab-style switching visits next.
		 */
		Ribbon, Navigation, PreviewHeader, Preview, PreviewWindow
	}

	/**
	 * Ctor for SwitchAreaFocusHandler.
	 * 
	 * @param workspace
	 *            Workspace
	 */
	public SwitchAreaFocusHandler(Workspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * Move to next focus area.
	 */
	public void nextFocus() {
		traverseFocus(true);
	}

	/**
	 * Move to next or previous focus area.
	 * 
	 * @param forward
	 *            <code>true</code> for next, otherwise previous
	 */
	private void traverseFocus(boolean forward) {
		// Tries the current area first. When it yields nothing, moves to the next or previous area
		// with currentFocus cleared, so that area starts from its beginning. If every area yields
		// nothing, this loop never ends.
		log.debug("direction forward=" + forward);
		Component currentFocus = getCurrentFocus(), newFocus = null;
		FocusArea searchArea = getCurrentFocusArea(currentFocus);
		log.debug("current area: " + searchArea);
		do {
			newFocus = traverseInArea(forward, searchArea, currentFocus);
			log.debug("in area: " + newFocus);
			if (newFocus == null) {
				searchArea = traverseArea(forward, searchArea);
				log.debug("area: " + searchArea);
				currentFocus = null;
			}
			else {
				// A candidate without a focusable descendant becomes the new starting point, so
				// the next pass looks for the area entry after it.
				Component focusable = getFirstFocusableInTree(newFocus);
				log.debug("focusable: " + focusable);
				if (focusable != null) {
					newFocus = focusable;
				}
				else {
					currentFocus = newFocus;
					newFocus = null;
				}
			}
		} while (newFocus == null);
		log.debug("request: " + newFocus);
		newFocus.requestFocus();
	}

	/**
	 * Traverse the components tree of c and return the first focusable.
	 * Note: this function ignores some components which are focusable but
	 * not supposed to be focus owners and returns instead their first
	 * children which are focusable. 
	 * 
	 * @param c
	 *            Component to search focusable component from
	 * @return the first focusable component in the components tree,
	 *         <code>null</code> if none exists
	 */
	private static Component getFirstFocusableInTree(Component c) {
		Stack<Component> stack = new Stack<Component>();
		stack.push(c);
		while (!stack.isEmpty()) {
			c = stack.pop();
			// Depth-first search in component order. Children are pushed in reverse so that the
			// first child is popped first.
			if (c.isFocusable() && c.isShowing()) {
				// Focusable containers such as panels, scroll panes and ribbon parts are skipped
				// in favour of their children. JFXPanel is excluded from that skip because it is
				// the focus target itself.
				if (!(c instanceof JFXPanel) && (c instanceof JPanel || //
						c instanceof RibbonPane || c instanceof RibbonTab ||//
						c instanceof JScrollPane || c instanceof JViewport)) {
					// don't check panels
					// continue with their children
				}
				else {
					return c;
				}
			}
			if (c instanceof Container) {
				Component[] children = ((Container) c).getComponents();
				for (int i = children.length - 1; i > -1; i--) {
					stack.push(children[i]);
				}
			}
		}
		return null;
	}

	/**
	 * Traverse the component tree of root and return all contentpanels
	 * which are <code>showing</code>  on <code>root</code>.
	 * Panels are sorted with respect to the current language.
	 * 
	 * @param root
	 *            Container to search <code>UpdateableContent</code> within
	 * @return list of all <code>UpdateableContent</code>s inside the component
	 *         tree, ordered depending on the current language
	 */
	private static ArrayList<UpdateableContent> getContentpanelsOfRoot(EViewRootPanel root) {
		ArrayList<UpdateableContent> panels = new ArrayList<UpdateableContent>();
		Stack<Container> stack = new Stack<Container>();
		stack.push(root);
		while (!stack.isEmpty()) {
			Container c = stack.pop();
			Component[] children = c.getComponents();
			for (Component child : children) {
				// Does not descend into an UpdateableContent, so nested content panels are not
				// listed separately.
				if (child instanceof UpdateableContent && child.isShowing()) {
					panels.add((UpdateableContent) child);
				}
				else if (child instanceof Container && child.isShowing()) {
					stack.push((Container) child);
				}
			}
		}
		// Sorted by screen row, then by x within a row. The x order is inverted under the
		// left-to-right check.
		panels.sort((first, second) -> {
			Point p1 = ((Component) first).getLocationOnScreen();
			Point p2 = ((Component) second).getLocationOnScreen();
			if (p1.y != p2.y) {
				return Integer.compare(p1.y, p2.y);
			}
			else {
				return (LayoutUtils.isLeft2Right() ? 1 : -1) * Integer.compare(p1.x, p2.x);
			}
		});

		return panels;
	}

	/**
	 * Move to the previous focus area.
	 */
	public void previousFocus() {
		traverseFocus(false);
	}

	/**
	 * @return the current focus owner on the workspace and the preview window
	 */
	private Component getCurrentFocus() {
		// When the main frame has no focus owner, the separate preview window is asked instead.
		// The result may still be null.
		Component currentFocus = workspace.getFrame().getFocusOwner();

		if (currentFocus == null) {
			Window previewWindow = workspace.getView().getPanelManager().getWindow();
			if (previewWindow != null) {
				currentFocus = previewWindow.getFocusOwner();
			}
		}
		return currentFocus;
	}

	/**
	 * @param currentFocus
	 *            current focus owner
	 * @return the focus area that currentFocus belongs to
	 */
	private static FocusArea getCurrentFocusArea(Component currentFocus) {
		if (SwingUtilities.getAncestorOfClass(DocumentPreviewDialog.class, currentFocus) != null) {
			return FocusArea.PreviewWindow;
		}

		if (SwingUtilities.getAncestorOfClass(EView.class, currentFocus) != null) {
			if (SwingUtilities.getAncestorOfClass(AbstractPreviewToolbar.class, currentFocus) != null) {
				return FocusArea.PreviewHeader;
			}
			else {
				return FocusArea.Preview;
			}
		}
		else if (SwingUtilities.getAncestorOfClass(RibbonPane.class, currentFocus) != null) {
			return FocusArea.Ribbon;
		}
		else {
			return FocusArea.Navigation;
		}
	}

	/**
	 * @param forward
	 *            <code>true</code>: get next area to current,
	 *            otherwise the previous
	 * @param current
	 *            current area
	 * @return the next area to <code>current</code> depending on <code>forward</code>
	 */
	private FocusArea traverseArea(boolean forward, FocusArea current) {
		FocusArea[] areas = FocusArea.values();
		// Binary search works here because values() is in ordinal order and enums compare by
		// ordinal. At either end the order wraps around.
		int idx = Arrays.binarySearch(areas, current);

		if (forward) {
			return idx + 1 < areas.length ? areas[idx + 1] : areas[0];
		}
		else {
			return idx > 0 ? areas[idx - 1] : areas[areas.length - 1];
		}
	}

	/**
	 * Traverse inside the given area.
	 * 
	 * @param forward
	 *            <code>true</code>: move to next
	 * @param area
	 *            area to traverse in
	 * @param currentFocusInArea
	 *            the current focus owner
	 * @return the next component to set the focus to, <code>null</code> if
	 *         nothing is found
	 */
	private Component traverseInArea(boolean forward, FocusArea area, Component currentFocusInArea) {
		// Single-target areas return their component only on entry (null current focus). Once
		// something inside has focus they return null, which passes focus on to the next area.
		switch (area) {
			case Ribbon:
				if (currentFocusInArea != null) {
					return null;
				}
				else {
					return workspace.getRibbon().getRibbon();
				}
			case Navigation:
				if (currentFocusInArea != null) {
					return null;
				}
				else {
					return workspace.getNavigationBar().getActive().getDisplayComponent();
				}
			case PreviewHeader:
				if (currentFocusInArea != null) {
					return null;
				}
				else {
					return workspace.getView().getEViewToolbar();
				}
			case Preview: {
				ArrayList<UpdateableContent> availableAreas = getContentpanelsOfRoot(workspace.getView().getPanelManager().getRoot());
				return traverseContentAreasInArea(forward, availableAreas, currentFocusInArea);
			}
			case PreviewWindow: {
				if (workspace.getView().getPanelManager().getWindow() == null || !workspace.getView().getPanelManager().getWindow().isShowing()) {
					return null;
				}
				else {
					ArrayList<UpdateableContent> availableAreas = getContentpanelsOfRoot( //
							(EViewRootPanel) workspace.getView().getPanelManager().getWindowRoot());
					return traverseContentAreasInArea(forward, availableAreas, currentFocusInArea);
				}
			}
			default:
				throw new RuntimeException("no focus area");
		}
	}

	/**
	 * Traverse inside the given list of content areas.
	 * 
	 * @param forward
	 *            <code>true</code>: move to next, otherwise to previous
	 * @param availableAreas
	 *            areas to traverse in
	 * @param currentFocusInArea
	 *            the current focus owner
	 * @return Component to focus respectively <code>null</code> if nothing
	 *         is found
	 */
	private Component traverseContentAreasInArea(boolean forward, ArrayList<UpdateableContent> availableAreas, Component currentFocusInArea) {
		if (currentFocusInArea != null && !availableAreas.contains(currentFocusInArea)) {
			// Maps the focus owner to its enclosing content panel. If it lies outside every panel,
			// indexOf gives -1, so forward starts at the first panel.
			currentFocusInArea = SwingUtilities.getAncestorOfClass(UpdateableContent.class, currentFocusInArea);
		}
		int currentIdx = availableAreas.indexOf((UpdateableContent) currentFocusInArea);
		int nextIdx;

		if (forward) {
			nextIdx = currentIdx >= -1 && currentIdx < availableAreas.size() - 1 ? currentIdx + 1 : -1;
		}
		else {
			// Going backward from outside every panel starts at the last one. Example: with 3
			// panels, -1 becomes 3 and then index 2.
			if (currentIdx == -1) {
				currentIdx = availableAreas.size();
			}
			nextIdx = currentIdx > 0 ? currentIdx - 1 : -1;
		}

		if (nextIdx > -1) {
			return (Component) availableAreas.get(nextIdx);
		}
		return null;
	}
}
