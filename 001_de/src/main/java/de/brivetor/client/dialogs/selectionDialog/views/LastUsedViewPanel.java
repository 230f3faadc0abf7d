/*
 * Lists recently used objects, filtered by dialog mode, for single selection when the params
 * enable last-used objects. Otherwise the constructor returns before creating the list. Selection
 * and model changes are forwarded as "selectedSord". The reported Sord is fetched from the list
 * cache by object id rather than taken from the list entry.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedListCellRenderer;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedMouseListener;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSord;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class LastUsedViewPanel extends SelectionDialogView {

	private static final long serialVersionUID = 3146588637971023936L;
	RolloverList<LastUsedSord> lastUsedList;
	AbstractListListModel<LastUsedSord> listModel = new AbstractListListModel<>();
	private Workspace workspace;

	public LastUsedViewPanel(final SelectionDialog parent) {
		super("fill:pref:grow", "fill:pref:grow", parent.getParams());

		if (!parent.getParams().isShowLastUsedObjects()) {
			// With last-used objects turned off, workspace and lastUsedList stay null and the
			// panel is empty.
			return;
		}
		workspace = parent.getWorkspace();
		listModel.setData(getLastUsedList(parent.getParams().getMode()));

		// Each data event is folded into contentsChanged so the current selection is republished.
		listModel.addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				contentsChanged(e);
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				sendPropertyChange("selectedSord", null, getSelected());
			}
		});

		lastUsedList = new RolloverList<LastUsedSord>(listModel);
		LastUsedListCellRenderer cellRenderer = new LastUsedListCellRenderer(parent.getWorkspace());
		lastUsedList.setCellRenderer(cellRenderer);
		lastUsedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lastUsedList.addKeyListener(parent);
		lastUsedList.addListSelectionListener(e -> sendPropertyChange("selectedSord", null, getSelected()));
		lastUsedList.addMouseListener(new LastUsedMouseListener(workspace, lastUsedList, cellRenderer));

		add(new JScrollPane(lastUsedList), CC.xy(1, 1));
	}

	/**
	 * Documents mode keeps entries whose document type SordUtil counts as a document, Structures
	 * mode keeps the rest, and any other mode returns the helper's list unfiltered.
	 */
	private List<LastUsedSord> getLastUsedList(SelectionDialogParams.SelectionMode selectionMode) {
		var lastUsedSords = LastUsedSordsHelper.getLastUsedSords(workspace);
		return switch (selectionMode) {
		case Documents -> lastUsedSords.stream()
				.filter(f -> SordUtil.isDocument(f.getDocumentType(), workspace.getConnectionInfo())).toList();
		case Structures -> lastUsedSords.stream()
				.filter(f -> !SordUtil.isDocument(f.getDocumentType(), workspace.getConnectionInfo())).toList();
		default -> lastUsedSords;
		};
	}

	@Override
	public Sord getSelected() {
		// The list entry carries only an object id; the Sord comes from the list cache's EditInfo,
		// and a null EditInfo yields null.
		EditInfo editInfo = null;
		LastUsedSord selectedItem = lastUsedList.getSelectedValue();
		if (selectedItem != null) {
			int objid = lastUsedList.getSelectedValue().getObjId();
			editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objid, false);
		}
		return editInfo != null ? editInfo.getSord() : null;
	}

	@Override
	public void setSelected(int objectId) {
		var data = listModel.getData();
		// Matches by object id and selects the first hit; an unknown id changes nothing.
		for (int i = 0; i < data.size(); i++) {
			LastUsedSord lastUsedDocument = data.get(i);
			if (lastUsedDocument.getObjId() == objectId) {
				lastUsedList.setSelectedIndex(i);
				break;
			}
		}
	}

}
