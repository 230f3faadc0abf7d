package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.indexdialog.components.IdxComboBox;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ribbon.components.action.RibbonComboBox;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

import java.awt.ComponentOrientation;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ribbon-only combo box that shows and changes the sort order of the single selected folder. Sort
 * order values run from 1000 (manual) to 1006.
 */
public class FctChangeSortOrder extends AbstractFunction implements RibbonComponentInterface {

	private static final Log log = LogFactory.getLog(FctChangeSortOrder.class);
  
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private RibbonComboBox<String> sortOrderComboBox;
	
	// to avoid events triggered by programmatically selecting the sort order
	private boolean listenerEnabled = false;

	/**
	 * Resource key of the sort order "alphabetical"
	 */
	private static final String ALPHABETICAL = "Alphabetical";
	/**
	 * Resource key of the sort order "alphabetical descending"
	 */
	private static final String ALPHABETICALDESCENDING = "AlphabeticalDescending";
	/**
	 * Resource key of the sort order "document date"
	 */
	private static final String DOCUMENTDATE = "DocumentDate";
	/**
	 * Resource key of the sort order "document date descending"
	 */
	private static final String DOCUMENTDATEDESCENDING = "DocumentDateDescending";
	/**
	 * Resource key of the sort order "internal date"
	 */
	private static final String INTERNALDATE = "InternalDate";
	/**
	 * Resource key of the sort order "internal date descending"
	 */
	private static final String INTERNALDATEDESCENDING = "InternalDateDescending";
	/**
	 * Resource key of the sort order "manual"
	 */
	private static final String MANUAL = "Manual";

	public FctChangeSortOrder(Workspace workspace) {
		super(workspace);
		sortOrderComboBox = new RibbonComboBox<String>();
		/** synchronize the SO combo box */
		IdxComboBox<String> template = SordUtil.getSortOrderComboBox(indexDialogText);
		ComboBoxModel<String> model = template.getModel();
		JComboBox<String> wrappedComponent = sortOrderComboBox.getWrappedComponent();
		/**
		 * Add the items of the template to the sort order combo box.
		 */
		for (int i = 0; i < model.getSize(); i++) {
			wrappedComponent.addItem(model.getElementAt(i));
		}
		sortOrderComboBox.getWrappedComponent().addItemListener(createItemListener());
		/**
		 * Set renderer
		 */
		sortOrderComboBox.getWrappedComponent().setRenderer(template.getRenderer());
	}

