package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.virtualtree.actions.AddTreeViewAction;
import de.brivetor.client.guiutil.virtualtree.actions.EditTreeViewAction;
import de.brivetor.client.guiutil.virtualtree.actions.RemoveTreeViewAction;
import de.brivetor.client.maindialog.Workspace;

import com.jgoodies.forms.layout.CellConstraints;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The list of views of the virtual keyword tree in the edit dialog, with buttons to add, edit
 * and remove views. The selected view is shown in the dialog's options panel; changes made
 * there are written back with {@link #updateTreeView(String, String, boolean, Vector)}.
 */
public class TreeViewListPanel extends EloPanel {

	private static final long serialVersionUID = -6171282245211390787L;

	private final EditTreeViewDialog editTreeViewDlg;
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");

	private final Vector<TreeViewObject> currentTreeViews;
	private final AbstractListListModel<TreeViewObject> treeViewsModel = new AbstractListListModel<>();
	private final JList<TreeViewObject> treeViewsList = new JList<>(treeViewsModel);

	private final JButton addButton;
	private final JButton editButton;
	private final JButton removeButton;

	public TreeViewListPanel(EditTreeViewDialog editTreeViewDlg, Workspace workspace) {
		super("fill:pref:grow", "fill:default:grow, 5dlu, default, 2dlu, default, 2dlu, default");
		this.editTreeViewDlg = editTreeViewDlg;

		currentTreeViews = TreeViewOptionsHelper.getTreeViewsFromOptions(workspace,
				TreeViewOptionsHelper.VIEWS_OPTION, virtualTreeText);
		treeViewsModel.setData(currentTreeViews);

		treeViewsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		treeViewsList.addKeyListener(editTreeViewDlg);
		treeViewsList.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				showSelectedTreeView();
			}
		});

		addButton = new JButton(new AddTreeViewAction(editTreeViewDlg, true));
		editButton = new JButton(new EditTreeViewAction(editTreeViewDlg, true));
		removeButton = new JButton(new RemoveTreeViewAction(editTreeViewDlg, true));

		CellConstraints cc = new CellConstraints();
		add(new JScrollPane(treeViewsList), cc.xy(1, 1));
		add(addButton, cc.xy(1, 3));
		add(editButton, cc.xy(1, 5));
		add(removeButton, cc.xy(1, 7));
	}

	/**
	 * Shows the selected view in the options panel; the archive structure view cannot be changed.
	 */
	private void showSelectedTreeView() {
		TreeViewObject selected = treeViewsList.getSelectedValue();
		TreeViewOptionsPanel optionsPanel = editTreeViewDlg.getTreeViewOptionsPanel();
		if (optionsPanel == null) {
			return;
		}
		boolean editable = selected != null && !TreeViewOptionsHelper.isOrderStructureView(selected, virtualTreeText);
		optionsPanel.setUpdateTreeView(false);
		try {
			optionsPanel.clearComponentContent();
			if (selected != null) {
				optionsPanel.setTreeView(selected);
			}
		} finally {
			optionsPanel.setUpdateTreeView(true);
		}
		optionsPanel.setComponentsEnabled(editable);
		editButton.setEnabled(editable);
		removeButton.setEnabled(editable);
	}

	public JList<TreeViewObject> getTreeViewsList() {
		return treeViewsList;
	}

	/**
	 * The views of the list; changes to this vector show after the list model is set again.
	 */
	public Vector<TreeViewObject> getCurrentTreeViews() {
		return currentTreeViews;
	}

	/**
	 * Writes the values of the options panel into the selected view.
	 */
	public void updateTreeView(String viewName, String maskId, boolean fillEmptyValues, Vector<String> indexRows) {
		TreeViewObject selected = treeViewsList.getSelectedValue();
		if (selected == null || TreeViewOptionsHelper.isOrderStructureView(selected, virtualTreeText)) {
			return;
		}
		selected.setViewName(viewName);
		selected.setMaskId(maskId);
		selected.setFillEmptyValues(fillEmptyValues);
		selected.setIndexRows(indexRows);
		treeViewsList.repaint();
	}

	public void clickAddTreeViewButton() {
		addButton.doClick();
	}

	public void clickEditTreeViewButton() {
		editButton.doClick();
	}

	public void clickDeleteTreeViewButton() {
		removeButton.doClick();
	}

	/**
	 * Selects the first view with the given name.
	 */
	public void selectTreeView(String treeViewName) {
		for (int i = 0; i < currentTreeViews.size(); i++) {
			if (currentTreeViews.get(i).getViewName().equals(treeViewName)) {
				treeViewsList.setSelectedIndex(i);
				return;
			}
		}
	}

	public boolean containsTreeView(String treeViewName) {
		for (TreeViewObject view : currentTreeViews) {
			if (view.getViewName().equals(treeViewName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Enables the buttons that change the selected view; adding stays possible.
	 */
	public void setButtonsEnabled(boolean enabled) {
		TreeViewObject selected = treeViewsList.getSelectedValue();
		boolean editable = enabled && selected != null
				&& !TreeViewOptionsHelper.isOrderStructureView(selected, virtualTreeText);
		editButton.setEnabled(editable);
		removeButton.setEnabled(editable);
	}
}
