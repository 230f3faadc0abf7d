/*
 * Runs one large Swing dialog that edits, creates or searches repository entries through a
 * selectable mask, with a mask list on the left and a tabbed field area on the right. Each public
 * show method first resolves any still-open session with checkStillOpen, then sets the shared
 * IndexDialogMode flags and loads data through setSord or setDocMask, and shows the window with
 * setDialogVisible. OK and Cancel go through doOK or doCancel, and hide then runs the closing
 * action the show method chose: check in, save to the intray, or only copy values into the entry.
 * Switching masks carries typed values across through an occurrence-keyed cache built by
 * saveObjKeys and read by fillObjKeys. Fields such as currentSord, oldSord, maskStates,
 * buttonPressed, the callbacks and the mode object persist between calls, so each show method
 * resets the parts it relies on.
 */
package de.brivetor.client.indexdialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.dialogs.changemaskdialog.ChangeIndexMaskHelper;
import de.brivetor.client.dialogs.readonlydocdialog.ReadOnlyDocHelper;
import de.brivetor.client.dialogs.readonlydocdialog.ReadOnlyDocMessageDialog;
import de.brivetor.client.eloview.MinimizedPanelButton;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.Mail_EML_Preview;
import de.brivetor.client.eloview.preview.communication.IndexDialogMessageHandler;
import de.brivetor.client.function.FctAutomatedArchiving;
import de.brivetor.client.function.FctDirectInsertIntoArchive;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.function.undo.UndoEditIndexAction;
import de.brivetor.client.function.undo.UndoEditIndexIntrayAction;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.ExpiryDateMessageDialog;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.indexdialog.actions.FillAction;
import de.brivetor.client.indexdialog.actions.LoadAction;
import de.brivetor.client.indexdialog.actions.SaveAction;
import de.brivetor.client.indexdialog.additionalinfo.AdditionalInfoPanel;
import de.brivetor.client.indexdialog.helper.ExpiryDateHelper;
import de.brivetor.client.indexdialog.helper.PermissionsHelper;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.indexdialog.listener.MaximizedMasksListKeyListener;
import de.brivetor.client.indexdialog.renderer.MaskListCellRenderer;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ExifReader;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.MaskCache;
import de.brivetor.client.ioutil.MaskNameEx;
import de.brivetor.client.ioutil.MaskUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ix.client.SordTypeEnum;
import de.brivetor.ix.client.SordZ;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.plaf.components.TabbedPane;
import de.brivetor.plaf.swing.TabbedPaneUI;
import de.brivetor.ui.ArrowButton;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Main dialog for editing mask data of ELO objects
 * 
 */