	/**
	 * 
	 * ItemListener for SO combo box
	 * 
	 */
	private ItemListener createItemListener() {
		log.debug("called");
		return new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				/**
				 * Not fire the itemStateChanged event when setting the selected
				 * SO field programmatically.
				 */
				if (listenerEnabled) {
					try {
						// change sort order of selected folder
						Sord sord = workspace.getFirstSelectedSord();
						int selSortOrder = getSelectedSortOrder();
						// A change is written only when it is allowed and differs from the stored
						// value.
						changeSortOrder(sord, selSortOrder);
					} catch (final Exception exc) {
						showErrorDialog(exc);
					}
				}
			}
		};
	}

	/**
	 * Changes the sort order of the selected folder.
	 * @param sortOrderString
	 */
	public void changeSortOrder(String sortOrderString) {
		log.info("called");
		try {
			Sord sord = workspace.getFirstSelectedSord();
			int sortOrder = getSortOrderInt(sortOrderString, indexDialogText);
			changeSortOrder(sord, sortOrder);
		} catch (Exception e) {
			// Errors here are reported with the same dialog as the listener path.
			showErrorDialog(e);
		}
	}

	private void showErrorDialog(Exception exc) {
		log.warn("could not get sord : ", exc);
		String dlgTitle = "ChangeSortOrderErrortTitle";
		String dlgText = "ChangeSortOrderErrorText";
		MessageDialog.showException(workspace, exc, dlgTitle, dlgText);
	}

	@Override
	public void execute() {
	}

	private void changeSortOrder(Sord sord, int sortOrder) throws Exception {
		log.debug("sord=" + sord + ", sortOrder=" + sortOrder);
		boolean canWrite = AclUtil.canWrite(sord.getAccess());
		boolean sortOrderChanged = sord.getDetails().getSortOrder() != sortOrder;
		boolean locked = SordUtil.isLocked(sord);
		boolean deleted = sord.isDeleted();
		// A read-only, locked or deleted folder, or an unchanged value, is skipped without a
		// message.
		if (canWrite && sortOrderChanged && !locked && !deleted) {
			changeSortOrderAndUpdate(sord, sortOrder);
		}
	}

	private void changeSortOrderAndUpdate(Sord sord, int sortOrder) throws Exception {
		log.debug("sord=" + sord + ", sortOrder=" + sortOrder);
		ConnectionInfo connect = workspace.getConnectionInfo();
		SordC sordC = connect.getConst().getSORD();
		String objId = Integer.toString(sord.getId());
		log.debug("changing sort order of objId " + objId);
		SordZ sordZ = new SordZ(sordC.getMbFlags());
		// Takes a fresh, locked copy so the write does not rely on the stale selection object. The
		// check-in uses LockC.YES as well.
		Sord currentSord = connect.getIx().checkoutSord(objId, sordZ, LockC.YES);
		currentSord.getDetails().setSortOrder(sortOrder);
		connect.getIx().checkinSord(currentSord, sordZ, LockC.YES);
		// The cached list is dropped and the change is reported so that the folder view shows the
		// new order after the refresh.
		connect.getListCache().clearSordListCache(currentSord.getId());
		connect.getListCache().sordChanged(currentSord.getId());
		workspace.refreshFolderById(sord.getId());
	}

	/**
	 * Selects the given sort order in the combo box.
	 * 
	 * @param sortOrder
	 */
	private void setSelectedSortOrder(int sortOrder) {
		log.debug("sortOrder="+sortOrder);
		String sortOrderString = getSortOrderString(sortOrder, indexDialogText);
		selectSortOrderInComboBox(sortOrderString, sortOrder);
	}

	public List<String> getSortStrings() {
		List<String> sordOrderStrings = new ArrayList<String>();
		sordOrderStrings.add(indexDialogText.getString(this.ALPHABETICAL));
		sordOrderStrings.add(indexDialogText.getString(this.ALPHABETICALDESCENDING));
		sordOrderStrings.add(indexDialogText.getString(this.DOCUMENTDATE));
		sordOrderStrings.add(indexDialogText.getString(this.DOCUMENTDATEDESCENDING));
		sordOrderStrings.add(indexDialogText.getString(this.INTERNALDATE));
		sordOrderStrings.add(indexDialogText.getString(this.INTERNALDATEDESCENDING));
		sordOrderStrings.add(indexDialogText.getString(this.MANUAL));
		return sordOrderStrings;
	}

	/**
	 * Any value not listed, including 1000, maps to the "Manual" label.
	 */
	public static String getSortOrderString(int sortOrder, ResourceBundle indexDialogText) {
		String sortOrderString = indexDialogText.getString(FctChangeSortOrder.MANUAL);
		if (sortOrder == 1001) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.ALPHABETICAL);
		}
		if (sortOrder == 1006) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.ALPHABETICALDESCENDING);
		}
		if (sortOrder == 1002) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.DOCUMENTDATE);
		}
		if (sortOrder == 1004) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.DOCUMENTDATEDESCENDING);
		}
		if (sortOrder == 1003) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.INTERNALDATE);
		}
		if (sortOrder == 1005) {
			sortOrderString = indexDialogText.getString(FctChangeSortOrder.INTERNALDATEDESCENDING);
		}
		return sortOrderString;
	}

	private void selectSortOrderInComboBox(String sortOrderString, int sortOrder) {
		log.debug("sortOrderString=" + sortOrderString + ", sortOrder=" + sortOrder);
		JComboBox<String> wrappedComponent = sortOrderComboBox.getWrappedComponent();
		int pos = -1;
		int itemCount = wrappedComponent.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			String currSortOrder = wrappedComponent.getItemAt(i);
			// Compares against translated labels, so it depends on the same resource bundle as the
			// items.
			if (currSortOrder.equals(sortOrderString)) {
				pos = i;
				break;
			}
		}
		if (pos > -1) {
			wrappedComponent.setSelectedIndex(pos);
		} else {
			// If the label is not found, the previous selection stays in place.
			log.error("could not find sort order: " + sortOrder);
		}
	}

	/**
	 * Maps a translated sort order name to its sort order value.
	 * 
	 * @param sortOrderString
	 * @param indexDialogText
	 * @return
	 */
	public static int getSortOrderInt(String sortOrderString, ResourceBundle indexDialogText) {
		log.debug("sortOrderString=[" + sortOrderString + "]");
		// 1000 is manual. Strings that match no label, for example "xyz", also give 1000.
		int sortOrder = 1000; // default
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.ALPHABETICAL))) {
			sortOrder = 1001;
		}
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.ALPHABETICALDESCENDING))) {
			sortOrder = 1006;
		}
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.DOCUMENTDATE))) {
			sortOrder = 1002;
		}
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.DOCUMENTDATEDESCENDING))) {
			sortOrder = 1004;
		}
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.INTERNALDATE))) {
			sortOrder = 1003;
		}
		if (sortOrderString.equals(indexDialogText.getString(FctChangeSortOrder.INTERNALDATEDESCENDING))) {
			sortOrder = 1005;
		}
		return sortOrder;
	}

	/**
	 * Returns the selected sort order from the combo box.
	 * 
	 * @return
	 */
	public int getSelectedSortOrder() {
		log.debug("called");
		String sortOrderString = (String) sortOrderComboBox.getWrappedComponent().getSelectedItem();
		if (sortOrderString == null) {
			// With no selection (index -1), manual is returned.
			return 1000; // return manual if nothing is selected
		} else {
			return getSortOrderInt(sortOrderString, indexDialogText);
		}
	}

	/**
	 * Returns the sort order of the selected folder
	 * 
	 * @return
	 */
	public int getSortOrderFromSelectedSord() {
		try {
			return workspace.getFirstSelectedSord().getDetails().getSortOrder();
		} catch (Exception e) {
			// Any failure, such as nothing being selected, is treated as manual.
			return 1000;
		}
	}

	@Override
	public RibbonSwingWrapper<?> getRibbonComponent() {
		// The orientation follows the default locale on every call, so for example right-to-left
		// locales mirror the box.
		ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
		this.sortOrderComboBox.setComponentOrientation(orientation);
		return sortOrderComboBox;
	}

	@Override
	public boolean isOnlyRibbon() {
		return true;
	}

	private void deactivateSortOrderComboBox() {
		sortOrderComboBox.getWrappedComponent().setSelectedIndex(-1);
		sortOrderComboBox.setEnabled(false);
	}

	/**
	 * The function of changing the sort order is enabled only if the first selected element is not a document
	 * and not the archive root (object id 1).
	 */
	public boolean isEnabled() {
		// If getting the selection fails, id stays -1 and the null sord is passed to
		// SordUtil.isDocument.
		Sord firstSelectedSord = null;
		int id = -1;
		try {
			firstSelectedSord = workspace.getFirstSelectedSord();
			id = firstSelectedSord.getId();
		} catch (Exception e) {
			log.debug(e);
		}
		boolean isRootNode = id == 1;
		return !isRootNode && !SordUtil.isDocument(firstSelectedSord);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		boolean enabled = false;
		// Turned off for the whole method. The selection changes below would otherwise trigger a
		// write. It is turned on again before returning.
		listenerEnabled = false;
		// user must have the right to edit the archive
		// and the current view must be one of archive view, archive root view,
		// clipboard view or search view
		if (!workspace.getConnectionInfo().hasEditArchiveRight()
				|| (!selection.isArchiveView() && !selection.isArchiveRootView() && !selection.isClipboardView() && !selection
						.isSearchView())) {
			deactivateSortOrderComboBox();
		} else {
			// exactly one element must be selected to change SO
			if (selection.getNumStructsSelected() != 1) {
				deactivateSortOrderComboBox();
			}
			// root cannot be changed
			else if (selection.isRootSelection()) {
				deactivateSortOrderComboBox();
			} else {
				try {
					// Shows the folder's current order even when editing ends up disabled below.
					setSelectedSortOrder(workspace.getFirstSelectedSord().getDetails().getSortOrder());
				} catch (Exception ex) {
					log.debug("could not set current sortOrder");
					sortOrderComboBox.getWrappedComponent().setSelectedIndex(-1);
				}
				// the selection must have an editable index and must not
				// contain a locked or deleted element
				if ((selection.getNumElemWithEditableIndex() < 1) || (selection.getNumLocked() > 0)
						|| (selection.getNumDeletedElements() > 0)) {
					sortOrderComboBox.setEnabled(false);
				} else {
					sortOrderComboBox.setEnabled(true);
					enabled = true;
				}
			}
		}
		listenerEnabled = true;
		return enabled;
	}

}
