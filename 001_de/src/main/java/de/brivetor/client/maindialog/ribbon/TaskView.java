/*
 * Defines the view ribbon tab and a popup that stacks a virtual-tree selector, a separator and a
 * configuration button in rows 2, 4 and 6 of a one-column form.
 */
package de.brivetor.client.maindialog.ribbon;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.function.FctSelectVirtualTree;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskView extends RibbonTab {
	private static final long serialVersionUID = 6986063334571724097L;

	public TaskView(String title, String id) {
		super(title, id);
	}

	static class VirtualTreeViewsPopup extends RibbonPopupMenu {
		private static final long serialVersionUID = -8899116313842893598L;
		private static Log log = LogFactory.getLog(VirtualTreeViewsPopup.class);
		/**
		 * Static, so each new popup replaces the workspace and factory used by every instance.
		 */
		private static Workspace workspace;
		private static RibbonFactory ribbonFactory;

		private static CellConstraints cc = new CellConstraints();

		public VirtualTreeViewsPopup(Workspace workspace, RibbonFactory ribbonFactory) {
			VirtualTreeViewsPopup.workspace = workspace;
			VirtualTreeViewsPopup.ribbonFactory = ribbonFactory;
			FormLayout popupLayout = new FormLayout("3dlu, fill:pref:grow, 3dlu",
					"2dlu, pref, 2dlu, 1px, 2dlu, pref, 2dlu");
			setLayout(popupLayout);

			addVirtTreeViewsPanel();
			add(RibbonFactory.getSeparatorPanel(), cc.xy(2, 4));

			addConfigVirtTreeViewsButton();
		}

		private void addVirtTreeViewsPanel() {
			log.debug("called");
			// The selector from function 112 is added only when that function exists and the
			// workspace's creation decision allows it; otherwise row 2 stays empty.
			FctSelectVirtualTree selVirtTreeRCI = (FctSelectVirtualTree) workspace.getFunctionManager()
					.getFunction(112);

			if (selVirtTreeRCI != null && workspace.getCreationDecision().isFunctionToBeCreated(112)) {
				JPanel virtTreeSelector = selVirtTreeRCI.getRibbonComponent();
				add(virtTreeSelector, cc.xy(2, 2));
			}
		}

		private void addConfigVirtTreeViewsButton() {
			log.debug("called");
			AbstractButton configVirtTreeViewsButton = ribbonFactory.createButton(113, false,
					"BD");
			// createButton can return null, and then row 6 stays empty.
			if (configVirtTreeViewsButton != null) {
				add(configVirtTreeViewsButton, cc.xy(2, 6));
			}
		}
	}
}