public class IndexDialog extends ELODialog implements ChangeListener, FieldCheckerDataInterface,
				IndexDataIO.ReadOnlyInterface {

	private static final long serialVersionUID = -6360612718335047845L;

	private static final Log log = LogFactory.getLog(IndexDialog.class);

	/**
	 * Alias for this dialog, used inside anonymous listeners, lambdas and the inner IOPanel, where
	 * a bare this would name the inner object.
	 */
	private IndexDialog indexDialog = this;
	/**
	 * Single mode object handed to the field, tab and data helpers in the constructor, so every
	 * flag set here is seen by all of them without further wiring.
	 */
	private final IndexDialogMode indexDialogMode = new IndexDialogMode();

	/**
	 * Mask type for which setupMaskNames last loaded the mask list; when it is set and equals the
	 * current type, that method returns without reloading.
	 */
	private IndexDialogMode.MaskType oldMaskType = null;

	/**
	 * Entry shown at the moment; setSord moves the previous value into oldSord, which setOldSord
	 * and the fill button use to copy values from the last entry.
	 */
	private Sord currentSord = null;
	private Sord oldSord = null;
	/**
	 * Maps field ids to the mask line each field was built from; it is filled and cleared through
	 * the interface methods near the end of the class, and doOK reads it to name a blocked field
	 * whose id starts with "ID".
	 */
	private final HashMap<String, DocMaskLine> maskMaskLines = new HashMap<String, DocMaskLine>();

	private JButton fillButton = null;
	private JButton loadButton = null;
	private JButton saveButton = null;
	private JCheckBox openKeywordListCheckBox = null;
	private QuickInfoLabel openKeywordListLabel = null;

	private RolloverList<MaskName> maskList = null;
	private JScrollPane maskScrollPane = null;
	private Runnable maskChangeAfterFocus;

	private EloSplitPane mainSplitPane = null;
	private TabbedPane dataTabbedPane = null;

	private Note[] notes = null;
	private ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	private ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	private FillAction fillAction;

	/**
	 * LinkedHashMap keeps the sorted order that getAllowedMaskNames produces, and
	 * getFilteredMaskNames streams the values in that order into the list model.
	 */
	private final HashMap<Integer, MaskName> maskNames = new LinkedHashMap<Integer, MaskName>();
	/**
	 * Per-mask flags keyed by mask id. The filter, the list selection model and setDocMask call
	 * get on this map and dereference the result, so every id placed in maskNames needs an entry,
	 * which getAllowedMaskNames creates with computeIfAbsent.
	 */
	private final HashMap<Integer, MaskState> maskStates = new HashMap<Integer, MaskState>();

	/**
	 * Collaborators built once in the constructor and wired to each other and to this dialog; they
	 * live as long as the dialog and are reused across every show call.
	 */
	private FieldManager fieldManager;
	private IndexFieldChecker fieldChecker;
	private IndexFieldFactory fieldFactory;
	private IndexTabsFactory tabs;
	private IndexDataIO data;
	private IconFactory imageFactory;

	/**
	 * 
	 * IndexDialog-specific mask state information for rights and hidden state
	 * 
	 */
	public static class MaskState {
		/**
		 * Used only in the debug output of getFilteredMaskNames, which logs each filtered-out mask
		 * with its state.
		 */
		@Override
		public String toString() {
			return "MaskState [hidden=" + hidden + ", accessEnabled=" + accessEnabled + ", usageAllowed="
					+ usageAllowed + "]";
		}

		/**
		 * Set through setDocMaskVisible; a hidden mask drops out of the filtered list unless it is
		 * the mask of the current entry.
		 */
		public boolean hidden = false;
		/**
		 * Computed in getAllowedMaskNames from read and write rights and the user-folder GUID
		 * match; false makes setDocMask switch the dialog to read-only and makes the selection
		 * model refuse the mask.
		 */
		public boolean accessEnabled = true;
		/**
		 * Becomes false only for a current-entry mask that was missing from the allowed list while
		 * the entry id is not greater than zero; then fields turn read-only and, in new mode, the
		 * mask cannot be selected.
		 */
		public boolean usageAllowed = true;
	}

	/**
	 * Values saved by saveObjKeys under the key name plus its occurrence number, so the first and
	 * second keys named X are stored as X1 and X2 and map onto the new mask's keys in the same
	 * order. It is cleared in setSord and at the start of the search dialog.
	 */
	private HashMap<String, String[]> objKeyCache = new HashMap<String, String[]>();
	/**
	 * Mask id chosen in the last confirmed search; -1 until then, which makes showSearchDialog
	 * fall back to the configured defaults.
	 */
	private int lastUsedSearchMask = -1;
	/**
	 * Created per showDialog(objId) call and read by checkIn, setReadOnly and the OK callback;
	 * other show methods leave the old value in place, which is why setReadOnly and doOK test it
	 * for null.
	 */
	private CheckoutState checkoutState;
	/**
	 * Non-null only while an intray document is shown; it makes fillupExternalData apply file
	 * defaults and makes runClosingSaveIntray and resetAndOpenNext work on that item.
	 */
	private IntrayData currentIntrayData;
	private UndoEditIndexAction undoEditIndex;
	private UndoEditIndexIntrayAction undoEditIndexIntray;
	/**
	 * File behind the entry for drops and intray documents, null otherwise; fillObjKeys reads it
	 * to take mail header or EXIF values for new mask lines.
	 */
	private File sourceFile;

	private JPanel tabsAndButtonsPanel;
	private IOPanel ioPanel;
	private JPanel labeledMasksPanel;

	private FilterPanel filterPanel;
	private JTextField filterTextField;
	private JButton filterButton;

	private JPanel labelPanel;
	private ArrowButton deactivateMasksListButton;

	private MinimizedPanelButton minimizedButton;
	private JPanel minimizedPanel;

	private LinkButton maskSelectButton;

	/**
	 * Set when the user cancels the ACL propagation dialog while saving; it keeps the dialog open
	 * after OK and makes checkStillOpen throw so the next show request stops.
	 */
	private boolean isPropagateAclCanceled = false;
	/**
	 * Parent id used by doOK's own-rights check in new mode; only showDialogDrop assigns it, other
	 * show methods leave the previous value.
	 */
	private int targetId = -1;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Script callbacks, each either a ScriptRunner.CallbackContext or a script method name; doOK
	 * and doCancel dispatch on the runtime type and ignore any other value, null included.
	 */
	private Object okCallbackMethod;
	private Object cancelCallbackMethod;

	/**
	 * When true, isMasksListMinimized reports a collapsed list regardless of the stored per-mode
	 * options.
	 */
	private boolean alwaysMinimized;

	/**
	 * Divider positions in unscaled pixels; restoreBounds uses the default when nothing was saved
	 * (stored value 0), raises smaller saved values to the minimum, and scales the result for the
	 * screen DPI.
	 */
	private static final int DEFAULT_SPLIT_POS = 160;
	private static final int MIN_SPLIT_POS = 122;

	private static final int DEFAULT_SPLIT_POS_VERSION = 200;

	/**
	 * Only the key codes of these strokes are compared in keyPressed; the shift state is checked
	 * there separately and the control state not at all.
	 */
	private static KeyStroke ctrlTab = KeyStroke.getKeyStroke("ctrl TAB");
	private static KeyStroke ctrlShiftTab = KeyStroke.getKeyStroke("ctrl shift TAB");

	/**
	 * Set when selectFirstAllowedMask collapses the list because only one mask is offered, so hide
	 * can expand it again and the stored option returns to its earlier value.
	 */
	private boolean restoreMaximizedMasksPanel = false;

	/**
	 * Construction order matters: each helper receives the ones built before it, the data IO needs
	 * the tabs, and the split pane, whose tabbed area pulls the panels from the tabs factory, is
	 * built before setupIndexOptions runs.
	 */
	public IndexDialog(Workspace workspace) {
		super(workspace, DialogSize.LARGE);
		imageFactory = new IconFactory(getClass(), workspace);
		fieldManager = new FieldManager();
		fieldChecker = new IndexFieldChecker(workspace, fieldManager, this, this);
		fieldFactory = new IndexFieldFactory(workspace, this, fieldManager, fieldChecker, this);
		tabs = new IndexTabsFactory(workspace, fieldManager, fieldChecker, fieldFactory, this, indexDialogMode, this,
				true, true);
		data = new IndexDataIO(workspace, indexDialogMode, fieldManager, tabs, this);
		this.setWorkPanel(getMainSplitPane());
		tabs.setupIndexOptions();
		this.setMinimumSize(DialogSize.NORMAL.getDimension());
		// Closing the window by its frame button goes through doCancel, so the cancel callback and
		// script event run as for the Cancel button.
		installWindowClosingAction();
		// Focus traversal skips text components that are not editable, so Tab moves only between
		// fields the user can type into.
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
			private static final long serialVersionUID = 95692408638692906L;

			@Override
			protected boolean accept(Component aComponent) {
				if (aComponent instanceof JTextComponent) {
					JTextComponent tc = (JTextComponent) aComponent;
					if (!tc.isEditable())
						return false;
				}
				return super.accept(aComponent);
			}

		});
	}

	@Override
	public String getHelpIDString() {
		return "IndexDialog";
	}

	/**
	 * Checks the current entry back in through Checkin. For an aspect mask (data organisation 2)
	 * with changes, the browser form is asked to save instead, asynchronously when the dialog is
	 * not modal, and its callback marks the aspect as saved and tells the list cache the entry
	 * changed.
	 */
	protected void checkIn(boolean modified, boolean withAcl) throws RemoteException {
		Checkin checkin = new Checkin(getConnect());

		Sord sord = data.getSord();
		DocMask mask = getConnect().getListCache().getDocMask(sord.getMask());

		// An unmodified aspect entry skips this branch and falls through to the regular check-in
		// in the else part.
		if (modified && mask.getDataOrganisation() == 2) {
			// Sonderfall Aspekt
			if (!this.checkoutState.isAspectSaved()) {
				BrowserComponent browserComponent = ((BrowserComponent) fieldManager.get("Formular"));
				((IndexDialogMessageHandler) browserComponent.getMessHandler()).fireSave(sord, !isModal(),
						(formData) -> {
							this.checkoutState.setAspectSaved(true);
							getConnect().getListCache().sordChanged(sord);
						});
			}
			// Returns even when the aspect was already saved, so a modified aspect entry never
			// reaches the regular check-in.
			return;
		} else {
			checkin.checkIn(modified, this.checkoutState, sord, withAcl);
		}
	}

	public File getFile() {
		return sourceFile;
	}

	public FieldManager getFieldManager() {
		return fieldManager;
	}

	public IndexFieldChecker getFieldChecker() {
		return fieldChecker;
	}

	public IndexFieldFactory getFieldFactory() {
		return fieldFactory;
	}

	public IndexTabsFactory getTabs() {
		return tabs;
	}

	public IndexDialogMode getMode() {
		return indexDialogMode;
	}

	/**
	 * Stores the collapsed state under an option chosen by mode (search, new, or any other), so
	 * each mode keeps its own layout, then rebuilds the split pane from what isMasksListMinimized
	 * now reports.
	 */
	public void minimizeMasksList(boolean isMinimized) {
		log.debug("isMinimized=" + isMinimized);

		if (getMode().isModeSearch()) {
			getConnect().getOptions().setBoolean("EloJ.B.MinimizedMaskSelectModeSearch", isMinimized);
		} else if (getMode().isModeNew()) {
			getConnect().getOptions().setBoolean("EloJ.B.MinimizedMaskSelectModeNew", isMinimized);
		} else {
			getConnect().getOptions().setBoolean("EloJ.B.MinimizedMaskSelect", isMinimized);
		}
		setComponentsInMainSplitter();
	}

	/**
	 * Forces isMasksListMinimized to report true while set, without touching the stored options.
	 */
	public void minimizeAlways(boolean isMinimized) {
		alwaysMinimized = isMinimized;
	}

	private void setIoPanelVisible(boolean visible) {
		log.debug("visible=" + visible);

		if (visible) {
			tabsAndButtonsPanel.add(ioPanel, BorderLayout.SOUTH);
		} else {
			tabsAndButtonsPanel.remove(ioPanel);
		}
	}

	/**
	 * Prepares the permissions-only view for the root entry: removes four content tabs by their
	 * localized titles, walking from the last index down so a removal never shifts a tab not yet
	 * checked. The visible flag affects only the three option controls.
	 */
	private void setCompForRootPermissionsVisible(boolean visible) {
		log.debug("visible=" + visible);
		for (int i = dataTabbedPane.getTabCount() - 1; i >= 0; i--) {
			String tabTitle = dataTabbedPane.getTitleAt(i);
			if (tabTitle.equals(indexDialogText.getString("BasicData"))
					|| tabTitle.equals(indexDialogText.getString("MemoData"))
					|| tabTitle.equals(indexDialogText.getString("VersionsHistory"))
					|| tabTitle.equals(indexDialogText.getString("AdditionalInfo"))) {
				dataTabbedPane.removeTabAt(i);
			}
		}
		tabs.getPermissionsPanel().setUserFlags(0x0b);
		tabs.getIndexOptionsPanel().getMarkerColorCombo().setEnabled(visible);
		tabs.getIndexOptionsPanel().getDelDateTextField().setEnabled(visible);
		tabs.getIndexOptionsPanel().setReplRootCheckBoxEnabled(visible);
	}

	public void setFillVisible(boolean visible) {
		log.debug("visible=" + visible);

		fillButton.setVisible(visible);
	}

	public void setFillEnabled(boolean enable) {
		log.debug("enable=" + enable);

		fillButton.setEnabled(enable);
	}

	public void setLoadVisible(boolean visible) {
		log.debug("visible=" + visible);

		loadButton.setVisible(visible);
	}

	public void setLoadEnabled(boolean enable) {
		log.debug("enable=" + enable);

		loadButton.setEnabled(enable);
	}

	public void setSaveVisible(boolean visible) {
		log.debug("visible=" + visible);

		saveButton.setVisible(visible);
	}

	/**
	 * Resolves the name through the list cache and delegates to the id variant.
	 */
	public boolean setDocMaskVisible(String maskName, boolean visible) {
		int maskId = getConnect().getListCache().lookupMask(maskName);
		return setDocMaskVisible(maskId, visible);
	}

	/**
	 * Returns false when the id has no state, meaning it is not among the loaded masks; the list
	 * is re-filtered with the current filter text in both cases.
	 */
	public boolean setDocMaskVisible(int maskId, boolean visible) {
		MaskState state = maskStates.get(maskId);
		if (state != null) {
			state.hidden = !visible;
		}
		filterMaskNames(filterTextField.getText());
		return state != null;
	}

	/**
	 * Applies a mask: rebuilds the tabs, records it as active, sets load, save and fill
	 * availability, selects it in the list, and for new entries copies the mask's presets into the
	 * option and permission controls. The list selection comes after setActiveDocMask, so the
	 * custom selection model sees the active id and does not refuse it.
	 */
	public void setDocMask(DocMask docMask) {
		log.debug("set docMask id=" + docMask.getId() + " name=[" + docMask.getName() + "]");

		tabs.setupTabs(docMask);

		indexDialogMode.setActiveDocMask(workspace, docMask);

		// Load stays enabled only when no mask line is hidden or read-only and the mask is not an
		// aspect mask; save is disabled for aspect masks only.
		if (!getIndexDialogMode().isModeSearch()) {
			boolean hasLockedFields = false;
			for (DocMaskLine maskLine : docMask.getLines()) {
				if (maskLine.isHidden() || maskLine.isReadOnly()) {
					hasLockedFields = true;
					log.info("maskLine=" + maskLine.getId() + " is hidden or readonly, disable fill");
					break;
				}
			}
			if (docMask.getDataOrganisation() == 2) {
				log.debug("aspect mask, disable load/fill/save");
				hasLockedFields = true;
			}
			this.saveButton.setEnabled(docMask.getDataOrganisation() != 2);
			this.loadButton.setEnabled(!hasLockedFields);

			// Fill needs a previous entry and no locked fields. A script can block the change by
			// returning skip, while a null result or a missing script function keeps the computed
			// value.
			boolean isFillEnabled = oldSord != null && !hasLockedFields;
			ScriptResult result = workspace.getScripting().callScriptFunction(
					ParameterScriptEvent.eloEnableFillWithLastSord,
					new Object[] { indexDialog.getDataIO().getSord(), indexDialog.getOldSord(), false });
			if (result == null
					|| ((!result.isSkip() || result.getType().equals(
							ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND)))) {
				fillButton.setEnabled(isFillEnabled);
			}
		}

		// The mask's state is looked up by the same id right after, so the id must have been
		// loaded by setupMaskNames before this call.
		MaskName newMask = maskNames.get(docMask.getId());

		maskList.setSelectedValue(newMask, true);
		log.debug("is=" + maskList.getSelectedValue() + " should=" + docMask);
		// A mask the user has no access to is still loaded, but the whole dialog switches to
		// read-only.
		if (!maskStates.get(docMask.getId()).accessEnabled) {
			log.info("no rights on current mask [" + docMask.getName() + "], changing dialog to read-only");
			indexDialogMode.setReadOnly(true);
		}

		// Erweiterungen für neuen Eintrag
		if (indexDialogMode.isModeNew()) {
			// For new entries the mask presets overwrite the option panel: ACL items, marker
			// color, filing path, archiving mode, encryption set, sort order for folder masks, and
			// the full-text, container, name-translation and limited-release flags.
			AclItem[] acli = docMask.getDocAclItems();
			log.debug("acli=[" + Arrays.toString(acli) + "]");
			tabs.getPermissionsPanel().setSelectedItems(Arrays.asList(acli));
			log.debug("ACL-String: [" + docMask.getDAcl() + "]");

			int markerId = docMask.getDKind();
			// The marker color field is enabled only when the panel reports that the preset color
			// may be changed.
			boolean changeAllowed = tabs.getIndexOptionsPanel().setMarkerColor(markerId);
			fieldManager.get("Color").setEnabled(changeAllowed);
			fieldManager.setFieldEnabled("Color", changeAllowed);

			int pathId = docMask.getDPath();
			tabs.getIndexOptionsPanel().setFilingPath(pathId);

			int archivingMode = docMask.getDetails().getArchivingMode();
			tabs.getIndexOptionsPanel().setSelectedArchivingMode(archivingMode);

			int encrBoxIndex = docMask.getDetails().getEncryptionSet();
			CryptInfo encryptInfo = workspace.getConnectionInfo().getListCache().getCryptInfo(encrBoxIndex);
			tabs.getIndexOptionsPanel().getEncrComboBox().setSelectedItem(encryptInfo);

			if (docMask.getDetails().isFolderMask()) {
				int sortOrder = docMask.getDetails().getSortOrder();
				tabs.getIndexOptionsPanel().setSelectedSortOrder(sortOrder);
			}

			boolean isFullText = docMask.getDetails().isFulltext();
			tabs.getIndexOptionsPanel().getFullTextComboBox().setSelected(isFullText);

			boolean isDocContainer = docMask.getDetails().isDocumentContainer();
			tabs.getIndexOptionsPanel().getDocumentContainerCheckBox().setSelected(isDocContainer);

			boolean isTranslateSordName = docMask.getDetails().isTranslateSordName();
			tabs.getIndexOptionsPanel().getTranslateSordNameCheckBox().setSelected(isTranslateSordName);

			boolean isReleaseDocument = docMask.getDetails().isReleaseDocument();
			tabs.getIndexOptionsPanel().getLimitedReleaseComboBox().setSelected(isReleaseDocument);

			int type = docMask.getSordType();

			// A positive sord type from the mask sets the type combo; the entry's current type is
			// passed along and, when its details carry none, derived from SordUtil.isDocument.
			if (type > 0) {
				// Sind Folder Masken
				SordTypeEnum oldType = data.getSord().getDetails().getType();

				if (oldType == null) {
					// Einige Masken oder Archive, usw. nutzen einen anderen
					// Descriminator und SordTypeEnum ist nicht gesetzt,
					// deshalb ermittel wir den alten Type und fuelle die
					// entsprechende combobox.
					oldType = SordUtil.isDocument(data.getSord()) ? SordTypeEnum.DOCUMENT : SordTypeEnum.FOLDER;
				}
				tabs.getIndexOptionsPanel().setSordType(type, oldType);
			}

			// Requests a new document or folder for this mask from the server with the given
			// EditInfoZ selector, and copies only two things from the result into the current
			// entry: the deletion date and the data of object key 55. Any failure is logged and
			// the values stay as they were.
			try {
				String maskId = Integer.toString(docMask.getId());
				EditInfoZ editInfoZOnlyDelDate = new EditInfoZ(0L, new SordZ(9007199263129600L));
				final Sord sord;
				switch (this.getIndexDialogMode().getMaskType()) {
				case DOCUMENT:
					sord = getConnect().getIx()
							.createDoc(null, maskId, null, editInfoZOnlyDelDate).getSord();
					break;
				case FOLDER:
					sord = getConnect().getIx().createSord(null, maskId, editInfoZOnlyDelDate).getSord();
					break;
				// Search mode needs neither value, so no server call is made.
				case SEARCH:
					sord = null;
					break;
				default:
					throw new IllegalStateException("Invalid mask details: ");
				}
				Sord tempSord = sord;
				if (tempSord != null) {
					String delDateIso = tempSord.getDelDateIso();
					// Only a non-empty deletion date replaces the option panel date and the
					// entry's own date.
					if (!StringUtils.isEmpty(delDateIso)) {
						tabs.getIndexOptionsPanel().setDelDate(delDateIso);
						data.getSord().setDelDateIso(delDateIso);
					}

					// When key 55 carries data, it is turned into a string for the
					// PersonalDataDeleteAt field and written back as values into key 55 of the
					// current entry.
					ObjKey deleteAt = SordUtil.getObjKey(55, tempSord);
					if (!ArrayUtils.isEmpty(deleteAt.getData())) {
						String iso = IndexDataIO.objKeyValues2String(deleteAt);
						fieldManager.setValue("PersonalDataDeleteAt", iso);
						SordUtil.getObjKey(55, data.getSord())
								.setData(IndexDataIO.string2objKeyValues(iso));
					}
				}
			} catch (Exception exc) {
				log.warn("Could not read the delete date: ", exc);
			}
			log.debug("lifetime of new object, delDate: " + docMask.getLifetime() + ", deleteAt: "
					+ docMask.getDeletionDeadline());
		}

		// Blocked fields are checked first, read-only handling follows, and the mask-usage pass
		// runs last so a disallowed mask can turn off what earlier steps enabled.
		fieldChecker.checkBlockedFields();

		if (indexDialogMode.isReadOnly() && !indexDialogMode.isModeSearch()) {
			disableFields();
		}
		disableFieldsAccordingMaskUsage();
	}

	/**
	 * Refreshes the field label
	 */
	public void updateIndexFieldLabel(int maskId, int maskLineId) {
		// Delegates to the tabs factory, which holds the field labels.
		log.debug("maskId=" + maskId + ", maskLineId=" + maskLineId);
		tabs.updateIndexFieldLabel(maskId, maskLineId);
	}

	/**
	 * Caches the values of the old mask's keys in objKeyCache under name plus occurrence and
	 * counts occurrences per name. A single value equal to the mask line default is skipped for
	 * keys that are not hidden, so the new mask's default applies instead. A skipped key does not
	 * advance its count: for keys A="a", A=default, A="c" the cache holds A1="a" and A2="c".
	 */
	private void saveObjKeys(ObjKey[] objKeys, HashMap<String, Integer> objKeyCnt, DocMask activeDocMask) {
		DocMaskLine[] maskLines = activeDocMask.getLines();
		for (int i = 0; i < objKeys.length; i++) {
			ObjKey objKey = objKeys[i];
			String name = objKey.getName();
			log.debug("objKey name=" + name);
			String[] values = objKey.getData();
			if (values != null) {
				// Only single-valued keys are compared with the default; multi-valued or null data
				// is always cached.
				if (values.length == 1 && values[0] != null) {
					log.debug("  values[0]=" + values[0]);
					if (!SordUtil.isHiddenKey(objKey.getId())) {
						DocMaskLine maskLine = MaskUtil.getMaskLine(maskLines, objKey.getId());
						if (maskLine != null) {
							String defaultValue = maskLine.getDefaultValue();
							if (values[0].equals(defaultValue)) {
								continue;
							}
						}
					}
				}
			}
			Integer cnt = objKeyCnt.get(name);
			if (cnt == null) {
				cnt = 0;
			}
			cnt++;
			objKeyCnt.put(name, cnt);
			objKeyCache.put(name + cnt, values);
		}
	}

	private ObjKey[] fillObjKeys(ObjKey[] oldObjKeys, HashMap<String, Integer> objKeyCnt, DocMask docMask) {
		
		// Writes the current field values into a blank entry to obtain the keys the tabs currently
		// show; in non-search mode changeDocMask has already rebuilt the tabs for the new mask by
		// this point.
		Sord tempSord2 = new Sord();
		tempSord2.setMask(-1);
		data.setDataInSord(tempSord2, indexDialogMode.isModeSearch());
		ObjKey[] objKeys2 = tempSord2.getObjKeys();
		ArrayList<ObjKey> objKeys = new ArrayList<ObjKey>(Arrays.asList(objKeys2));
		DocMaskLine[] maskLines = docMask.getLines();

			OutlookData outlookData = null;
			ExifReader exifReader = null;
			// The file is parsed only when the new mask has lines whose keys are absent from the
			// old key set and which can take mail or EXIF values; parse errors leave the data
			// source null and are logged.
			if (sourceFile != null) {
				HashSet<String> keys = Arrays.stream(oldObjKeys).map(e -> e.getName())
						.collect(Collectors.toCollection(HashSet::new));
				List<DocMaskLine> newLines = Arrays.stream(maskLines)
						.filter(e -> !keys.contains(e.getKey())).collect(Collectors.toList());
				// Mail headers are read only from EML or MSG files as recognised by FileUtil, and
				// only when a new line's key has the mail prefix checked here.
				if (newLines.stream().anyMatch(e -> e.getKey().startsWith("ELOOUTL"))) {
					try {
						if (FileUtil.isEmlFile(sourceFile)) {
							outlookData = Mail_EML_Preview.getEmlFileContent(sourceFile, true);
						} else if (FileUtil.isMsgFile(sourceFile)) {
							outlookData = IntrayData.getMsgData(workspace.getConnectionInfo(),
									sourceFile, true);
						}
					} catch (Exception exc) {
						log.warn("failed to parse mail", exc);
					}
				}
				
				if (newLines.stream().anyMatch(
						e -> !de.brivetor.client.guiutil.StringUtils.isEmpty(e.getExternalData()))) {
					// EXIF data is read only for jpg, jpeg, tif and tiff; lowercasing with the
					// ENGLISH locale makes an upper-case extension such as "JPG" match whatever
					// the default locale is.
					String ext = FileUtil.getExt(sourceFile).toLowerCase(Locale.ENGLISH);
					if (ext.equals("jpg") || ext.equals("jpeg")
							|| ext.equals("tif") || ext.equals("tiff")) {
						try {
							exifReader = new ExifReader();
							exifReader.read(sourceFile);
						} catch (Exception exc) {
							log.warn("failed to parse image", exc);
						}
					}
				}
			}

		Sord defaultSord = null;
		// Inherited values need a parent id above -1 and at least one inheriting mask line. The
		// server then builds an entry under that parent with the given EditInfoZ selector, and its
		// keys supply the inherited values; on error defaultSord stays null and those lines fall
		// through to the later sources.
		if (tempSord2.getParentId() > -1 && Arrays.stream(maskLines).anyMatch(DocMaskLine::isInheritFromParent)) {
			try {
				String maskId = Integer.toString(docMask.getId());
				String parentId = Integer.toString(tempSord2.getParentId());
				EditInfoZ editInfoZOnlyObjKeys = new EditInfoZ(0L, new SordZ(9007199254740992L));
				final Sord sord;
				switch (this.getIndexDialogMode().getMaskType()) {
				case DOCUMENT:
					sord = getConnect().getIx()
							.createDoc(parentId, maskId, null, editInfoZOnlyObjKeys).getSord();
					break;
				case FOLDER:
					sord = getConnect().getIx()
							.createSord(parentId, maskId, editInfoZOnlyObjKeys).getSord();
					break;
				case SEARCH:
					sord = null;
					break;
				default:
					throw new IllegalStateException("Invalid mask details: ");
				}
				defaultSord = sord;
			} catch (Exception exc) {
				log.warn("Could not read inherited data: ", exc);
			}
		}

		// The counter passed in is not read; counting restarts here so occurrence numbers line up
		// with those saveObjKeys wrote, giving the n-th key of a name the n-th cached value.
		objKeyCnt = new HashMap<String, Integer>();
		for (int i = 0; i < objKeys.size(); i++) {
			ObjKey objKey = objKeys.get(i);
			String name = objKey.getName();

			Integer cnt = objKeyCnt.get(name);
			if (cnt == null) {
				cnt = 0;
			}
			cnt++;
			objKeyCnt.put(name, cnt);

			// A cached array that is null, empty or starts with null counts as absent, so the key
			// is filled from the other sources.
			String[] values = objKeyCache.get(name + cnt);
			log.debug("objKey name=" + name);
			if (values != null && values.length > 0 && values[0] != null) {
				log.debug("  values[0]=" + values[0]);
				objKey.setData(values);
			} else if (!indexDialogMode.isModeSearch() && !SordUtil.isHiddenKey(objKey.getId())) {
				// Guesses the line's array index before searching: ids above 50 are looked up 10
				// slots lower, so id 53 is tried at index 43 and id 7 at index 7; when that slot
				// is out of range or holds another id, all lines are scanned.
				int lineIdx = (objKey.getId() > 50 ? objKey.getId() - 10 : objKey.getId());
				DocMaskLine maskLine;
				if (lineIdx < maskLines.length && maskLines[lineIdx].getId() == objKey.getId()) {
					maskLine = maskLines[lineIdx];
				} else {
					maskLine = Arrays.stream(maskLines).filter(line -> line.getId() == objKey.getId()).findAny().orElse(null);
				}
				// Sources are tried in a fixed order: the inherited template value, then EXIF for
				// lines with external data, then mail headers for keys with the mail prefix, and
				// otherwise the mask line default.
				if (maskLine.isInheritFromParent() && defaultSord != null) {
					ObjKey objKey2 = SordUtil.getObjKey(maskLine.getId(), defaultSord);
					values = objKey2.getData();
				} else if (exifReader != null
						&& !de.brivetor.client.guiutil.StringUtils.isEmpty(maskLine.getExternalData())) {
					values = new String[] { exifReader.valueOf(maskLine.getExternalData()) };
				// Outlook-Daten reinschreiben
				} else if (outlookData != null && objKey.getName().startsWith("ELOOUTL")) {
					String outlValue = null;
					boolean multivalue = false;
					// Sender, recipients, CC and BCC are split on ";" into several values, so
					// "a;b" gives two values, while search key and conversation id stay single. A
					// name outside these cases leaves outlValue null, and values keeps what the
					// cache lookup returned.
					switch (objKey.getName()) {
					case "ELOOUTL1":
						outlValue = outlookData.getFrom();
						multivalue = true;
						break;
					case "ELOOUTL2":
						outlValue = outlookData.getTo();
						multivalue = true;
						break;
					case "ELOOUTL3":
						outlValue = outlookData.getSearchKey();
						break;
					case "ELOOUTL4":
						outlValue = outlookData.getCc();
						multivalue = true;
						break;
					case "ELOOUTLBCC":
						outlValue = outlookData.getBcc();
						multivalue = true;
						break;
					case "ELOOUTL5":
						outlValue = outlookData.getConversationId();
						break;
					}
					if (outlValue != null && multivalue) {
						values = outlValue.split(";");
					} else if (outlValue != null) {
						values = new String[] { outlValue };
					}
				} else {
					String defaultValue = maskLine.getDefaultValue();
					values = new String[] { defaultValue };
				}
				objKey.setData(values);
			}
		}
		
		// Hidden keys of the old array are appended when no key in the new list has the same id,
		// so their data is carried over a mask change.
		for (ObjKey oldObjKey : oldObjKeys) {
			if (SordUtil.isHiddenKey(oldObjKey.getId())) {
				if (objKeys.stream().noneMatch(k -> k.getId() == oldObjKey.getId())) {
					objKeys.add(oldObjKey);
				}
			}
		}

		// Sorted with SordUtil.ObjKeyComparator after the appends, so appended hidden keys take
		// their place in that order.
		objKeys.sort(SordUtil.ObjKeyComparator);
		return objKeys.toArray(new ObjKey[0]);
	}

	/**
	 * Copies the option and permission panel values, which setDocMask has just filled from the new
	 * mask's presets, into the scratch entry, so setSordData shows the presets instead of the
	 * previous entry's settings.
	 */
	private void setMaskDefaults(Sord tempSord) {
		tempSord.setAclItems(tabs.getPermissionsPanel().getSelectedItems().toArray(new AclItem[0]));
		tempSord.setKind(tabs.getIndexOptionsPanel().getMarkerColorId());
		tempSord.getDetails().setArchivingMode(tabs.getIndexOptionsPanel().getSelectedArchivingMode());
		tempSord.setPath(tabs.getIndexOptionsPanel().getFilingPathId());
		tempSord.setDelDateIso(tabs.getIndexOptionsPanel().getSelectedDelDate());
		String deleteAt = fieldManager.getValue("PersonalDataDeleteAt");
		SordUtil.getObjKey(55, tempSord).setData(IndexDataIO.string2objKeyValues(deleteAt));
		tempSord.getDetails().setEncryptionSet(tabs.getIndexOptionsPanel().getSelectedEncrSet());
		tempSord.getDetails().setSortOrder(tabs.getIndexOptionsPanel().getSelectedSortOrder());
		tempSord.getDetails().setFulltext(tabs.getIndexOptionsPanel().getFullTextComboBox().isSelected());
		tempSord.getDetails().setDocumentContainer(
				tabs.getIndexOptionsPanel().getDocumentContainerCheckBox().isSelected());
		tempSord.getDetails().setTranslateSordName(
				tabs.getIndexOptionsPanel().getTranslateSordNameCheckBox().isSelected());
		tempSord.getDetails().setLimitedReleaseDocument(
				tabs.getIndexOptionsPanel().getLimitedReleaseComboBox().isSelected());
		tempSord.setType(tabs.getIndexOptionsPanel().getSelectedObjectTypeId());
	}

	/**
	 * Two-step remap: cache values by name and occurrence under the old mask, then rebuild the key
	 * array for the new one. showDialogIntray passes the same mask twice, which fills empty keys
	 * with defaults and file-derived values.
	 */
	private ObjKey[] updateMaskObjKeys(ObjKey[] objKeys, final DocMask oldMask, final DocMask newMask) {
		HashMap<String, Integer> objKeyCnt = new HashMap<String, Integer>();
		saveObjKeys(objKeys, objKeyCnt, oldMask);
		return fillObjKeys(objKeys, objKeyCnt, newMask);
	}

	/**
	 * Switches the active mask while keeping typed values. Current values are captured first, as a
	 * FindInfo in search mode and a scratch entry otherwise; setDocMask then rebuilds the tabs
	 * outside search mode, the keys are remapped and written back. A mask that cannot be fetched
	 * from the cache reports the error and leaves everything unchanged.
	 */
	public void changeDocMask(int id) {
		log.debug("change mask to [" + id + "]");

		DocMask oldMask = indexDialogMode.getActiveDocMask();

		DocMask myDocMask;

		try {
			myDocMask = getConnect().getListCache().getDocMask(id);
		} catch (RemoteException re) {
			log.warn("could not get DocMask : ", re);
			workspace.dealWithRemoteException(re);
			return;
		}
		Sord tempSord = null;
		FindInfo tempFindInfo = null;
		ObjKey[] objKeys;

		if (indexDialogMode.isModeSearch()) {
			tempFindInfo = data.getFindInfo(this, -1, "-1");
			objKeys = tempFindInfo.getFindByIndex().getObjKeys();
		} else {
			tempSord = new Sord();
			tempSord.setMask(-1);
			data.setDataInSord(tempSord, indexDialogMode.isModeSearch());
			objKeys = tempSord.getObjKeys();
		}
		// These two fields are read before the reload and set again after setSordData, so their
		// shown values survive the mask change.
		String currentVersion = fieldManager.getValue("CurrentVersion");
		String editor = fieldManager.getValue("Editor");

		if (!indexDialogMode.isModeSearch()) {
			setDocMask(myDocMask);
		}

		// Erweiterungen für neue Einträge
		if (indexDialogMode.isModeNew()) {
			setMaskDefaults(tempSord);
		}

		// The key array from before the remap is kept so the discard-check dialog can compare it
		// with the new one.
		ObjKey[] prevObjKeys = objKeys;
		objKeys = updateMaskObjKeys(objKeys, oldMask, myDocMask);

		if (indexDialogMode.isModeSearch()) {
			tempFindInfo.getFindByIndex().setObjKeys(objKeys);
			tempFindInfo.getFindByIndex().setMaskId(Integer.toString(myDocMask.getId()));
			data.setFindInfo(tempFindInfo, this);
		} else {
			tempSord.setObjKeys(objKeys);
			tempSord.setMaskName(myDocMask.getName());
			tempSord.setMask(myDocMask.getId());

			// For intray documents the file-derived defaults are applied again to the scratch
			// entry before it is displayed.
			if (currentIntrayData != null) {
				fillupExternalData(tempSord);
			}
			data.setSordData(tempSord, false, true, false, true);
			// In serial filing, fields of lines with a special value get the placeholder "#I#",
			// and their typed text is first saved in the tabs' original-value map.
			if (indexDialogMode.isMultipleInsert()
							|| (indexDialogMode.isMultipleInsertDnD() && tabs.getInsertAllCheckBox().isSelected())) {

				for (DocMaskLine line : myDocMask.getLines()) {
					if (FctDirectInsertIntoArchive.hasSpecialValue(line)) {
						String fieldId = FieldManager.getObjKeyIdString(line.getId());
						JComponent field = fieldManager.get(fieldId);
						if (field instanceof KeywordTextField) {
							tabs.getOrigVal().put(fieldId, ((KeywordTextField) field).getText());
							((KeywordTextField) field).setText("#I#");
						}
					}
				}

			}
			fieldManager.setValue("CurrentVersion", currentVersion);
			fieldManager.setValue("Editor", editor);
		}

		// Änderungsverwerfungsdialog
		ChangeIndexMaskHelper.checkShowChangeMaskDialog(workspace, prevObjKeys, objKeys, messageDlgText);

		// scripting
		indexDialog.afterMaskChanged();
	}

	/**
	 * Serial filing means multiple insert, or drag-and-drop insert with the insert-all box
	 * checked; changeDocMask tests the same condition.
	 */
	public boolean isSerialFiling() {
		return indexDialogMode.isMultipleInsert()
						|| (indexDialogMode.isMultipleInsertDnD() && tabs.getInsertAllCheckBox().isSelected());
	}

	/**
	 * Fires the set-mask script event with a field adapter; unless the script returns skip, focus
	 * goes to the first field.
	 */
	public void afterMaskChanged() {

		// scripting
		ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
						ParameterScriptEvent.eloIndexDialogSetDocMask,
						new Object[] { ObjKeyTextField.getAdapter(ParameterScriptEvent.eloIndexDialogSetDocMask,
										this) });
		if (!scriptResult.isSkip()) {
			setFirstFocus();
		}
	}

	/**
	 * Lazily builds the split pane. The collapsed button must exist before the collapsed panel
	 * that holds it, and the mask panel before the right side; setComponentsInMainSplitter then
	 * decides which left component to use.
	 */
	private JSplitPane getMainSplitPane() {
		if (mainSplitPane == null) {
			log.debug("setup");
			mainSplitPane = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mainSplitPane.setTopRightToolbar(true);
			mainSplitPane.setTopLeftToolbar(true);
			((SplitPaneDivider) (((BasicSplitPaneUI) mainSplitPane.getUI()).getDivider())).setLightWhite(true);

			createMinimizeButton();
			createMinimizedPanel();
			createLabeledMasksPanel();
			createTabsAndButtonsPanel();

			setComponentsInMainSplitter();
		}
		return mainSplitPane;
	}

	/**
	 * Column layout has one growing column; rows are the header (40 px scaled), the filter (40 px
	 * scaled) and the growing mask list. The header buttons must exist before createLabelPanel
	 * adds them, and this panel before the mask and filter panels are added into it.
	 */
	private void createLabeledMasksPanel() {

		labeledMasksPanel = new EloPanel("0dlu, fill:default:grow, 0dlu", "0dlu, "
						+ EloFonts.getScaled(40) + "px, 0dlu, " + EloFonts.getScaled(40)
						+ "px, 0dlu, fill:default:grow, 0dlu");
		labeledMasksPanel.setOpaque(true);
		labeledMasksPanel.setBackground(ELOColors.DIALOG_SUBPANEL);

		createMaskSelectButton();
		createDeactivateMaskButton();
		createLabelPanel();
		createMasksPanel();
		createFilterPanel();
	}

	/**
	 * The bold link in the header collapses the list when clicked, the same as the arrow button.
	 */
	private void createMaskSelectButton() {
		maskSelectButton = new LinkButton("<html><body><b>" + indexDialogText.getString("MaskSelect")
						+ "</b></body></html>");
		maskSelectButton.addActionListener(createMinimizeMasksListActionListener());
	}

	private void createLabelPanel() {
		labelPanel = new EloPanel("5dlu, pref, fill:pref:grow, pref, 0dlu", "0dlu, fill:pref:grow, 0dlu");
		labelPanel.setOpaque(true);
		labelPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		// Key listener on the header lets keyboard handling continue from the header after
		// Ctrl+Tab moves focus there.
		labelPanel.addKeyListener(new MaximizedMasksListKeyListener(this));

		labelPanel.add(maskSelectButton, cc.xy(2, 2));
		labelPanel.add(deactivateMasksListButton, cc.xy(4, 2));

		labeledMasksPanel.add(labelPanel, cc.xy(2, 2));
	}

	/**
	 * The left arrow collapses the list; its tooltip names the Ctrl+M shortcut that keyPressed
	 * handles.
	 */
	private void createDeactivateMaskButton() {
		log.debug("called");
		deactivateMasksListButton = new ArrowButton(createMinimizeMasksListActionListener(),
						ArrowButton.Direction.LEFT);
		deactivateMasksListButton.setName("MinimizeMask");

		StringBuilder sb = new StringBuilder();
		sb.append(indexDialogText.getString("MinimizeMaskSelectTooltip"));
		sb.append(" (" + de.brivetor.client.guiutil.StringUtils.getKeyModifiersText(KeyEvent.CTRL_DOWN_MASK) + "+M)");

		deactivateMasksListButton.setToolTipText(sb.toString());
	}

	public ArrowButton getDeactivateMasksListButton() {
		log.debug("called");
		return deactivateMasksListButton;
	}

	public JPanel getLabelPanel() {
		log.debug("called");
		return labelPanel;
	}

	/**
	 * Button shown on the collapsed strip; clicking it expands the list again.
	 */
	private void createMinimizeButton() {
		log.debug("called");
		minimizedButton = new MinimizedPanelButton(createMaximizeMasksListActionListener(),
						indexDialogText.getString("MinimizedMaskSelect"), MinimizedPanelButton.Location.LEFT);

		StringBuilder sb = new StringBuilder();
		sb.append(indexDialogText.getString("MinimizedMaskSelectTooltip"));
		sb.append(" (" + de.brivetor.client.guiutil.StringUtils.getKeyModifiersText(KeyEvent.CTRL_DOWN_MASK) + "+M)");

		minimizedButton.setToolTipText(sb.toString());
	}

	private void createMinimizedPanel() {
		log.debug("called");
		minimizedPanel = new JPanel();
		minimizedPanel.setLayout(new BorderLayout());
		minimizedPanel.add(minimizedButton, BorderLayout.CENTER);
	}

	public JPanel getMinimizedPanel() {
		log.debug("called");
		return minimizedPanel;
	}

	/**
	 * Bounds are saved while the list is still expanded, because saveBounds stores the divider
	 * only in that state.
	 */
	private ActionListener createMinimizeMasksListActionListener() {
		log.debug("called");
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveBounds();
				minimizeMasksList(true);
				setFirstFocus();
			}
		};
	}

	/**
	 * The list is expanded first because restoreBounds sets the divider only when the list is not
	 * collapsed; the selected mask is then scrolled into view.
	 */
	private ActionListener createMaximizeMasksListActionListener() {
		log.debug("called");
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				minimizeMasksList(false);
				setFirstFocus();
				restoreBounds();
				setMasksPanelScroll();
			}
		};
	}

	private void createFilterPanel() {
		filterPanel = new FilterPanel();
		filterPanel.setBorder(Borders.BOTTOM_LINE_BORDER);

		filterTextField = filterPanel.getFilterTextField();
		filterTextField.addKeyListener(createFilterTextFieldKeyListener());
		filterTextField.addFocusListener(createFilterTextFieldFocusListener());

		filterButton = filterPanel.getFilterButton();
		filterButton.addActionListener(createResetActionListener());
		// Turning off focus traversal keys on the reset button delivers Tab presses to it as key
		// events instead of moving focus.
		filterButton.setFocusTraversalKeysEnabled(false);

		labeledMasksPanel.add(filterPanel, cc.xy(2, 4, CC.FILL, CC.FILL));
	}

	/**
	 * Enter with exactly one listed mask switches to it, and Down moves focus into the list. Every
	 * key release re-filters with the current text, Enter and Down included.
	 */
	private KeyListener createFilterTextFieldKeyListener() {
		log.debug("called");
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
			}

			@Override
			public void keyReleased(KeyEvent ke) {
				switch (ke.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					if (maskList.getModel().getSize() == 1) {
						changeDocMask(maskList.getModel().getElementAt(0).getId());
					}
					ke.consume();
					break;
				case KeyEvent.VK_DOWN:
					maskList.requestFocus();
					ke.consume();
					break;
				}
				filterMaskNames(filterTextField.getText());
			}
		};
	}

	/**
	 * While the filter has focus no default button is set, so Enter filters instead of pressing
	 * OK; leaving the field makes OK the default again.
	 */
	private FocusListener createFilterTextFieldFocusListener() {
		log.debug("called");
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				indexDialog.getRootPane().setDefaultButton(null);
			}

			@Override
			public void focusLost(FocusEvent e) {
				indexDialog.getRootPane().setDefaultButton(indexDialog.getButtonOk());
			}
		};
	}

	/**
	 * Resetting filters with an empty string, which every mask name contains, so the full allowed
	 * list returns.
	 */
	private ActionListener createResetActionListener() {
		log.debug("called");
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				filterMaskNames("");
			}
		};
	}

	/**
	 * The list model is replaced wholesale on each filter, so the listeners set up here react to
	 * data events rather than to one-by-one edits.
	 */
	private void createMasksPanel() {
		maskList = new RolloverList<MaskName>(new AbstractListListModel());
		maskList.setName("maskList");
		// Minimale größe setzen, damit Fenster nicht unbenutzbar wird.
		maskList.setMinimumSize(new Dimension(100, 100));

		maskChangeAfterFocus = () -> {
			// Switches mask only once the list, or the collapsed button when the list is hidden,
			// owns focus; otherwise it requests focus and posts itself again on the event queue,
			// retrying until focus arrives.
			Component checkFocusComp = (!isMasksListMinimized() ? maskList : minimizedButton);
			if (checkFocusComp.hasFocus()) {
				if (maskList.getSelectedValue() != null) {
					changeDocMask(maskList.getSelectedValue().getId());
				}
			} else {
				log.debug("invokeLater");
				checkFocusComp.requestFocus();
				SwingUtilities.invokeLater(maskChangeAfterFocus);
			}
		};

		// Refuses selecting a mask other than the active one when the user lacks access, when in
		// new mode its usage is not allowed, or when the list reports no row under the mouse (-1).
		// Reselecting the active mask or passing index -1 always goes through.
		maskList.setSelectionModel(new DefaultListSelectionModel() {

			private static final long serialVersionUID = 1L;

			@Override
			public void setSelectionInterval(int index0, int index1) {
				if (index0 > -1) {
					MaskName mask = maskList.getModel().getElementAt(index0);
					if (mask.getId() != indexDialogMode.getActiveDocMask().getId()) {
						MaskState state = maskStates.get(mask.getId());
						if (!state.accessEnabled
										|| (indexDialogMode.isModeNew() && !state.usageAllowed)
										|| maskList.getMouseOver() == -1) {
							return;
						}
					}
				}
				super.setSelectionInterval(index0, index1);
			}
		});
		
		// Shows the selected mask name on the collapsed button's title, or only the label when
		// nothing is selected.
		Runnable updateTitle = () -> {
			MaskName newSelection = maskList.getSelectedValue();
			minimizedButton.setTitle(indexDialogText.getString("MinimizedMaskSelect")
							+ " "
							+ ((newSelection != null) ? newSelection.getName()
									: ""));
		};

		maskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selecting a mask other than the active one starts the focus-gated change; the title is
		// refreshed in every case.
		maskList.addListSelectionListener(e -> {
			MaskName newSelection = maskList.getSelectedValue();
			if (newSelection != null) {
				if (indexDialogMode.getActiveDocMask().getId() != newSelection.getId()) {
					maskChangeAfterFocus.run();
				}
			}
			updateTitle.run();
		});
		
		// Any change to the model, such as filtering, refreshes the collapsed title, since the
		// selection can change without a selection event.
		maskList.getModel().addListDataListener(new ListDataListener() {
			
			@Override
			public void intervalRemoved(ListDataEvent e) {
				updateTitle.run();
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				updateTitle.run();
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {
				updateTitle.run();
			}
		});

		// The renderer shares the live maskStates map, so state changes show on the next repaint.
		maskList.setCellRenderer(new MaskListCellRenderer(maskStates));

		maskScrollPane = new JScrollPane(maskList);
		maskScrollPane.getVerticalScrollBar().setUnitIncrement(20);
		maskScrollPane.setBorder(BorderFactory.createEmptyBorder());
		// Minimale größe setzen, damit Fenster nicht unbenutzbar wird.
		maskScrollPane.setMinimumSize(new Dimension(110, 110));

		labeledMasksPanel.add(maskScrollPane, cc.xy(2, 6));
	}

	/**
	 * Tabs fill the centre and the IO button bar sits at the bottom; setIoPanelVisible can remove
	 * the bar again for the permissions-only view.
	 */
	private void createTabsAndButtonsPanel() {
		tabsAndButtonsPanel = new JPanel(new BorderLayout());
		tabsAndButtonsPanel.add(getDataTabbedPane(), BorderLayout.CENTER);
		TabbedPaneUI.registerTab(getDataTabbedPane(), (JComponent) getContentPane());
		ioPanel = new IOPanel(this);
		setIoPanelVisible(true);
		// Minimale größe setzen, damit Fenster nicht unbenutzbar wird.
		tabsAndButtonsPanel.setMinimumSize(new Dimension(300, 110));
	}

	/**
	 * alwaysMinimized takes priority; otherwise the option for the current mode decides, matching
	 * the keys minimizeMasksList writes.
	 */
	public boolean isMasksListMinimized() {

		if (alwaysMinimized) {
			return true;
		}
		if (getMode().isModeSearch()) {
			return getConnect().getOptions().getBoolean("EloJ.B.MinimizedMaskSelectModeSearch");
		} else if (getMode().isModeNew()) {
			return getConnect().getOptions().getBoolean("EloJ.B.MinimizedMaskSelectModeNew");
		}

		return getConnect().getOptions().getBoolean("EloJ.B.MinimizedMaskSelect");
	}

	/**
	 * Resets the work panel to the split pane, since updateCompForOnlyPermMode replaces it with
	 * the tabs panel alone, then puts the collapsed strip or the full mask panel on the left; the
	 * divider is locked while collapsed.
	 */
	private void setComponentsInMainSplitter() {
		this.setWorkPanel(mainSplitPane);

		if (isMasksListMinimized()) {
			mainSplitPane.setLeftComponent(minimizedPanel);
			mainSplitPane.setRightComponent(tabsAndButtonsPanel);
			mainSplitPane.setEnabled(false);
		} else {
			mainSplitPane.setLeftComponent(labeledMasksPanel);
			mainSplitPane.setRightComponent(tabsAndButtonsPanel);
			mainSplitPane.setEnabled(true);
		}
	}

	/**
	 * Lazily builds the tabbed area from the factory's panels. The permissions panel is disabled
	 * without the global change-permissions right. Tab changes arrive in stateChanged, and clicks
	 * on the tabs close open keyword popups.
	 */
	public TabbedPane getDataTabbedPane() {
		if (dataTabbedPane == null) {
			log.debug("setup");
			dataTabbedPane = new TabbedPane();

			LayoutUtils.setOrientation(dataTabbedPane);

			dataTabbedPane.setOpaque(false);
			dataTabbedPane.setBorder(null);
			dataTabbedPane.addTab(indexDialogText.getString("BasicData"), null, tabs.getBasicDataPanel(), null);
			dataTabbedPane.addTab(indexDialogText.getString("MemoData"), null, tabs.getMemoPanel(), null);
			JScrollPane optionsScroller = new JScrollPane(tabs.getIndexOptionsPanel());
			optionsScroller.setBorder(null);
			optionsScroller.addKeyListener(this);
			dataTabbedPane.addTab(indexDialogText.getString("OptionsData"), null, optionsScroller, null);
			dataTabbedPane.addTab(indexDialogText.getString("PermissionData"), null,
							tabs.getPermissionsPanel(), null);
			if (!workspace.getConnectionInfo().hasChangePermissionsRight()) {
				tabs.getPermissionsPanel().setEnabled(false);
			}
			dataTabbedPane.addTab(indexDialogText.getString("OptionsData"), null,
							tabs.getSearchOptionsPanel(), null);
			dataTabbedPane.addChangeListener(this);
			dataTabbedPane.addKeyListener(this);
			dataTabbedPane.addMouseListener(createClosePopupMouseListener(fieldManager));
		}
		return dataTabbedPane;
	}

	public void setNotes(Note[] notes) {
		this.notes = notes;
	}

	public Note[] getNotes() {
		return notes;
	}

	/**
	 * Replaces the list model with the filtered masks. One match is selected at once; otherwise
	 * the earlier selection, or the active mask when nothing was selected, is selected again.
	 */
	private void filterMaskNames(String expression) {
		MaskName selectedMask = maskList.getSelectedValue();
		((AbstractListListModel<MaskName>) maskList.getModel()).setData(getFilteredMaskNames(expression));
		if (maskList.getModel().getSize() == 1) {
			maskList.setSelectedIndex(0);
		} else {
			if (selectedMask == null) {
				int maskId = indexDialogMode.getActiveDocMask().getId();
				selectedMask = maskNames.get(maskId);
			}
			maskList.setSelectedValue(selectedMask, true);
		}
	}

	/**
	 * Applies filters in order: case-insensitive name substring (skipped for null), not hidden,
	 * accessible, matching the dialog's mask kind, then the aspect rule. The current entry's mask
	 * passes the hidden, access and kind filters anyway. Example: "inv" keeps a mask named
	 * "Invoice" and drops "Contract".
	 */
	private ArrayList<MaskName> getFilteredMaskNames(String expression) {
		Stream<MaskName> filteredMasks = this.maskNames.values().stream();

		if (expression != null) {
			String filter = expression.toLowerCase();
			filteredMasks = filteredMasks.filter(mn -> mn.getName().toLowerCase().contains(filter));
		}

		// Only outside search mode does currentSord exist here; in search mode the null check
		// keeps this predicate false.
		Predicate<MaskName> isCurrentMask = mn -> currentSord != null && mn.getId() == currentSord.getMask();

		// don't show hidden and non-accessible masks
		filteredMasks = filteredMasks.filter(mn -> !maskStates.get(mn.getId()).hidden || isCurrentMask.test(mn));

		// Masks without access stay listed only when they belong to the current entry, where the
		// renderer can still show them.
		filteredMasks = filteredMasks.filter(mn -> maskStates.get(mn.getId()).accessEnabled || isCurrentMask.test(mn));

		filteredMasks = filteredMasks
						.filter(mn -> (indexDialogMode.isSearchMask() && mn.isSearchMask())
										|| (indexDialogMode.isFolderMask() && mn.isFolderMask())
										|| (indexDialogMode.isDocumentMask() && mn.isDocumentMask())
										|| isCurrentMask.test(mn));

		// The aspect rule applies in every mode except plain new-entry mode. A mask stays only
		// when its aspect status equals the current entry's, and in new serial filing aspect masks
		// are removed; in search mode only non-aspect masks remain.
		if (!indexDialogMode.isModeNew() || indexDialogMode.isMultipleInsert()) {
			boolean hideAspectMasks = indexDialogMode.isModeNew() && indexDialogMode.isMultipleInsert();
			final boolean isAspectSord = !indexDialogMode.isModeSearch() && SordUtil.isAspectMask(workspace, currentSord.getMask()) && !hideAspectMasks;
			filteredMasks = filteredMasks.filter(mn -> {
				boolean isAspectMask = mn.getDataOrganisation() == 2;
				boolean sameType = isAspectSord == isAspectMask;
				boolean hide = hideAspectMasks && isAspectMask;
				return sameType && !hide;
			});
		}
		ArrayList<MaskName> filteredList = filteredMasks.collect(Collectors.toCollection(ArrayList::new));
		// Debug-only pass that logs every filtered-out mask with its state.
		if (log.isDebugEnabled()) {
			log.debug(filteredList.toString());
			maskNames.values().stream().forEach(m -> {
				if (!filteredList.contains(m)) {
					log.debug(m + " is filtered " + maskStates.get(m.getId()));
				}
			});
		}
		return filteredList;
	}

	/**
	 * Reloads maskNames and maskStates for the current mode and fills the list without a text
	 * filter; states are cleared first so getAllowedMaskNames computes them afresh.
	 */
	protected void setupMaskNames() throws byps.RemoteException {
		if (oldMaskType != null) {
			if (oldMaskType == indexDialogMode.getMaskType()) {
				return;
			} else {
				oldMaskType = indexDialogMode.getMaskType();
			}
		}

		maskNames.clear();
		maskStates.clear();

		getAllowedMaskNames().forEach(mn -> maskNames.put(mn.getId(), mn));

		((AbstractListListModel<MaskName>) maskList.getModel()).setData(getFilteredMaskNames(null));
	}

	/**
	 * Search mode lists every cached mask; other modes ask the mask cache for the masks allowed
	 * for a document or folder under the entry's parent, and a remote error leaves that list
	 * empty. Outside search it reads currentSord, so setSord must have assigned it first.
	 */
	private List<MaskNameEx> getAllowedMaskNames() throws byps.RemoteException {
		ArrayList<MaskNameEx> maskNames = new ArrayList<>();

		MaskNameEx currentMaskName = null;
		if (!indexDialogMode.isModeSearch()) {
			currentMaskName = new MaskNameEx(getConnect().getListCache().getMaskName(currentSord.getMask()));
			log.debug("sord: " + currentSord.getMask() + " - " + currentSord.getMaskName() + " found: "
							+ currentMaskName);
		}
		
		// The fixed GUID is compared for the current mask and for every listed mask; access needs
		// both sides to match or both to differ, so an entry with that mask can move only to masks
		// carrying the GUID, and any other entry only to masks without it.
		boolean isUserFolder = currentMaskName != null
				&& "(E10E1000-E100-E100-E100-E10E10E10E35)".equals(currentMaskName.getGuid());
		
		if (indexDialogMode.isModeSearch()) {
			maskNames.addAll(getConnect().getListCache().getMaskCache().getMaskNames().values());
		} else {
			boolean isDocument = SordUtil.isDocument(data.getSord());
			try {
				maskNames.addAll(getConnect().getListCache().getMaskCache().getAllowedMasks(
								isDocument, data.getSord().getParentId()));
				if (log.isDebugEnabled()) {
					log.debug("load for parent=" + data.getSord().getParentId() + ", isDocument=" + isDocument
									+ ": " + maskNames.toString());
				}
			} catch (byps.RemoteException e) {
				log.warn("Exception when retrieving mask names: " + e.getLocalizedMessage());
			}
		}
		// Sorted by MaskNameEx's natural order; the list is sorted again after adding the current
		// mask.
		Collections.sort(maskNames);
		if (currentMaskName != null) {
			int maskId = currentMaskName.getId();
			boolean found = maskNames.stream().anyMatch(mn -> mn.getId() == maskId);

			if (!found) {
				log.info(currentMaskName + " not found, adding");
				maskNames.add(currentMaskName);
				// A current mask missing from the allowed list is added; it stays usable only for
				// stored entries, those with id greater than zero.
				MaskState state = maskStates.computeIfAbsent(currentMaskName.getId(), id -> new MaskState());
				state.usageAllowed = this.currentSord.getId() > 0;
				Collections.sort(maskNames);
			}
		}

		boolean checkWrite = MaskCache.checkWrite(getConnect());
		for (MaskName maskName : maskNames) {
			MaskState state = maskStates.computeIfAbsent(maskName.getId(), id -> new MaskState());
			boolean canRead = AclUtil.canRead(maskName.getAccess());
			boolean canWrite = !checkWrite || AclUtil.canWrite(maskName.getAccess());
			boolean isUserMask = "(E10E1000-E100-E100-E100-E10E10E10E35)".equals(maskName.getGuid());

			// Access needs read right, write right when MaskCache.checkWrite demands it, and a
			// matching GUID status.
			state.accessEnabled = canRead && canWrite && isUserFolder == isUserMask;
			if (!state.accessEnabled) {
				log.info("button [" + maskName.getName() + "] has no ACL access rights");
			}
		}
		return maskNames;
	}

	/**
	 * Loads an entry: lays out the split pane, moves currentSord to oldSord, clears the value
	 * cache, applies intray file defaults, passes the entry to the data IO, reloads the mask list,
	 * applies the first mask, then form data and field values, and fires the script event.
	 * setDocMask builds the tabs before setFormData and setSordData fill them.
	 */
	protected void setSord(Sord sord, JsonObject formData) throws RemoteException {
		minimizeMasksList(isMasksListMinimized());
		setIoPanelVisible(true);

		oldSord = currentSord;
		if (oldSord != null) {
			// Fill is enabled as soon as a previous entry exists; setDocMask may turn it off
			// again.
			fillButton.setEnabled(true);
		}

		currentSord = sord;
		objKeyCache.clear();

		fillupExternalData(sord);
		data.setSord(sord);

		setupMaskNames();

		int initMask = sord.getMask();
		// In new mode with exactly one listed mask, that mask replaces the entry's own; in new
		// serial filing an aspect mask is replaced by the first listed mask, which the aspect
		// filter keeps non-aspect.
		if (indexDialogMode.isModeNew() && maskList.getModel().getSize() == 1) {
			initMask = maskList.getModel().getElementAt(0).getId();
		}
		if (indexDialogMode.isModeNew() && indexDialogMode.isMultipleInsert()
						&& SordUtil.isAspectMask(workspace, initMask)) {
			initMask = maskList.getModel().getElementAt(0).getId();
		}
		setDocMask(getConnect().getListCache().getDocMask(initMask));
		data.setFormData(formData);
		data.setSordData();

		// scripting
		afterMaskChanged();
	}

	/**
	 * Applies defaults from the intray file to the entry only when intray data with a file is
	 * present; remote errors are logged and the entry stays as it was.
	 */
	private void fillupExternalData(Sord sord) {
		if (currentIntrayData != null) {
			File file = currentIntrayData.getFile();
			if (file != null) {
				try {
					IntrayData.fillDefaultData(getConnect(), file, sord, false);
				} catch (byps.RemoteException exc) {
					log.warn("Could not fill data: ", exc);
				}
			}
		}
	}

	/**
	 * Copies the previous entry's values into the current one for the fill action. It runs only
	 * when both are documents or both are structure entries, and first switches to the previous
	 * entry's mask.
	 */
	public void setOldSord() {
		if (oldSord != null) {
			if (!(SordUtil.isDocument(oldSord) && SordUtil.isDocument(currentSord))) {
				if (!(SordUtil.isStructure(oldSord) && SordUtil.isStructure(currentSord))) {
					return;
				}
			}
			try {
				this.setDocMask(workspace.getConnectionInfo().getListCache().getDocMask(oldSord.getMask()));
				// The clone keeps the old values but takes type, file name, GUID, id, path and
				// internal date from the current entry, so those identifying fields are not
				// replaced.
				Sord clone = SordUtil.cloneSordWithGUID(workspace, oldSord);
				// Der Belegdateityp und der Name darf nicht übernommen werden
				clone.setType(currentSord.getType());
				SordUtil.setFileNameInSord(clone, SordUtil.getFileNameFromSord(currentSord));
				clone.setGuid(currentSord.getGuid());
				clone.setId(currentSord.getId());
				clone.setPath(currentSord.getPath());
				clone.setIDateIso(currentSord.getIDateIso());
				indexDialog.getDataIO().setSordData(clone, false, false, true, false);
			} catch (RemoteException re) {
				log.warn("Exception by filling the mask: ", re);
				workspace.dealWithRemoteException(re);
			}
		}
	}

	public Sord getOldSord() {
		return oldSord;
	}

	/**
	 * Stores the flag in the mode and, when present, in the checkout state, then re-applies all
	 * enabling rules through disableFields.
	 */
	@Override
	public void setReadOnly(boolean readOnlyState) {
		indexDialogMode.setReadOnly(readOnlyState);
		if (checkoutState != null) {
			checkoutState.setReadOnly(readOnlyState);
		}
		disableFields();
	}

	/**
	 * Makes all three IO buttons visible again. In search mode fill follows the search history
	 * unless a script skips, and load and save are disabled. The basic-data-only flag is reset
	 * here, so showDialogNewEntry sets it after calling this.
	 */
	private void setMode(IndexDialogMode.Mode mode) {
		indexDialogMode.setMode(mode);

		setFillVisible(true);
		setLoadVisible(true);
		setSaveVisible(true);

		if (mode == IndexDialogMode.Mode.SEARCH) {

			ScriptResult result = workspace.getScripting().callScriptFunction(
							ParameterScriptEvent.eloEnableFillWithLastSord,
							new Object[] { indexDialog.getDataIO().getSord(), null, fillAction.hasSearchHistory() });
			if (result == null || !result.isSkip()) {
				fillButton.setEnabled(fillAction.hasSearchHistory());
			}
		}
		loadButton.setEnabled(mode != IndexDialogMode.Mode.SEARCH);
		saveButton.setEnabled(mode != IndexDialogMode.Mode.SEARCH);
		indexDialogMode.setShowOnlyBasicData(false);
	}

	/**
	 * Applies read-only and rights: fields follow read-only or missing keyword right, the mask
	 * list also needs the change-mask right, permissions follow the permission right. Read-only
	 * mode disables OK and button three, shows a red status and focuses Cancel; otherwise the
	 * status is cleared and OK re-enabled unless blocked fields remain.
	 */
	private void disableFields() {
		fieldManager.setReadOnly(indexDialogMode.isReadOnly() || !indexDialogMode.canEditKeywording(),
						indexDialogMode);

		maskList.setEnabled(!(indexDialogMode.isReadOnly()) && indexDialogMode.canEditKeywording()
						&& indexDialogMode.canChangeMask());
		filterTextField.setEnabled(maskList.isEnabled());

		tabs.getPermissionsPanel().setReadOnly(
						indexDialogMode.isReadOnly() || !indexDialogMode.canChangePermissions());
		// The permissions panel is switched to the space of the current entry's GUID.
		tabs.getPermissionsPanel().setActivePanel(getDataIO().getSord().getSpaceGuid());

		if (indexDialogMode.isReadOnly()) {
			fillButton.setEnabled(false);
			loadButton.setEnabled(false);
			filterPanel.getFilterTextField().setEnabled(false);
			openKeywordListCheckBox.setEnabled(false);
			this.getButtonOk().setEnabled(false);
			this.getButtonThree().setEnabled(false);
			setStatus(indexDialogText.getString("ReadOnlyMode"), StatusInterface.Status.RED);
			getButtonAbort().requestFocus();
		} else {
			setStatus("", StatusInterface.Status.NORMAL);
			if (!indexDialogMode.canEditKeywording()) {
				filterPanel.getFilterTextField().setEnabled(false);
				openKeywordListCheckBox.setEnabled(false);
			}
			if (!indexDialogMode.canChangeMask()) {
				filterPanel.getFilterTextField().setEnabled(false);
			} else {
				filterPanel.getFilterTextField().setEnabled(true);
				openKeywordListCheckBox.setEnabled(true);
			}
			if (!fieldChecker.hasBlockedFields()) {
				this.getButtonOk().setEnabled(true);
				this.getButtonThree().setEnabled(true);
			}
		}
	}

	/**
	 * Acts only in editable, non-search dialogs. When the selected mask's usage is not allowed,
	 * fields and permissions become read-only, fill and load are disabled and a red status names
	 * the active mask; a missing selection or state counts as allowed. This method only turns fill
	 * and load off, never on.
	 */
	protected void disableFieldsAccordingMaskUsage() {
		if (indexDialogMode.isReadOnly()) {
			return;
		}

		if (indexDialogMode.isModeSearch()) {
			return;
		}
		MaskName selectedMask = maskList.getSelectedValue();
		MaskState maskState = selectedMask != null ? maskStates.get(selectedMask.getId()) : null;
		boolean isMaskUsageAllowed = maskState == null || maskState.usageAllowed;
		fieldManager.setReadOnly(!isMaskUsageAllowed || !indexDialogMode.canEditKeywording(),
						indexDialogMode);
		tabs.getPermissionsPanel().setReadOnly(!isMaskUsageAllowed || !indexDialogMode.canChangePermissions());
		boolean canChange = isMaskUsageAllowed && indexDialogMode.canEditKeywording();
		if (!canChange) {
			fillButton.setEnabled(canChange);
			loadButton.setEnabled(canChange);
		}
		this.filterPanel.getFilterTextField().setEnabled(canChange && indexDialogMode.canChangeMask());
		this.openKeywordListCheckBox.setEnabled(canChange);

		if (!isMaskUsageAllowed) {
			String selectedMaskName = indexDialogMode.getActiveDocMask().getName();
			String statusMsg = de.brivetor.client.guiutil.StringUtils.insertParameter(
							this.indexDialogText.getString("NotPresetMaskNotAllowedHere"), selectedMaskName);
			setStatusAndOk(statusMsg, StatusInterface.Status.RED);
		}
	}

	private void selectFirstAllowedMask() {
		// Collapses the list when it holds exactly one mask and is not already collapsed, and
		// flags hide to expand it again; search mode is left untouched.
		if (indexDialogMode.isModeSearch()) {
			return;
		}

		restoreMaximizedMasksPanel = false;
		// only one mask available: minimize the masks panel
		if (maskList.getModel().getSize() == 1 && !isMasksListMinimized()) {
			minimizeMasksList(true);
			restoreMaximizedMasksPanel = true;
		}
	}

	/**
	 * Final setup shared by all show methods: title, field check, unmodified flag, option controls
	 * by right, the read-only pass, single-mask collapse, the mask-usage pass, then option
	 * controls by mode. For a modal dialog setVisible(true) blocks until the window closes, which
	 * is why callers read the result right after this call.
	 */
	protected void setDialogVisible(boolean modal, String dialogTitle, boolean onlyPermissionsMode) {

		setDialogTitle(dialogTitle);
		fieldChecker.checkFieldValue(null);

		data.setModified(false);
		boolean canEditReplSets = getConnect().hasEditReplSetsRight();
		tabs.getIndexOptionsPanel().setReplRootCheckBoxEnabled(canEditReplSets && !onlyPermissionsMode);
		tabs.getIndexOptionsPanel().setLimitedReleaseComboBoxEnabled(
						getConnect().hasAuthorRight() && !onlyPermissionsMode);
		// Only edit mode refreshes the full-text box from the entry.
		if (indexDialogMode.isModeEdit()) {
			tabs.getIndexOptionsPanel().updateFulltextCheckBox();
		}
		setReadOnly(indexDialogMode.isReadOnly());
		selectFirstAllowedMask();
		disableFieldsAccordingMaskUsage();
		if (indexDialogMode.isModeNew()) {
			tabs.getIndexOptionsPanel().getEncrComboBox().setEnabled(true);
			tabs.getIndexOptionsPanel().getDocStateComboBox().setEnabled(true);
			tabs.getIndexOptionsPanel().getDelDateTextField().setEnabled(true);
			tabs.getIndexOptionsPanel().getFillingPathsCombo()
							.setEnabled(getConnect().hasEditFillingPathRight());
			tabs.getIndexOptionsPanel().getEncryptionInfoLabel().setVisible(false);
		} else {
			tabs.getIndexOptionsPanel().getEncrComboBox().setEnabled(false);
			JComboBox<String> docStateComboBox = tabs.getIndexOptionsPanel().getDocStateComboBox();
			// Archiving mode 2002 locks the document state combo; other modes need the
			// revision-level right, write access and keyword rights.
			if (tabs.getIndexOptionsPanel().getSelectedArchivingMode() == 2002) {
				docStateComboBox.setEnabled(false);
			} else {
				docStateComboBox.setEnabled(getConnect().hasChangeRevLevelRight() && !indexDialogMode.isReadOnly()
								&& indexDialogMode.canEditKeywording());
			}
			tabs.getIndexOptionsPanel().getDelDateTextField().setEnabled(
							getConnect().hasChangeDelDateRight() && !indexDialogMode.isReadOnly()
									&& indexDialogMode.canEditKeywording() && !onlyPermissionsMode);
			tabs.getIndexOptionsPanel().getFillingPathsCombo().setEnabled(false);
			tabs.getIndexOptionsPanel().getEncryptionInfoLabel().setVisible(true);
		}

		// In search mode the date fields are enabled and given the normal background even if the
		// earlier passes disabled them.
		if (indexDialogMode.isModeSearch()) {
			JComponent dateComponent = fieldManager.get("InternalDate");
			if (dateComponent != null) {
				dateComponent.setEnabled(true);
				dateComponent.setBackground(ELOColors.normalBackground);
			}
			dateComponent = fieldManager.get("search-DelDate");
			if (dateComponent != null) {
				dateComponent.setEnabled(true);
				dateComponent.setBackground(ELOColors.normalBackground);
			}
			dateComponent = fieldManager.get("search-DelDate-to");
			if (dateComponent != null) {
				dateComponent.setEnabled(true);
				dateComponent.setBackground(ELOColors.normalBackground);
			}
		}
		// Skipped in permissions-only mode, where updateCompForOnlyPermMode has replaced the split
		// pane and the mask list is not shown.
		if (!onlyPermissionsMode) {
			setMasksPanelScroll();
		}
		setModal(modal);
		setVisible(true);
	}

	/**
	 * Scrolls the selected mask into view; nothing happens when no row is selected or the list has
	 * no cell bounds yet.
	 */
	private void setMasksPanelScroll() {
		int selectedIdx = maskList.getSelectedIndex();
		if (selectedIdx > -1) {
			Rectangle bounds = maskList.getCellBounds(selectedIdx, selectedIdx);
			if (bounds != null) {
				maskList.scrollRectToVisible(bounds);
			}
		}
	}

	/**
	 * Targets the Name field, else the browser form field; when neither exists focus is left as it
	 * is.
	 */
	public void setFirstFocus() {
		Component firstFocusTarget = null;
		if (fieldManager.hasField("Name")) {
			firstFocusTarget = fieldManager.get("Name");
		} else if (fieldManager.hasField("Formular")) {
			firstFocusTarget = fieldManager.get("Formular");
		}

		if (firstFocusTarget != null) {
			setFocusTarget(firstFocusTarget);
			setFocusLater();
		}
	}

	public void setFocusMasksPanel() {
		maskList.requestFocusInWindow();
	}

	public void setFocusFilterTextField() {
		filterPanel.getFilterTextField().requestFocusInWindow();
	}

	public void setFocusLabelPanel() {
		if (labelPanel != null) {
			labelPanel.requestFocusInWindow();
		}
		if (minimizedPanel != null) {
			minimizedPanel.requestFocusInWindow();
		}
	}

	/**
	 * In read-only mode no field is focused, so the focus on Cancel set by disableFields stays.
	 */
	@Override
	protected void setFocusLater() {
		SwingUtilities.invokeLater(new ELODialog.FindFocus() {

			@Override
			public void run() {
				if (!indexDialogMode.isReadOnly()) {
					super.run();
				}
			}
		});
	}

	/**
	 * Logs the error and shows an edit-error message instead of passing it on.
	 */
	private void handleRemoteException(Exception ex) {
		log.warn("Exception closing dialog : ", ex);
		MessageDialog.showException(workspace, ex, "EditError", "EditIndexError");
	}

	// Returns false, if dialog may not be closed
	private boolean runClosingActionAndCleanup() {
		// Non-modal dialogs run their closing action here; modal ones only fire the closing script
		// event, because their show method calls runClosingAction after setVisible returns. On OK
		// the entered values are passed on as last user input. A true result resets the filter,
		// buttons and status for the next use.
		log.debug("called");

		// bisherige Popups schließen.
		closeAllOpenPopups(fieldManager);

		// Drag-and-drop serial insert clears its extra panel on every close.
		if (indexDialogMode.isMultipleInsertDnD()) {

			tabs.clearInsertAllDocsPanel();
		}
		if (!indexDialogMode.isModal()) {
			try {
				isPropagateAclCanceled = false;
				boolean canClose = runClosingAction();

				// A failed closing action keeps the dialog open only after OK; after Cancel the
				// window closes anyway, and exceptions are shown without blocking the close.
				if (!canClose && this.wasClosedByOK()) {

					return false;
				}
			} catch (Exception ex) {
				handleRemoteException(ex);
			}
		} else {
			workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloIndexDialogClosing,
							new Object[] { ObjKeyTextField.getAdapter(ParameterScriptEvent.eloIndexDialogClosing, this) });
		}

		if (this.wasClosedByOK()) {
			// A new Sord built from the data IO's entry receives the field values and goes to
			// PinIndexFieldHelper, instead of writing into the data IO's entry.
			Sord temp = new Sord(this.data.getSord());
			this.data.setDataInSord(temp, this.indexDialogMode.isModeSearch());
			PinIndexFieldHelper.setLastUserInputInMap(workspace, temp);
		}

		// A cancelled ACL propagation keeps the dialog open so the user can change the
		// permissions.
		if (wasClosedByOK() && isPropagateAclCanceled) {
			return false;
		}

		fieldChecker.clearBlocks();

		filterPanel.getFilterTextField().setText("");
		filterPanel.getFilterButton().setEnabled(false);
		this.getButtonOk().setEnabled(true);
		this.getButtonThree().setEnabled(true);
		this.getButtonThree().setVisible(false);
		setStatus("", StatusInterface.Status.NORMAL);
		return true;
	}

	private void installWindowClosingAction() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				doCancel();
			}
		});
	}

	/**
	 * Overrides the AWT hide that setVisible(false) routes through, so every way of closing runs
	 * the cleanup, and a false result keeps the window up. The auto-collapsed list is expanded
	 * first so the stored option returns to its earlier state.
	 */
	@Override
	public void hide() {
		if (restoreMaximizedMasksPanel) {
			minimizeMasksList(false);
		}
		if (isVisible()) {
			boolean close = runClosingActionAndCleanup();

			if (close) {
				super.hide();
			}
		}
	}

	/**
	 * Handles the dialog's shortcuts: F1 help, Escape, Alt+W for button three, Ctrl+L, Ctrl+S and
	 * Ctrl+K for load, save and the keyword-list box, Ctrl+Tab at the tab ends, and Ctrl+M to
	 * toggle the mask list. Already consumed events are ignored.
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
		log.debug("keyPressed");
		if (ke.isConsumed()) {
			log.debug("consumed");
			return;
		}
		Object source = ke.getSource();
		if (ke.getKeyCode() == KeyEvent.VK_F1) {
			showOnlineHelp();
		}
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Escape on a field with an open keyword popup moves focus to Cancel and back to the
			// field instead of closing the dialog.
			if (source instanceof KeywordTextField && ((KeywordTextField) source).isPopupVisible() ) {
				KeywordTextField keywordTextField = (KeywordTextField) source;
				this.getButtonAbort().requestFocusInWindow();
				keywordTextField.requestFocusInWindow();
			} else {
				// When Cancel is hidden the dialog is hidden directly; otherwise Cancel is clicked
				// on the event queue, which goes through actionPerformed to doCancel so callbacks
				// and scripts run.
				if (!getButtonAbort().isVisible()) {
					setVisible(false);
				} else {
					// asynchron schließen
					SwingUtilities.invokeLater(() -> {
						getButtonAbort().doClick();
					});
				}
			}
		}
		if (ke.isAltDown() && ke.getKeyCode() == KeyEvent.VK_W) {
			if (this.getButtonThree().isVisible()) {
				this.getButtonThree().doClick();
			}
		}
		if (ke.isControlDown() && !ke.isAltDown()) {
			if (ke.getKeyCode() == KeyEvent.VK_L && loadButton.isEnabled()) {
				loadButton.doClick();
			}
			if (ke.getKeyCode() == KeyEvent.VK_S && saveButton.isEnabled()) {
				saveButton.doClick();
			}
			if (ke.getKeyCode() == KeyEvent.VK_K && openKeywordListCheckBox.isEnabled()) {
				openKeywordListCheckBox.doClick();
			}
		}
		// Tab on the last tab, while the tab strip has focus, moves focus to the mask header;
		// Shift+Tab on the first tab does the same.
		if (ke.getKeyCode() == ctrlTab.getKeyCode() && !ke.isShiftDown()
						&& dataTabbedPane.getSelectedIndex() == dataTabbedPane.getTabCount() - 1
						&& dataTabbedPane.hasFocus()) {
			setFocusLabelPanel();
			ke.consume();
		}
		if (ke.getKeyCode() == ctrlShiftTab.getKeyCode() && ke.isShiftDown()
						&& dataTabbedPane.getSelectedIndex() == 0) {
			setFocusLabelPanel();
			ke.consume();
		}
		// Bounds are saved before collapsing and restored after expanding, since both only handle
		// the divider while the list is expanded.
		if (ke.isControlDown() && !ke.isAltDown() && ke.getKeyCode() == KeyEvent.VK_M) {
			if (!isMasksListMinimized()) {
				saveBounds();
			}

			minimizeMasksList(!isMasksListMinimized());

			if (!isMasksListMinimized()) {
				restoreBounds();
			}

			ke.consume();
		}
	}

	/**
	 * Closes every open keyword popup among the mask fields; other field types are skipped.
	 */
	public static void closeAllOpenPopups(FieldManager fieldManager) {
		log.debug("called");
		HashMap<String, JComponent> allIndexFields = fieldManager.getMaskFields();
		for (Map.Entry<String, JComponent> entry : allIndexFields.entrySet()) {
			JComponent component = entry.getValue();
			if (component instanceof KeywordTextField) {
				KeywordTextField keywordTextField = ((KeywordTextField) component);
				if (keywordTextField.isPopupVisible()) {
					keywordTextField.closePopup();
				}
			}
		}
	}

	/**
	 * Shared helper that closes open popups when the component is clicked; used by the tab area
	 * and the IO panel.
	 */
	public static MouseListener createClosePopupMouseListener(FieldManager fieldManager) {
		log.debug("called");
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				closeAllOpenPopups(fieldManager);
			}
		};
	}

	/**
	 * Shows the dialog for a dropped file.
	 */
	public boolean showDialogDrop(File file, EditInfo createdEditInfo, int newTargetId, boolean multipleInsertDnD)
					throws ShowIndexDialogCanceledException, Exception {
		// Modal new-document flow for a dropped file: any open session is resolved, the mode is
		// set for a new document with full rights, and the file extension and parent are set
		// before loading. Drag-and-drop serial insert needs function 155 to be active. On OK,
		// values go into the entry and it is stored in createdEditInfo; the return is whether
		// values changed.
		this.checkStillOpen(-1);
		currentIntrayData = null;

		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		setMode(IndexDialogMode.Mode.NEW);
		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD((multipleInsertDnD)
						&& (FunctionManager.isFctActivated(155, workspace
										.getConnectionInfo().getOptions())));
		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(true);

		indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		indexDialogMode.setReadOnly(false);
		indexDialogMode.setCanChangeMask(true);
		indexDialogMode.setCanEditKeywording(true);
		indexDialogMode.setCanChangePermissions(true);
		indexDialogMode.setHasOcrList(false);
		boolean modified = false;

		sourceFile = file;
		this.targetId = newTargetId;
		String fileName = file.getAbsolutePath();
		Sord newSord = createdEditInfo.getSord();

		// Korrekte Dateierweiterung setzen
		SordUtil.setFileExtension(newSord, this.getConnect(), fileName);
		newSord.setParentId(newTargetId);

		setSord(newSord, null);
		setNotes(null);
		setDialogVisible(true, null, false);

		if (wasClosedByOK()) {
			processMultipleIndexShortcuts();

			modified = this.data.setDataInSord(false);
			Sord sord = this.data.getSord();
			createdEditInfo.setSord(sord);

		}

		return modified;
	}

	/**
	 * In serial filing a name of just "." is replaced by "#.#"; all other names stay unchanged.
	 */
	private void processMultipleIndexShortcuts() {
		if (indexDialogMode.isMultipleInsert() || indexDialogMode.isMultipleInsertDnD()) {
			String name = data.getName();
			if (name.equals(".")) {
				data.setName("#.#");
			}
		}
	}

	/**
	 * Sets the Date field from the file and the FileName field from its name; the extension is
	 * stored only when the name could be set.
	 */
	public void setDefaultDateAndFilename(File file) {

		if (!this.fieldManager.setValue("Date", FileUtil.getIsoDate(file))) {
			log.warn("could not set file date as x_date");
		}

		if (!this.fieldManager.setValue("FileName", FileUtil.getName(file.getName()))) {
			log.warn("could not set name of file as filename");
		} else {
			this.data.setFileExt(FileUtil.getExt(file));
		}

	}

	/**
	 * Fills Name from the file name without extension, only when Name is empty, so typed names are
	 * kept.
	 */
	public void setDefaultName(String fileName) {

		if (this.fieldManager.getValue("Name").equals("")) {
			String name = FileUtil.getNameWithoutExtension(fileName);
			log.debug("set filename as : [" + name + "]");
			if (!this.fieldManager.setValue("Name", name)) {
				log.warn("could not set filename as name");
			}
		}

	}


	/**
	 * Shows the dialog for the given sord.
	 */
	public boolean showDialogSord(Sord sord, boolean modal, String dialogTitle)
					throws ShowIndexDialogCanceledException, Exception {
		// Delegates with allowEmpty false and no callbacks.
		return showDialogSord(sord, modal, false, dialogTitle, null, null);
	}

	/**
	 * Shows the dialog for the given sord with script callbacks for OK and cancel.
	 */
	public boolean showDialogSord(Sord sord, boolean modal, String dialogTitle, Object okCallbackMethod,
					Object cancelCallbackMethod) throws ShowIndexDialogCanceledException, Exception {
		return showDialogSord(sord, modal, false, dialogTitle, okCallbackMethod, cancelCallbackMethod);
	}

	/**
	 * Shows the dialog for the given sord with script callbacks for OK and cancel.
	 */
	public boolean showDialogSord(Sord sord, boolean modal, boolean allowEmpty, String dialogTitle,
					Object okCallbackMethod, Object cancelCallbackMethod)
					throws ShowIndexDialogCanceledException, Exception {
		// Entries with id not above zero open in new mode with full rights. Others open in edit
		// mode, where access bit 2 enables keyword editing and bit 0x20 together with the global
		// right enables permission changes. SET_DATA only copies values into the entry; modal
		// calls return true when OK was pressed and values changed, non-modal calls return false
		// at once.
		this.checkStillOpen(-1);
		currentIntrayData = null;

		sourceFile = null;

		this.okCallbackMethod = okCallbackMethod;
		this.cancelCallbackMethod = cancelCallbackMethod;

		if (sord.getId() <= 0) {
			setMode(IndexDialogMode.Mode.NEW);
			indexDialogMode.setCanChangePermissions(true);
			indexDialogMode.setCanEditKeywording(true);
			indexDialogMode.setReadOnly(false);
		} else {
			setMode(IndexDialogMode.Mode.EDIT);
			indexDialogMode.setReadOnly(false);
			indexDialogMode.setCanEditKeywording((sord.getAccess() & 2) != 0);
			indexDialogMode
							.setCanChangePermissions(getConnect().hasChangePermissionsRight()
											&& (sord.getAccess() & 0x20) == 32);
			indexDialogMode.setHasAdditionalInfo(false);
		}
		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD(false);
		indexDialogMode.setAllowEmpty(allowEmpty);
		indexDialogMode.setModal(modal);

		if (SordUtil.isDocument(sord))
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		else
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.FOLDER);
		indexDialogMode.setCanChangeMask(true);
		indexDialogMode.setHasOcrList(false);
		indexDialogMode.setClosingAction(IndexDialogMode.ClosingAction.SET_DATA);
		setSord(sord, null);
		setNotes(null);

		setDialogVisible(modal, dialogTitle, false);

		if (modal) {
			return this.runClosingAction() && this.wasClosedByOK();
		} else {
			return false;
		}

	}

	/**
	 * Shows the dialog for an intray document. Parameter
	 * onlyPermissionsMode: view all permissions but do not change anything
	 * except permissions
	 */
	public boolean showDialogIntray(IntrayData intrayData, boolean modal, boolean isMultipleInsert,
					boolean showAcceptAndNextButton, boolean onlyPermissionsMode, boolean fireChangeEvent)
					throws ShowIndexDialogCanceledException, Exception {
		// Indexes an intray file in new-document mode; closing saves to the intray, with or
		// without a change event. Button three becomes apply-and-next only for non-modal calls
		// with that flag. OCR words become suggestions, and an undo action is created before the
		// dialog is shown; modal calls return the closing action's result.
		this.checkStillOpen(-1);

		setMode(IndexDialogMode.Mode.NEW);

		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		indexDialogMode.setMultipleInsert(isMultipleInsert);
		indexDialogMode.setMultipleDocsInsertDnD(false);
		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(modal);

		indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		indexDialogMode.setReadOnly(false);
		indexDialogMode.setCanChangeMask(true);
		indexDialogMode.setCanEditKeywording(true);
		indexDialogMode.setCanChangePermissions(true);
		indexDialogMode.setHasOcrList(true);
		if (fireChangeEvent) {
			indexDialogMode.setClosingAction(IndexDialogMode.ClosingAction.SAVE_INTRAY_FIRE_CHANGE);
		} else {
			indexDialogMode.setClosingAction(IndexDialogMode.ClosingAction.SAVE_INTRAY);
		}
		if (!modal && showAcceptAndNextButton) {
			buttonThree.setText(indexDialogText.getString("ApplyAndNextButtonLabel"));
			buttonThree.setVisible(true);
		}
		currentIntrayData = intrayData;
		sourceFile = currentIntrayData.getFile();

		// OCR-Wörter
		fieldFactory.setOcrList(null);
		// OCR words are wrapped as suggestion items; any error is logged and the list stays null,
		// as set just before.
		if (currentIntrayData.hasOcrData()) {
			try {
				ArrayList<WordsListItem> ocrList = new ArrayList<WordsListItem>();

				Iterator<String> iter = currentIntrayData.getOcrWords().iterator();
				while (iter.hasNext()) {
					String ocrWord = iter.next();
					WordsListItem item = new WordsListItem(WordsList.WordsListItemType.OCR_WORD, ocrWord);

					ocrList.add(item);
				}
				fieldFactory.setOcrList(ocrList);
			} catch (Exception exc) {
				log.error("Exception: ", exc);
			}
		}
		// A file without indexing gets a fresh entry built from the file with parent -1, while an
		// already indexed one keeps its entry with parent set to 0.
		if (!currentIntrayData.hasIndexing()) {
			currentIntrayData.getEditInfo().setSord(
							IntrayData.createEditInfo(currentIntrayData.getFile(), -1, workspace).getSord());
		} else {
			currentIntrayData.getEditInfo().getSord().setParentId(0);
		}

		setSord(currentIntrayData.getEditInfo().getSord(), currentIntrayData.getFormData());
		setNotes(currentIntrayData.getEditInfo().getNotes());

		Sord sord = intrayData.getEditInfo().getSord();
		DocMask docMask = indexDialogMode.getActiveDocMask();
		// Remaps onto the same mask to fill empty keys with defaults, inherited or file-derived
		// values after the entry is loaded.
		sord.setObjKeys(updateMaskObjKeys(sord.getObjKeys(), docMask, docMask));

		if (onlyPermissionsMode) {
			updateCompForOnlyPermMode();
		}

		// To support undo
		try {
			undoEditIndexIntray = new UndoEditIndexIntrayAction(workspace, currentIntrayData,
							this.currentIntrayData.hasIndexing());
		} catch (RemoteException rex) {
			log.warn("could not create undoAction : ", rex);
			MessageDialog.showException(workspace, rex, "CreateUndoActionErrorTitel", "CreateUndoActionErrorText");
			undoEditIndexIntray = null;
		}

		String dialogTitle = null;

		// Serial filing fills Name with "#.#", Date with "#D#" and fields of lines with a special
		// value with "#I#".
		if (isMultipleInsert) {
			dialogTitle = indexDialogText.getString("DialogTitleMultipleInsert");
			// für das Parsen
			KeywordTextField nameField = (KeywordTextField) this.fieldManager.get("Name");
			nameField.setText("#.#");
			DateTextField dtf = (DateTextField) this.fieldManager.get("Date");
			dtf.setText("#D#");
			for (DocMaskLine line : docMask.getLines()) {
				if (FctDirectInsertIntoArchive.hasSpecialValue(line)) {
					JComponent field = this.fieldManager.get(FieldManager.getObjKeyIdString(line.getId()));
					if (field instanceof KeywordTextField) {
						((KeywordTextField) field).setText("#I#");
					}

				}
			}
		}

		setDialogVisible(modal, dialogTitle, onlyPermissionsMode);

		if (modal) {
			return this.runClosingAction();
		} else {
			return false;
		}
	}

	public IndexDataIO getDataIO() {
		return data;
	}

	/**
	 * Called when you create a new ELO object. Show dialog with ok and cancel
	 * button
	 */
	public boolean showDialogNewEntry(Sord sord, String dialogTitle)
					throws ShowIndexDialogCanceledException, Exception {
		// Delegates with mask changes allowed and the full tab set.
		return showDialogNewEntry(sord, dialogTitle, true, false);
	}

	/**
	 * Called when you create a new ELO object. Show dialog with ok and cancel
	 * button
	 */
	public boolean showDialogNewEntry(Sord sord, String dialogTitle, boolean changeMask, boolean onlyBasicData)
					throws ShowIndexDialogCanceledException, Exception {
		// Modal new-entry flow. Without changeMask the list is collapsed; onlyBasicData also
		// blocks permission changes. Folders without a name get the localized default; the return
		// is whether values changed on OK.
		this.checkStillOpen(-1);
		currentIntrayData = null;

		sourceFile = null;

		setMode(IndexDialogMode.Mode.NEW);

		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		indexDialogMode.setShowOnlyBasicData(onlyBasicData);
		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD(false);
		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(true);
		indexDialogMode.setReadOnly(false);
		indexDialogMode.setCanChangeMask(changeMask);
		if (!changeMask) {
			minimizeMasksList(true);
		}
		indexDialogMode.setCanEditKeywording(true);
		indexDialogMode.setCanChangePermissions(!onlyBasicData);
		indexDialogMode.setHasOcrList(false);
		if (SordUtil.isDocument(sord))
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		else {
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.FOLDER);

			if (sord.getName() == null || sord.getName().length() == 0) {
				sord.setName(indexDialogText.getString("NewFolder"));
			}
		}
		boolean modified = false;
		setNotes(null);
		setSord(sord, null);

		// The dialog listens to keys in the Name field and its text is selected, so typing
		// replaces it.
		KeywordTextField nameField = (KeywordTextField) this.fieldManager.get("Name");
		if (nameField != null) {
			nameField.addKeyListener(this);
			nameField.selectAll();
		}
		setDialogVisible(true, dialogTitle, false);
		if (this.wasClosedByOK()) {
			modified = this.data.setDataInSord(false);
		}
		return modified;
	}

	/**
	 * Called first by every show method. If the dialog is still open with changed values, a dialog
	 * offers save (1, enabled like OK), discard (2) or neither, which throws
	 * ShowIndexDialogCanceledException so the caller stops. The window is hidden unless the
	 * pending press was button three, and hiding runs the closing action; objId above -1 clears
	 * that object's edit-info cache.
	 */
	private void checkStillOpen(int objId) throws ShowIndexDialogCanceledException, Exception {
		log.debug("called");
		if (this.isVisible()) {
			boolean modified = this.data.setDataInSord(false);
			boolean hide = !(buttonPressed == Button.THREE);

			if (modified) {
				CommandLinkDialog indexStillOpenDlg = CommandLinkDialog.createDialog(workspace,
								"IndexDialogStillOpen", MessageDialog.ICON_EXCLAMATION, 2);

				indexStillOpenDlg.replaceTextPlaceHolder(this.data.getSord().getName());
				indexStillOpenDlg.setIconImage(1, "SaveIndexChanges");
				indexStillOpenDlg.setCommandButtonEnabled(1, this.getButtonOk().isEnabled());
				indexStillOpenDlg.setIconImage(2, "DiscardIndexChanges");
				int pressedDlgButton = indexStillOpenDlg.showAndGetCommand();
				// Choice 1 keeps the changes by recording OK, so the following hide saves them.
				if (pressedDlgButton == 1) {
					data.setModified(modified);
					buttonPressed = Button.OK;
				} else if (pressedDlgButton == 2) {
					buttonPressed = null;
				} else {
					throw new ShowIndexDialogCanceledException();
				}
			} else {
				buttonPressed = null;
			}

			if (hide) {
				hide();
				if (objId > -1) {
					workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(objId));
				}
			}

			// A propagation dialog cancelled during that close also stops the new show request.
			if (isPropagateAclCanceled) {
				throw new ShowIndexDialogCanceledException();
			}
		}
	}

	private boolean runClosingAction() throws InvalidKeyException, IOException, CanceledByScriptException,
					DecryptCanceledException, NavigationViewNotFoundException, Exception {
		log.debug("called");

		// Runs the serial-filing name rule first, dispatches on the closing action chosen by the
		// show method, then fires the closing script event; the return is the action's result.
		processMultipleIndexShortcuts();
		boolean result = false;

		switch (indexDialogMode.getClosingAction()) {

		case SAVE_SORD:
			result = runClosingSaveSord();
			break;

		case SAVE_INTRAY:
			result = runClosingSaveIntray(false);
			break;

		case SAVE_INTRAY_FIRE_CHANGE:
			result = runClosingSaveIntray(true);
			break;

		case SET_DATA:
			boolean modifiedData = false;
			if (wasClosedByOK()) {
				modifiedData = data.setDataInSord(false);
			}
			result = modifiedData;
			break;
		default:
			log.error("unknown closingAction");
			result = false;
			break;
		}
		workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloIndexDialogClosing,
						new Object[] { ObjKeyTextField.getAdapter(ParameterScriptEvent.eloIndexDialogClosing, this) });
		return result;
	}

	/**
	 * Saves an edited entry and returns whether it was checked in. A read-only dialog unlocks the
	 * additional-info map and checks in without changes. Otherwise additional info is saved on OK
	 * or unlocked on Cancel, the ACL propagation choice is handled, and the entry is checked in
	 * with undo recorded for changes; remote errors are shown and return false.
	 */
	private boolean runClosingSaveSord() throws RemoteException {
		long startk = System.currentTimeMillis();
		boolean state = false;

		try {
			boolean modified = wasClosedByOK() && data.setDataInSord(false);
			log.debug("modified: " + modified);

			if (indexDialogMode.isReadOnly()) {
				if (workspace.getConnectionInfo().hasAdditionalInfoRight() && indexDialogMode.canEditKeywording()) {
					getTabs().getAdditionalInfoPanel().unlockCurrentMap();
				}
				checkIn(false, false);
				state = true;
			} else {
				if (workspace.getConnectionInfo().hasAdditionalInfoRight() && indexDialogMode.canEditKeywording()) {
					if (wasClosedByOK()) {
						getTabs().getAdditionalInfoPanel().saveCurrentKeyValues();
					} else {
						getTabs().getAdditionalInfoPanel().unlockCurrentMap();
					}
				}

				isPropagateAclCanceled = false;
				boolean checkInDone = false;
				// The propagation dialog appears only for changed ACLs on an entry with children,
				// other than the entry with id 1.
				if (modified && data.isAclModified() && data.hasChildren() && data.getSord().getId() !=1) {
					// modifyACL-Dialog anzeigen
					boolean ok = getTabs().getPermissionsPanel().propagateAclShowDialog(workspace, data.getSord());
					// Propagate checks in without the ACL and then runs the propagation; keep
					// stores the chosen option and lets the normal check-in write the ACL; cancel
					// only unlocks the entry and sets the flag that keeps the dialog open.
					if (ok) {
						int propPermissOption = getTabs().getPermissionsPanel().getPropagateOption();
						boolean propagatePermissions = (propPermissOption != 0);
						if (propagatePermissions) {
							checkIn(modified, false);
							state = true;
							checkInDone = true;
							getTabs().getPermissionsPanel().propagateAclExecute();
						} else {
							// Option speichern
							workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.PassPermissionsOption",
											propPermissOption);
						}
					} else {
						isPropagateAclCanceled = true;
						final SordC sordC = getConnect().getConst().getSORD();
						workspace.getConnectionInfo().getIx()
										.checkinSord(data.getSord(), sordC.getMbOnlyUnlock(), LockC.YES);
						state = false;
					}
				}

				if (!isPropagateAclCanceled) {
					if (!checkInDone) {
						checkIn(modified, true);
						state = true;
					}
					// Undo is saved only for changed entries; access or not-found errors are
					// logged and the save still counts as done.
					if (modified && undoEditIndex != null) {
						try {
							undoEditIndex.setTimeStamp();
							FctUndo.save(this.workspace, undoEditIndex, this.fctText);
							workspace.updateEnabledFunctions();
						} catch (AccessDeniedException | NotFoundException e) {
							log.warn("could not save undo, exception : ", e);
						}

					}
				}
			}

		} catch (RemoteException rex) {
			handleRemoteException(rex);
			state = false;
		}
		long timek = System.currentTimeMillis() - startk;
		log.debug("time checkin : " + timek);
		return state;
	}

	private boolean runClosingSaveIntray(boolean fireChangeEvent) throws InvalidKeyException, IOException,
					CanceledByScriptException, DecryptCanceledException, NavigationViewNotFoundException, Exception {
		// On OK the values go into the intray item, which is saved locally; undo is recorded and,
		// when the option is set and this is not serial filing, automated archiving runs for this
		// item. The intray view is repainted when it is active, and the method returns true in
		// every case.
		if (wasClosedByOK()) {
			data.setDataInSord(false);
			Sord sord = data.getSord();
			
			currentIntrayData.getEditInfo().setSord(sord);
			this.currentIntrayData.setIndexing(true);
			currentIntrayData.setFormData(data.getFormData());

			getConnect().getIntrayManager().saveIntrayDataLocal(currentIntrayData, fireChangeEvent);

			// Element ins Undo ablegen
			if (undoEditIndexIntray != null) {
				FctUndo.save(workspace, undoEditIndexIntray, fctText);
				workspace.updateEnabledFunctions();
			}

			if (workspace.getConnectionInfo().getOptions()
							.getBoolean("EloJ.B.IntrayAutomatedArchivingAfterIndexing")) {
				if (!this.indexDialogMode.isMultipleInsert()) {
					List<IntrayData> currIntrayDataList = new ArrayList<IntrayData>();
					currIntrayDataList.add(currentIntrayData);
					new FctAutomatedArchiving(workspace).runAutomatedArchiving(currIntrayDataList);
				}
			}

			Component navView = workspace.getNavigationBar().getActive().getDisplayComponent();
	
		if (navView instanceof IntrayList) {
			navView.repaint();
			}

		}
		return true;
	}

	/**
	 * Checks out the object and shows the dialog for it. Parameter
	 * onlyPermissionsMode: view all permissions but do not change anything
	 * except permissions
	 * 
	 */
	public boolean showDialog(int objId, boolean modal, boolean readOnlyState, boolean onlyPermissionsMode)
					throws ShowIndexDialogCanceledException, Exception {
		// Fenster nach vorne holen
		this.toFront();
		// Checks the object out and shows it for editing; passing objId lets checkStillOpen clear
		// that object's edit-info cache. Without index and ACL rights the object opens read-only,
		// otherwise it is checked out; a null result returns false. Modal calls return the closing
		// action's result.
		checkStillOpen(objId);
		currentIntrayData = null;
		sourceFile = null;

		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD(false);

		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(modal);
		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		long start = System.currentTimeMillis();

		// The checkout state is created and saved before checkout, and checkIn later uses it to
		// undo the lock.
		checkoutState = new CheckoutState(objId, this.getConnect());
		checkoutState.saveCheckoutState();

		boolean loadMarkerColors = false;

		Checkout checkout = new Checkout(workspace, checkoutState);
		EditInfo edi;
		if (!checkoutState.canChangeIndex() && !checkoutState.canChangeACL()) {
			log.debug("no write-right for objId " + objId + ", opening indexDialog read-only");
			edi = checkout.openReadonly(objId, loadMarkerColors);
		} else {
			edi = checkout.checkOut(objId, loadMarkerColors);
			if (edi != null) {
				// A lock held by the current user clears the other-user flag.
				if (edi.getSord().getLockIdSord() == workspace.getConnectionInfo().getActiveUserId()) {
					checkoutState.setWasCheckedOutByOtherUser(false);
				}
			}
		}

		if (edi == null)
			return false;

		setMode(IndexDialogMode.Mode.EDIT);
		indexDialogMode.setReadOnly(readOnlyState);
		indexDialogMode.setCanChangePermissions(checkoutState.canChangeACL()
						&& getConnect().hasChangePermissionsRight());
		indexDialogMode.setClosingAction(IndexDialogMode.ClosingAction.SAVE_SORD);

		// A read-only archiving mode blocks mask and keyword changes; otherwise the change-mask
		// right and the index right decide.
		if (checkoutState.isArchivingModeReadonly()) {
			indexDialogMode.setCanChangeMask(false);
			indexDialogMode.setCanEditKeywording(false);
		} else {
			indexDialogMode.setCanChangeMask(getConnect().hasChangeMaskRight());
			indexDialogMode.setCanEditKeywording(checkoutState.canChangeIndex());
		}
		indexDialogMode.setHasOcrList(false);
		if (SordUtil.isDocument(edi.getSord())) {
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		} else {
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.FOLDER);
		}

		setSord(edi.getSord(), null);
		setNotes(checkout.loadNotes(edi));

		// Read-only is applied after setSord, so it overrides any field enabling done while
		// loading.
		checkoutState.setCheckoutWithoutLock(checkout.isReadOnly());
		this.setReadOnly(checkout.isReadOnly() || indexDialogMode.isReadOnly());

		// Additional info is loaded only for users with that right.
		if (workspace.getConnectionInfo().hasAdditionalInfoRight()) {

			getTabs().getAdditionalInfoPanel().setAdditionalInfo(objId);
		}
		if (onlyPermissionsMode) {
			updateCompForOnlyPermMode();
		}
		// To support undo
		try {
			undoEditIndex = new UndoEditIndexAction(workspace, edi.getSord());
		} catch (RemoteException rex) {
			log.warn("could not create undoAction : ", rex);
			MessageDialog.showException(workspace, rex, "CreateUndoActionErrorTitel", "CreateUndoActionErrorText");
			undoEditIndex = null;
		}
		// The object is added to the recent-entries list before the dialog is shown.
		LastUsedSordsHelper.addLastUsedSord(workspace, edi.getSord());
		long time = System.currentTimeMillis() - start;
		log.debug("time : " + time);

		setDialogVisible(modal, null, onlyPermissionsMode);

		if (modal) {
			return this.runClosingAction();
		} else {
			return false;
		}
	}

	/**
	 * Switches to the permissions-only layout: only the tabs are shown, the IO bar is removed, the
	 * root entry (id 1) loses its content tabs, and the permissions tab is selected.
	 */
	private void updateCompForOnlyPermMode() {
		log.debug("called");
		this.setWorkPanel(tabsAndButtonsPanel);
		setIoPanelVisible(false);

		// root element
		if (data.getSord().getId() == 1) {
			setCompForRootPermissionsVisible(false);
		}

		activatePermissionsTab();
	}

	/**
	 * Finds the permissions tab by its localized title and selects the first match; nothing
	 * changes when none matches.
	 */
	private void activatePermissionsTab() {
		log.debug("called");
		JTabbedPane tabbedPane = getDataTabbedPane();

		int tabCount = tabbedPane.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			String currTabName = tabbedPane.getTitleAt(i);
			if (currTabName.equals(indexDialogText.getString("PermissionData"))) {
				tabbedPane.setSelectedIndex(i);
				return;
			}
		}
	}

	@Override
	public PermissionsPanel getPermissionsPanel() {
		return getTabs().getPermissionsPanel();
	}

	/**
	 * Search flow returning a FindInfo on OK or null on cancel. The search options panel and mask
	 * list are set up before the mask is chosen, since the last fallback reads the filtered list.
	 * A fresh empty entry is used, and SearchInResults is enabled only when a searchId is given.
	 */
	public FindInfo showSearchDialog(String searchId) throws ShowIndexDialogCanceledException, Exception {
		this.checkStillOpen(-1);
		currentIntrayData = null;
		sourceFile = null;

		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		objKeyCache.clear();
		setMode(IndexDialogMode.Mode.SEARCH);

		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD(false);
		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(true);

		indexDialogMode.setMaskType(IndexDialogMode.MaskType.SEARCH);
		indexDialogMode.setReadOnly(false);
		indexDialogMode.setHasOcrList(false);
		indexDialogMode.setCanChangeMask(true);
		indexDialogMode.setCanEditKeywording(true);
		tabs.getSearchOptionsPanel();
		setupMaskNames();

		minimizeMasksList(isMasksListMinimized());
		setIoPanelVisible(true);

		// The last confirmed search mask comes first; otherwise the option default, the built-in
		// default and the new-document mask are tried, each accepted only if readable and a search
		// mask, before the first filtered mask.
		int maskId = lastUsedSearchMask;
		if (maskId == -1) {
			maskId = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.DefaultSearchMask");
			MaskName maskName = workspace.getConnectionInfo().getListCache().getMaskName(maskId);
			if (maskName == null || !AclUtil.canRead(maskName.getAccess()) || !maskName.isSearchMask()) {
				int defaultSearchMask = OptionsDefaults.getMaskId("EloJ.I.DefaultSearchMask", this.getConnect());
				maskName = workspace.getConnectionInfo().getListCache().getMaskName(defaultSearchMask);
				if (maskName == null || !AclUtil.canRead(maskName.getAccess()) || !maskName.isSearchMask()) {
					maskId = getConnect().getListCache().getNewDocumentMask().getId();
					maskName = workspace.getConnectionInfo().getListCache().getMaskName(maskId);
					if (maskName == null || !AclUtil.canRead(maskName.getAccess()) || !maskName.isSearchMask()) {
						maskId = getFilteredMaskNames(null).get(0).getId();
					}
				}
			}
		}
		setDocMask(getConnect().getListCache().getDocMask(maskId));
		Sord sord = new Sord();
		SordDetails sd = new SordDetails();
		sord.setDetails(sd);

		data.setSord(sord);

		JCheckBox searchIdCb = (JCheckBox) fieldManager.get("SearchInResults");

		if (searchId != null) {
			searchIdCb.setEnabled(true);
		} else {
			searchIdCb.setEnabled(false);
		}
		// Fields are cleared after the mask is applied, then the search option defaults are set.
		fieldManager.clear();
		tabs.getSearchOptionsPanel().setDefaults();

		// scripting
		afterMaskChanged();

		setDialogVisible(true, null, false);
		if (this.wasClosedByOK()) {
			// On OK the mask is remembered for the next search and the query is built for the last
			// selected archive folder and added to the fill history.
			lastUsedSearchMask = indexDialogMode.getActiveDocMask().getId();

			data.setDocMaskInSord(sord, indexDialogMode.getActiveDocMask());
			int lastSelectedArchiveFolderId = workspace.getNavigationBar().getLastSelectedArchiveFolder();

			FindInfo findInfo = data.getFindInfo(this, lastSelectedArchiveFolderId, searchId);
			fillAction.addQuery(findInfo);

			return findInfo;
		} else {
			return null;
		}
	}

	/**
	 * Called when you create a search
	 */
	public boolean showSearchDialog(Sord sord, String dialogTitle) throws ShowIndexDialogCanceledException, Exception {
		// Edits a stored search definition in search mode with a document or folder mask type; the
		// return is whether values changed on OK.
		this.checkStillOpen(-1);
		currentIntrayData = null;

		sourceFile = null;

		this.cancelCallbackMethod = null;
		this.okCallbackMethod = null;

		setMode(IndexDialogMode.Mode.SEARCH);

		indexDialogMode.setMultipleInsert(false);
		indexDialogMode.setMultipleDocsInsertDnD(false);
		indexDialogMode.setAllowEmpty(false);
		indexDialogMode.setModal(true);
		indexDialogMode.setReadOnly(false);
		indexDialogMode.setCanChangeMask(true);
		indexDialogMode.setCanEditKeywording(true);
		indexDialogMode.setCanChangePermissions(true);
		indexDialogMode.setHasOcrList(false);
		if (SordUtil.isDocument(sord))
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.DOCUMENT);
		else {
			indexDialogMode.setMaskType(IndexDialogMode.MaskType.FOLDER);
		}

		String idate = sord.getIDateIso();
		// A range "from...to" is split: for "A...B" the entry gets "A" before loading and
		// InternalDate-to gets "B" afterwards, since setSord would overwrite that field; without
		// "..." the date stays unchanged.
		int splitPos = idate.indexOf("...");

		if (splitPos >= 0) {
			sord.setIDateIso(idate.substring(0, splitPos));
		}
		boolean modified = false;
		setNotes(null);
		setSord(sord, null);

		if (splitPos >= 0) {
			DateTextField dtf = (DateTextField) this.fieldManager.get("InternalDate-to");
			dtf.setIsoDate(idate.substring(splitPos + 3));
		}

		KeywordTextField nameField = (KeywordTextField) this.fieldManager.get("Name");
		nameField.selectAll();

		setDialogVisible(true, dialogTitle, false);
		if (wasClosedByOK()) {
			modified = data.setDataInSord(true);
		}

		return modified;
	}

	/**
	 * sets the dialog title
	 */
	private void setDialogTitle(String dialogTitle) {
		// A new document gets its fixed title even when dialogTitle is given; in other non-search
		// modes the given title is used, or the default when null.
		if (indexDialogMode.isModeSearch()) {
			setTitle(indexDialogText.getString("DialogTitleSearch"));
		} else {
			if (indexDialogMode.isModeNew() && indexDialogMode.isDocumentMask()) {
				setTitle(indexDialogText.getString("DialogTitleNewDocument"));
			} else if (dialogTitle == null) {
				setTitle(indexDialogText.getString("DialogTitleIndex"));
			} else {
				setTitle(dialogTitle);
			}
		}
	}

	/**
	 * Runs the cancel callback with "CANCEL", then the cancel-start script event. A script skip
	 * keeps the dialog open, clears the skip flag and refocuses, though the callback has already
	 * run. Otherwise ABORT is recorded, the dialog hides, and the entry's edit-info cache is
	 * cleared for ids above -1.
	 */
	public void doCancel() {
		log.debug("ABORT");
		if (cancelCallbackMethod instanceof ScriptRunner.CallbackContext) {
			ScriptRunner.runCallback((ScriptRunner.CallbackContext) cancelCallbackMethod, new Object[] { "CANCEL" });
		} else if (cancelCallbackMethod instanceof String) {
			String callbackEvent = (String) cancelCallbackMethod;
			if (callbackEvent.length() > 0) {
				workspace.getScripting().callScriptMethode(callbackEvent, "CANCEL");
			}
		}
		ParameterScriptEvent cancelEvent = ParameterScriptEvent.eloIndexDialogCancelStart;
		ScriptResult scriptResult = workspace.getScripting().callScriptFunction(cancelEvent,
						new Object[] { ObjKeyTextField.getAdapter(cancelEvent, this) });
		if (scriptResult.isSkip()) {
			log.info("CANCEL aborted by scripting");
			workspace.getScripting().getRunner().setSkipUntilNextStart(false);
			buttonPressed = null;
			this.setFirstFocus();
			return;
		} else {

			buttonPressed = Button.ABORT;
			workspace.setActionKey(ActionKeys.LEFT_MASK_WITH_CANCEL);

			setVisible(false);

			if (currentSord != null && currentSord.getId() > -1) {
				workspace.getConnectionInfo().getListCache()
							.clearEditInfoCache(Integer.toString(currentSord.getId()));
			}
			workspace.setActionKey(ActionKeys.MASK_CLOSING);
		}
	}

	/**
	 * Checks the input and closes the dialog with OK.
	 * 
	 * @param setInvisible
	 *            if true, the dialog is hidden afterwards, otherwise only the
	 *            closing action is run.
	 */
	public void doOK(boolean setInvisible) {
		// Validation steps run in order, each returning early on cancel: first blocked field,
		// own-rights check, changed expiry date, missing personal data in new mode, and switching
		// to archiving mode 2002. Then the OK callback and script event can skip closing. Column
		// widths are saved whenever the warnings pass, a script skip included.
		log.debug("OK");

		// A blocked field is reported by its mask line name for ids starting with "ID" and by its
		// localized label otherwise, then focused, and the dialog stays open.
		if (fieldChecker.hasBlockedFields()) {
			String fieldid = fieldChecker.getFirstBlockedFieldId();
			String fieldName = fieldid.startsWith("ID") ? maskMaskLines.get(fieldid).getName() : indexDialogText
							.getString(fieldid);
			String errorStateMessage = de.brivetor.client.guiutil.StringUtils.insertParameter(
							indexDialogText.getString("WrongIndexField"), fieldName);
			setStatusAndOk(errorStateMessage, StatusInterface.Status.YELLOW);

			fieldManager.get(fieldid).requestFocus();
		} else {
			if (!indexDialogMode.isModeSearch()) {
				String parentId = Integer.toString(data.getSord().getParentId());
				// In new mode the rights are checked against targetId as parent, since the entry
				// has no stored parent yet; an entry without a positive id passes a null object
				// id.
				if (indexDialogMode.isModeNew()) {
					parentId = Integer.toString(targetId);
				}
				int objId = data.getSord().getId();
				String objIdString = null;
				if (objId > 0) {
					objIdString = Integer.toString(objId);
				}

				if (!this.tabs.getPermissionsPanel().isReadOnly()) {
					if (!PermissionsHelper.checkOwnRights(workspace, this, this.tabs.getPermissionsPanel()
							.getSelectedItems().toArray(new AclItem[0]), objIdString, parentId)) {
						return;
					}
				}
			}

			boolean showExpDateWarning = getConnect().getOptions().getBoolean("EloJ.B.ShowExpiredDateWarning");
			if (!indexDialogMode.isModeSearch() && showExpDateWarning) {
				String prevDelDateIso = data.getSord().getDelDateIso();
				String newDelDateIso = tabs.getIndexOptionsPanel().getDelDateTextField().getIsoDate();
				// The field gives an 8-digit date, while the entry stores 14 digits, so six zeros
				// are appended before the comparison.
				if (newDelDateIso.length() > 0) {
					newDelDateIso = newDelDateIso + "000000";
				}

				// Warnung wird nur angezeigt, wenn Verfalldatum geändert wurde.
				if (newDelDateIso.length() > 0 && !newDelDateIso.equals(prevDelDateIso)) {
					ExpiryDateMessageDialog expDateSwitchDlg = ExpiryDateHelper.getExpiryDateMessageDialog(workspace,
									newDelDateIso, indexDialogText);
					expDateSwitchDlg.setVisible(true);
					if (!expDateSwitchDlg.wasClosedByOK()) {
						log.info("closing of dialog aborted because of CANCEL in ExpiryDateMessageDialog");
						return;
					}
				}
			}

			// Warnung, wenn Feld UID oder Archivierungsfrist leer
			// (nur bei Neuanlage von Sord)
			boolean showPersonalDataWarning = indexDialogMode.isModeNew()
							&& getConnect().getOptions().getBoolean("EloJ.B.ShowNoPersonalDataWarning");
			// Pressing the first command or closing the dialog aborts OK; ticking the deactivate
			// option turns the warning off even when OK is aborted.
			if (showPersonalDataWarning
							&& (fieldManager.getValue("PersonalDataDeleteAt").isEmpty() || fieldManager.getValue(
											"PersonalDataUID").isEmpty())) {
				CommandLinkDialog canceledIndexingDlg = CommandLinkDialog.createDialog(workspace,
								"NoPersonalData", MessageDialog.ICON_QUESTION, 2);
				canceledIndexingDlg.setDeactivatableSaveSelection(false);
				int pressedButton = canceledIndexingDlg.showAndGetCommand();
				if (canceledIndexingDlg.isDeactivated()) {
					getConnect().getOptions().setBoolean("EloJ.B.ShowNoPersonalDataWarning", false);
				}
				if (pressedButton <= 1) {
					log.info("closing of dialog aborted because of CANCEL in NoPersonalDataWarning");
					return;
				}
			}

			// Warnung, wenn das Dokument revisionssicher gespeichert wird.
			boolean showReadOnlyDocWarn = getConnect().getOptions().getBoolean("EloJ.B.ShowReadOnlyDocWarning");
			if (SordUtil.isDocument(currentSord) && !indexDialogMode.isModeSearch() && showReadOnlyDocWarn) {
				int prevArchMode = data.getSord().getDetails().getArchivingMode();
				int newArchMode = tabs.getIndexOptionsPanel().getSelectedArchivingMode();
				if (newArchMode == 2002 && newArchMode != prevArchMode) {
					ReadOnlyDocMessageDialog readOnlyDocDialog = ReadOnlyDocHelper.getReadOnlyDocDialog(workspace,
									indexDialogText);
					readOnlyDocDialog.setVisible(true);
					if (!readOnlyDocDialog.wasClosedByOK()) {
						log.info("closing of dialog aborted because of CANCEL in ReadOnlyDocMessageDialog");
						return;
					}
				}
			}

			boolean callbackSkip = false;
			if (okCallbackMethod instanceof ScriptRunner.CallbackContext) {
				Object result = ScriptRunner.runCallback((ScriptRunner.CallbackContext) okCallbackMethod,
								new Object[] { "OK" });
				// A callback returning a negative number, for example -1, skips closing; any other
				// result lets it go on.
				callbackSkip = result instanceof Number && ((Number) result).intValue() < 0;
			} else if (okCallbackMethod instanceof String) {
				String callbackEvent = (String) okCallbackMethod;
				if (callbackEvent.length() > 0) {
					callbackSkip = workspace.getScripting().callScriptMethode(callbackEvent, "OK");
				}
			}
			ParameterScriptEvent okEvent = ParameterScriptEvent.eloIndexDialogOkStart;
			ScriptResult scriptResult = workspace.getScripting().callScriptFunction(okEvent,
							new Object[] { ObjKeyTextField.getAdapter(okEvent, this) });
			if (callbackSkip || scriptResult.isSkip()) {
				log.info("OK aborted by scripting");
				workspace.getScripting().getRunner().setSkipUntilNextStart(false);
				buttonPressed = null;
			} else if (isVisible()) {

				// OK runs through invokeLater, so the window may have closed meanwhile; with
				// button three, the selected intray row is remembered so the next row opens after
				// saving, and any failure falls back to -1, meaning none.
				int oldIdxOfSelIntrayData;
				try {
					IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);

					oldIdxOfSelIntrayData = buttonPressed.equals(Button.THREE) ? 
									((IntrayList) intray.getDisplayComponent()).getSelectionModel().getMinSelectionIndex()
									: -1;
				} catch (Exception exc) {
					log.warn("failed to set next selection in intray", exc);
					oldIdxOfSelIntrayData = -1;
				}

				final int intraySelectNextIndex = oldIdxOfSelIntrayData;
				// OK is recorded before closing, which resetAndOpenNext requires.
				buttonPressed = Button.OK;
				this.workspace.setActionKey(ActionKeys.LEFT_MASK_WITH_SAVE);

				// The closing step may run later, after the aspect form has saved. With
				// setInvisible the dialog hides, which runs the cleanup; otherwise only the
				// cleanup runs and the window stays for the next intray item.
				this.aquireFormData((formData) -> {
					log.debug("aquireFormData action");
					if (checkoutState != null) {
						this.checkoutState.setAspectSaved(true);
					}
					if (setInvisible) {
						this.setVisible(false);
					} else {
						this.runClosingActionAndCleanup();
					}
					if (intraySelectNextIndex > -1) {
						try {
							this.resetAndOpenNext(intraySelectNextIndex);
						} catch (Exception exc) {
							log.warn("failed to select next entry in intray", exc);
						}
					}
				});
				this.workspace.setActionKey(ActionKeys.MASK_CLOSING);
			} else {
				log.info("doOK skipped, because dialog is not visible anymore");
			}

			// speichere Breite der Spalten im Versionsfenster
			Options options = workspace.getConnectionInfo().getOptions();
			String indexVersionsTableConfig = TableConfigHelper.getTableConfig(tabs.getIndexVersionsPanel()
							.getIndexVersionsTable());
			options.setString("EloJ.S.TableConfigIndexVersions", indexVersionsTableConfig);

			// speichere Breite der Spalten im ZusatzInfo-Fenster
			String additionalInfoTableConfig = TableConfigHelper.getTableConfig(tabs.getAdditionalInfoPanel()
							.getAdditionalInfoTable());
			options.setString("EloJ.S.TableConfigAdditionalInfo", additionalInfoTableConfig);

		}
	}

	/**
	 * For an aspect mask with changed values, the ACL propagation dialog is shown when needed;
	 * unless cancelled, the browser form saves the entry and calls closingAction when done. A
	 * cancelled ACL dialog returns without running closingAction, so the dialog stays open. Every
	 * other case runs closingAction at once with null.
	 */
	private void aquireFormData(Consumer<JsonElement> closingAction) {
		DocMask mask = this.indexDialogMode.getActiveDocMask();
		if (mask.getDataOrganisation() == 2) {
			boolean isHiding = false;
			BrowserComponent browserComponent = ((BrowserComponent) fieldManager.get("Formular"));
			IndexDialogMessageHandler messageHandler = (IndexDialogMessageHandler) browserComponent.getMessHandler();
			boolean modified = this.data.setDataInSord(false);
			if (modified) {
				boolean abortByACLDialog = false;

				// ACL
				if (this.data.isAclModified() && this.data.hasChildren() && this.data.getSord().getId() !=1) {
					PermissionsPanel permissionsPanel = this.indexDialog.getTabs().getPermissionsPanel();
					try {
						boolean ok = permissionsPanel.propagateAclShowDialog(workspace,
										(this.indexDialog.getDataIO().getSord()));
						abortByACLDialog = ok ? false : true;
					} catch (RemoteException exc) {
						log.warn("propagate acl dialog", exc);
						abortByACLDialog = true;
					}
				}

				if (!abortByACLDialog) {
					messageHandler.fireSave(this.data.getSord(), !isHiding, closingAction);
				}
				return;
			}
		}
		closingAction.accept(null);

	}

	/**
	 * Lets the base class record the pressed button, makes OK the default again and dispatches by
	 * button.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		log.debug(actionEvent);
		Object source = actionEvent.getSource();
		getRootPane().setDefaultButton(buttonOk);

		switch (checkButton(source)) {

		case THREE:
			try {
				IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
				final int oldIdxOfSelIntrayData = ((IntrayList) intray.getDisplayComponent()).getSelectionModel().getMinSelectionIndex();

				//dialog not close in case of aspect is dirty.
				boolean async = false;
				 DocMask mask = this.indexDialogMode.getActiveDocMask();

				// An aspect form with unsaved changes saves asynchronously, except under the
				// SAVE_SORD closing action.
				if (!getMode().getClosingAction().equals(IndexDialogMode.ClosingAction.SAVE_SORD)) {
					if ( mask.getDataOrganisation() == 2) {
						BrowserComponent browserComponent = ((BrowserComponent) fieldManager.get("Formular"));
						IndexDialogMessageHandler messageHandler = (IndexDialogMessageHandler) browserComponent.getMessHandler();
						if (messageHandler.isDirty()) {
							  async = true;
						}
					 }
				}

				doOK(false);

				// In the asynchronous case the next item opens from doOK's callback.
				// resetAndOpenNext returns unless buttonPressed is OK and sets it to THREE itself,
				// so a second call for the same save returns at once.
				if (!async) {
					resetAndOpenNext(oldIdxOfSelIntrayData);
				}
			} catch (Exception e) {
				log.warn("Error on handling intray apply button click", e);
			}
			break;

		case ABORT:
			doCancel();
			break;

		// OK is deferred to the event queue; doOK then checks that the window is still visible
		// before closing.
		case OK:
			// verzögert ausführen
			SwingUtilities.invokeLater(() -> doOK(true));
			break;

		default:
			log.debug("nothing to do");
		}
	}

	/**
	 * Opens the next intray document after apply-and-next, only when OK was recorded. Values are
	 * written and the modified flags reset, and THREE is recorded so checkStillOpen reuses the
	 * window. The current item is found in model column 1002, the next row is picked, then
	 * selected and opened non-modal with apply-and-next; when no row exists the dialog hides.
	 */
	public void resetAndOpenNext(final int oldIdxOfSelIntrayData) throws Exception {
		if (buttonPressed != Button.OK) {
			return;
		}
		// The document date is taken from the Date field unless the update option says not to
		// update it.
		int docDateUpdateAction = OptionsDefaults.getIntegerValue("EloJ.I.updateDocumentAction").intValue();

		if (docDateUpdateAction != VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE.value()) {
			data.getSord().setXDateIso(fieldManager.getValue("Date"));
		}

		data.setDataInSord(false);

		data.setModified(false);
		data.setAclModified(false);
		buttonPressed = Button.THREE;

		IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
		int newIdxOfSelIntrayData = -1;
		EloSortTableModel<?> model = ((IntrayList) intray.getDisplayComponent()).getSortModel();
		boolean foundNext = false;
		int nextIdx = oldIdxOfSelIntrayData;
		for (int i = 0; i < model.getRowCount(); ++i) {

			if (model.getValueAt(i, 1002) == this.currentIntrayData) {
				newIdxOfSelIntrayData = i;
				// If the item now sits after the old index, the old index is reused; otherwise it
				// is one higher. Example: old 3, found at 5 gives row 3; found at 3 gives row 4.
				// When the item is not found, the old index is used.
				if (newIdxOfSelIntrayData > oldIdxOfSelIntrayData && oldIdxOfSelIntrayData > -1) {
					nextIdx = oldIdxOfSelIntrayData;
				} else {
					nextIdx = oldIdxOfSelIntrayData + 1;
				}
				break;
			}
		}
		if (nextIdx < model.getRowCount()) {
			IntrayData next = (IntrayData) model.getValueAt(nextIdx, 1002);
			((IntrayList) intray.getDisplayComponent()).getSelectionModel().setSelectionInterval(nextIdx, nextIdx);
			this.saveBounds();
			this.showDialogIntray(next, false, false, true, false, true);
			foundNext = true;
			this.getRootPane().setDefaultButton(buttonThree);
		}
		if (!foundNext) {
			setVisible(false);
		}
	}

	/**
	 * Reacts to the selected tab: permissions re-run their field check, additional info starts its
	 * checker later in edit mode when the user has the right, and versions load their values and
	 * details.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		Component selComp = dataTabbedPane.getSelectedComponent();

		if (selComp == tabs.getPermissionsPanel()) {
			log.debug("permission selected");
			fieldChecker.checkFieldValue("Permissions");
		}
		
		if (workspace.getConnectionInfo().hasAdditionalInfoRight() && indexDialogMode.isModeEdit()) {
			if (selComp == tabs.getAdditionalInfoPanel()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						tabs.getAdditionalInfoPanel().startFieldChecker();
					}
				});
			}
		}

		// Versions are reloaded on every selection and get told whether the additional-info tab is
		// visible.
		if (selComp != tabs.getMemoPanel() && selComp == tabs.getIndexVersionsPanel()) {
			tabs.getIndexVersionsPanel().loadValues(tabs.isTabVisible(IndexTabsFactory.SPECIAL_TABS.ADDITIONAL_INFO));
			tabs.getIndexVersionsPanel().updateVersionDetails();
		}

	}

	/**
	 * Selects the tab and focuses a field with the given id
	 * 
	 * @param fieldname
	 *            The field id
	 */
	public void setFocusToField(String fieldname) {

		// Positions count tabs from 1, so tab 2 selects index 1; an unknown position throws
		// NullPointerException, which is logged, and focus is still requested on the field.
		log.info("field: " + fieldname);
		JComponent fieldComponent = fieldManager.get(fieldname);

		try {

			FieldManager.FieldPosition position = fieldManager.getPosition(fieldname);
			int tabIndex = position.tab - 1;

			if (tabIndex != dataTabbedPane.getSelectedIndex()) {

				dataTabbedPane.setSelectedIndex(tabIndex);
			}

		} catch (NullPointerException e) {
			log.debug("unknown position" + e);
		}
		fieldComponent.requestFocus();
		setFocusTarget(fieldComponent);

	}

	@Override
	public IndexDialogMode getIndexDialogMode() {
		return indexDialogMode;
	}

	@Override
	public String getFileExt() {
		return data.getFileExt();
	}

	/**
	 * Backing methods for the field-id to mask-line map read by doOK.
	 */
	@Override
	public DocMaskLine getDocMaskLine(String fieldId) {
		return maskMaskLines.get(fieldId);
	}

	@Override
	public void putDocMaskLine(String fieldId, DocMaskLine maskLine) {
		maskMaskLines.put(fieldId, maskLine);
	}

	@Override
	public void clearDocMaskLines() {
		maskMaskLines.clear();
	}

	@Override
	public AdditionalInfoPanel getAdditionalInfoPanel() {
		return this.tabs.getAdditionalInfoPanel();
	}

	/**
	 * The divider is stored only when the list is expanded, and the version split only in edit
	 * mode; both are stored without the DPI scale.
	 */
	@Override
	protected void saveBounds() {
		if (mainSplitPane != null && !isMasksListMinimized()) {
			splitPositions.setSplitPosition(ELODPIScaler.invertScale(mainSplitPane.getDividerLocation(true)));
		}
		if (this.indexDialogMode.isModeEdit()) {
			int indexVersSplitPos = tabs.getIndexVersionsPanel().getSplitPosition();
			splitPositions.setViewSplitPosition(ELODPIScaler.invertScale(indexVersSplitPos));
		}

		super.saveBounds();
	}

	/**
	 * Layout is validated before the divider is set so it applies to real sizes. A stored 0
	 * becomes 160, 100 becomes 122 and 200 stays 200, each scaled for the screen; a stored version
	 * split of 0 becomes 200.
	 */
	@Override
	protected void restoreBounds() {
		super.restoreBounds();
		if (mainSplitPane != null) {
			this.validate();

			if (!isMasksListMinimized()) {
				int dividerLocation = splitPositions.getSplitPosition();
				if (dividerLocation == 0) {
					dividerLocation = DEFAULT_SPLIT_POS;
				} else if (dividerLocation < MIN_SPLIT_POS) {
					dividerLocation = MIN_SPLIT_POS;
				}
				mainSplitPane.setDividerLocation(ELODPIScaler.getScaled(dividerLocation),
								true);
			}
		}
		if (this.indexDialogMode.isModeEdit()) {
			int indexVersSplitPos = splitPositions.getViewSplitPosition();
			if (indexVersSplitPos == 0) {
				indexVersSplitPos = DEFAULT_SPLIT_POS_VERSION;
			}
			tabs.getIndexVersionsPanel().setSplitPosition(ELODPIScaler.getScaled(indexVersSplitPos));
		}
	}

	/**
	 * Bottom bar with fill, load and save buttons and the keyword-list box. Its constructor
	 * assigns the dialog's fillAction and button fields, so it must exist before setMode,
	 * setDocMask or disableFields use them.
	 */
	private class IOPanel extends EloPanel {
		private static final long serialVersionUID = 7956715347338531453L;

		public IOPanel(final IndexDialog indexDlg) {
			super("5dlu, default, 5dlu, default, 5dlu, default, 20dlu, default, 2dlu, default, 10dlu:grow",
							"4dlu, default, 4dlu");

			addMouseListener(createClosePopupMouseListener(IndexDialog.this.fieldManager));
			addKeyListener(indexDlg);

			fillAction = new FillAction(IndexDialog.this.workspace, indexDlg);
			fillButton = createIOButton(fillAction, "Fill", indexDlg);
			add(fillButton, cc.xy(2, 2));

			loadButton = createIOButton(new LoadAction(IndexDialog.this.workspace, indexDlg), "Open", indexDlg);
			add(loadButton, cc.xy(4, 2));

			saveButton = createIOButton(new SaveAction(IndexDialog.this.workspace, indexDlg), "Save", indexDlg);
			add(saveButton, cc.xy(6, 2));

			openKeywordListCheckBox = createOpenKeywordListCheckBox();
			add(openKeywordListCheckBox, cc.xy(8, 2));

			String openKeywordListTitle = indexDialogText.getString("OpenKeywordListTooltipTitle");
			String openKeywordListText = indexDialogText.getString("OpenKeywordListTooltipText");
			openKeywordListLabel = new QuickInfoLabel(openKeywordListTitle, openKeywordListText);
			add(openKeywordListLabel, cc.xy(10, 2));

			// F3 anywhere in the window clicks fill while that button is visible.
			KeyStroke keyS = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
			final Action keySAction = new AbstractAction() {

				private static final long serialVersionUID = 8570683702642124862L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (fillButton.isVisible()) {
						fillButton.doClick();
					}
				}
			};
			indexDlg.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyS, KeyEvent.VK_F3);
			indexDlg.getRootPane().getActionMap().put(KeyEvent.VK_F3, keySAction);
		}

		/**
		 * A missing icon is logged and the button is made without one; the dialog receives the
		 * button's keys and actions, so shortcuts still work while the button has focus.
		 */
		private JButton createIOButton(AbstractAction action, String name, IndexDialog currIndexDlg) {
			ImageIcon icon = null;

			try {
				icon = new ELOImageIcon(imageFactory, name, -1);
			} catch (Exception exc) {
				log.warn("can't load icon [" + name + "]:", exc);
			}

			JButton button = new JButton(action);
			button.setIcon(icon);
			button.setName(name);
			button.setToolTipText(indexDialogText.getString(name));
			button.addKeyListener(currIndexDlg);
			button.addActionListener(currIndexDlg);
			button.setBorder(new EmptyBorder(4, 4, 4, 4));

			return button;
		}

		/**
		 * The box starts from its stored option and writes each change back to it at once.
		 */
		private JCheckBox createOpenKeywordListCheckBox() {
			log.debug("called");
			final JCheckBox checkBox = new JCheckBox(indexDialogText.getString("OpenKeywordList"));
			checkBox.addKeyListener(indexDialog);
			
			boolean openKeywordList = IndexDialog.this.workspace.getConnectionInfo().getOptions()
					.getBoolean("EloJ.B.OpenKeywordListByUserInput");
			checkBox.setSelected(openKeywordList);
			checkBox.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					log.debug("called");
					boolean openKeywordListSetting = checkBox.isSelected();
					IndexDialog.this.workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.OpenKeywordListByUserInput", openKeywordListSetting);
				}
			});
			return checkBox;
		}
	}

	/**
	 * Button three follows OK, so apply-and-next is blocked exactly when OK is.
	 */
	@Override
	public void enableOkButton(boolean enabled) {
		super.enableOkButton(enabled);
		buttonThree.setEnabled(enabled);
	}
}
