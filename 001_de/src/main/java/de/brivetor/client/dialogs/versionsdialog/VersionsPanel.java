package de.brivetor.client.dialogs.versionsdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.SortState;

import de.brivetor.client.dialogs.versionsdialog.actions.CheckSignatureDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.CompareSelectedVersionsAction;
import de.brivetor.client.dialogs.versionsdialog.actions.CopyPhysicalPathAction;
import de.brivetor.client.dialogs.versionsdialog.actions.DeleteSelectedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.RestoreDeletedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.SetVersionUndeletableAction;
import de.brivetor.client.dialogs.versionsdialog.actions.SetWorkingVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.ShowSelectedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.enums.Deletable;
import de.brivetor.client.dialogs.versionsdialog.enums.WorkVersion;
import de.brivetor.client.dialogs.versionsdialog.listener.VersionsDialogDocumentListener;
import de.brivetor.client.dialogs.versionsdialog.listener.VersionsDialogFocusListener;
import de.brivetor.client.dialogs.versionsdialog.listener.VersionsDialogSelectionListener;
import de.brivetor.client.dialogs.versionsdialog.listener.VersionsTableMouseListener;
import de.brivetor.client.dialogs.versionsdialog.listener.VersionsTransferHandler;
import de.brivetor.client.dialogs.versionsdialog.renderer.DocVersionDateRenderer;
import de.brivetor.client.dialogs.versionsdialog.renderer.DocVersionTableCellRenderer;
import de.brivetor.client.dialogs.versionsdialog.renderer.VersionUndeletAbleRenderer;
import de.brivetor.client.dialogs.versionsdialog.renderer.WorkingVersionCellRenderer;
import de.brivetor.client.eloview.DocumentVersionSizeRenderer;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.indexdialog.FilteringKeywordTreeModel;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

/**
 * Panel that shows all document versions.
 */

public class VersionsPanel extends EloPanel
{
	private static final long serialVersionUID = 5371007618286875008L;

	private static final Log log = LogFactory.getLog(VersionsPanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

	private VersionsDialog versionsDialog;

	private boolean modified = false;

	private JButton showButton, saveButton, deleteButton, setAsWorkingVersionButton, setAsUndeleteAbleButton,
			restoreButton, compareVersionsButton, checkSignatureButton;

	private VersionsTable versionsTable;

	private EloSortTableModel<DocVersion> sortModel;

	private DocVersionTableModel tableModel;

	protected ResourceBundle resources;

	protected ConnectionInfo connectionInfo;

	protected String name = null;

	protected Workspace workspace;

	/** Read-only state of the panel */
	private boolean readOnly = false;

	/** The document whose versions are shown */
	protected Sord sord;

	private DocVersionTableCellRenderer tableCellRenderer;

	private KeywordTextField versionTextField, commentTextField;

	private VersionsDialogDocumentListener versDlgDocumentListener;

	private VersionsDialogFocusListener versDlgFocusListener;

	private VersionsDialogSelectionListener versDlgSelectionListener;

	private EloPopupMenu copyPhysicalPathMenu;

	/** helper for CellConstraints for easy access */
	protected CellConstraints cc = new CellConstraints();

	/** the current y position of the button to add */
	private int buttonPosY = 4;

	/** true if the panel is used to select a version for checkout of a limited release */
	private boolean checkoutLimitedRelease;

	/**
	 * Indicator that at least one working version has been set
	 */
	private boolean changedWorkingVersion;

	/** true if the user has set at least one AsUndeletAble version */
	private boolean versionSetAsUndeletAble;

	public VersionsPanel(Workspace workspace, ResourceBundle resources, VersionsDialog versDialog, Sord currentSord,
			boolean checkoutLimitedRelease)
	{
		super("5dlu, default, fill:default:grow, 10dlu, default, 10dlu", //$NON-NLS-1$
				"5dlu, default, 10dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 17dlu, " //$NON-NLS-1$
						+ "default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu, " //$NON-NLS-1$
						+ "default,5dlu, default, fill:9dlu:grow, 5dlu, 5dlu, default"); //$NON-NLS-1$

		this.workspace = workspace;
		this.resources = resources;
		connectionInfo = workspace.getConnectionInfo();

		versionsDialog = versDialog;
		sord = currentSord;
		// A panel opened to pick a version for a limited-release checkout always starts read-only.
		// setReadOnly can still change this later.
		readOnly = checkoutLimitedRelease;
		this.checkoutLimitedRelease = checkoutLimitedRelease;
		setOpaque(false);
		// Creates the listeners before any component. After createComponents returns, the focus
		// listener used below is non-null.
		createComponents();

		versDialog.getButtonOk().addFocusListener(versDlgFocusListener);
	}

	/***********************************************************************************************
	 * Marks that at least one working version has been set
	 **********************************************************************************************/
	public void setWorkingVersionChanged()
	{
		changedWorkingVersion = true;
	}

	public boolean isWorkingVersionChanged()
	{
		return changedWorkingVersion;
	}

	/***********************************************************************************************
	 * @return true if the user has set at least one AsUndeletAble version
	 **********************************************************************************************/
	public boolean isVersionSetAsUndeletAble()
	{
		return versionSetAsUndeletAble;
	}

	public void setNewUndeletAbleVersion()
	{
		versionSetAsUndeletAble = true;
	}

	public boolean isAttachmentPanel()
	{
		return false;
	}

	/**
	 * Create components of the panel
	 */
	private void createComponents()
	{
		// Order matters here. The listeners must exist before the table and text fields register
		// them. The table must exist before the editors are put on columns 1 and 4, and before the
		// scroller wraps it.
		createListener();
		createTableLabel();
		// create the table
		createVersionsTable();

		createVersionTextField();
		createVersionCommentField();
		createTableScroller();
		// now create all buttons
		createButtons();
	}

	private void createListener()
	{
		log.debug("called"); //$NON-NLS-1$
		versDlgDocumentListener = new VersionsDialogDocumentListener(workspace, versionsDialog, this);
		versDlgFocusListener = new VersionsDialogFocusListener(this);
		versDlgSelectionListener = new VersionsDialogSelectionListener(workspace, this);
	}

	protected void createTableLabel()
	{
		log.debug("called"); //$NON-NLS-1$

		// The document name is escaped because it goes into an HTML label. Without escaping, a
		// name containing tags or an ampersand would be rendered as markup.
		String name = StringEscapeUtils.escapeHtml4(sord.getName());

		String formattedLabelText;
		if (checkoutLimitedRelease)
		{
			formattedLabelText = "<html>" + resources.getString("SelectCheckOutLabel") + ": " + "<b>" + name + "</b>" //$NON-NLS-2$ //$NON-NLS-3$
					+ "<br>" //$NON-NLS-1$
					+ resources.getString("SelectCheckOutVersion") + "</html>"; //$NON-NLS-1$
		}
		else
		{
			formattedLabelText = "<html>" + resources.getString("VersionsLabel") + ": <b>" + name + "</b></html>"; //$NON-NLS-1$ //$NON-NLS-2$

		}
		JLabel tableLabel = new JLabel(formattedLabelText);

		// The label spans four layout columns, from 2 through 5, so it reaches across both the
		// table and the button column.
		add(tableLabel, cc.xyw(2, 2, 4));
	}

	/***** DocVersions table ******/
	private void createVersionsTable()
	{
		log.debug("called"); //$NON-NLS-1$
		versionsTable = new VersionsTable(workspace, true, this);
		versionsTable.removeStyle();
		tableModel = new DocVersionTableModel(getColumnNames(), this);
		// create a SortableTableModel for EloTable and initialize it
		sortModel = new EloSortTableModel<>(tableModel);
		JTableHeader tableHeader = versionsTable.getTableHeader();
		sortModel.setHeader(tableHeader);
		// SortStates
		SortState[] sortStates = new SortState[1];
		// The initial sort is on model column 2, the date column from getColumnNames, passing true
		// to SortState.
		sortStates[0] = new SortState(2, true);
		sortModel.setSortStates(sortStates);
		versionsTable.setModel(sortModel);

		tableCellRenderer = new DocVersionTableCellRenderer(this);
		// The String renderer instance is also handed to the date and size renderers, so those
		// columns can share its look.
		versionsTable.setDefaultRenderer(String.class, tableCellRenderer);

		versionsTable.setDefaultRenderer(Date.class, new DocVersionDateRenderer(workspace, tableCellRenderer));
		versionsTable.setDefaultRenderer(Long.class, new DocumentVersionSizeRenderer(tableCellRenderer));
		versionsTable.setDefaultRenderer(WorkVersion.class, new WorkingVersionCellRenderer(workspace));
		versionsTable.setDefaultRenderer(Deletable.class, new VersionUndeletAbleRenderer(workspace));

		versionsTable.getSelectionModel().addListSelectionListener(versDlgSelectionListener);
		DocVersionTableHelper.initColumnSizes(versionsTable);
		versionsTable.addKeyListener(versionsDialog);
		// The copy-physical-path menu is only created for administrators; otherwise
		// getCopyPhysicalPathMenu returns null. This matches the extra path column that only
		// administrators get.
		if (connectionInfo.hasAdminRight())
		{
			createCopyPhysicalPathMenu();

		}
		VersionsTransferHandler transferHandler = new VersionsTransferHandler(workspace, this);
		versionsTable.setTransferHandler(transferHandler);
		versionsTable.setDragEnabled(true);
		versionsTable.addMouseListener(new VersionsTableMouseListener(workspace, this));
	}

	public VersionsTable getVersionTable()
	{
		return versionsTable;
	}

	private void createCopyPhysicalPathMenu()
	{
		log.debug("called"); //$NON-NLS-1$
		copyPhysicalPathMenu = new EloPopupMenu();
		JMenuItem copyPathItem = new JMenuItem();
		copyPathItem.setAction(new CopyPhysicalPathAction(workspace, this));
		copyPhysicalPathMenu.add(copyPathItem);
	}

	public EloPopupMenu getCopyPhysicalPathMenu()
	{
		return copyPhysicalPathMenu;
	}

	/*
	 * get the column names of the columns in the version table
	 */
	private String[] getColumnNames()
	{
		log.debug("called"); //$NON-NLS-1$
		// Administrators get nine columns, with the physical path at index 8; everyone else gets
		// eight. Index 8 is the column the tooltip code in VersionsTable checks for.
		boolean hasAdminRights = connectionInfo.hasAdminRight();
		String[] columnNames = null;
		if (hasAdminRights)
		{
			columnNames = new String[9];
		}
		else
		{
			columnNames = new String[8];
		}

		// Column 0 shows the same data either way; only its header text changes for
		// limited-release documents.
		if (sord.getDetails().isLimitedReleaseDocument())
		{
			columnNames[0] = resources.getString("LimitedReleaseVersion"); //$NON-NLS-1$
		}
		else
		{
			columnNames[0] = resources.getString("CurrentVersion"); //$NON-NLS-1$
		}
		columnNames[1] = resources.getString("Version"); //$NON-NLS-1$

		columnNames[2] = resources.getString("Date"); //$NON-NLS-1$
		columnNames[3] = resources.getString("Owner"); //$NON-NLS-1$
		columnNames[4] = resources.getString("Comment"); //$NON-NLS-1$
		columnNames[5] = resources.getString("VersionDeletable"); //$NON-NLS-1$
		columnNames[6] = resources.getString("Type"); //$NON-NLS-1$
		columnNames[7] = resources.getString("Size"); //$NON-NLS-1$
		if (hasAdminRights)
		{
			columnNames[8] = resources.getString("PhysicalPath"); //$NON-NLS-1$
		}
		return columnNames;
	}

	private void createVersionTextField()
	{
		log.debug("called"); //$NON-NLS-1$
		String versKeywordListName = "ELOSTDVER"; //$NON-NLS-1$
		// Reads the list named ELOSTDVER from the cache and uses only its first entry's children
		// as choices. An empty result would make keywords[0] throw.
		Keyword[] keywords = connectionInfo.getKeywordCache().getKeywords(versKeywordListName);
		KeywordTreeNode top = new KeywordTreeNode(keywords[0]);
		for (Keyword child : keywords[0].getChildren())
		{
			IxUtils.addKeyword(top, child);
		}
		versionTextField = new KeywordTextField(workspace, new FilteringKeywordTreeModel(top), false,
				versKeywordListName, versionsDialog, null);

		// Model and view indices are the same at this point, so column 1 is the version number
		// column that gets this editor.
		TableColumn versionNrColumn = versionsTable.getColumnModel().getColumn(1);
		versionNrColumn.setCellEditor(new DefaultCellEditor(versionTextField));
		versionTextField.getDocument().addDocumentListener(versDlgDocumentListener);
	}

	private void createVersionCommentField()
	{
		log.debug("called"); //$NON-NLS-1$
		String commentKeywordListName = "ELOSTDCOM"; //$NON-NLS-1$
		Keyword[] keywords = connectionInfo.getKeywordCache().getKeywords(commentKeywordListName);
		KeywordTreeNode top = new KeywordTreeNode(keywords[0]);
		for (Keyword child : keywords[0].getChildren())
		{
			IxUtils.addKeyword(top, child);
		}
		commentTextField = new KeywordTextField(workspace, new FilteringKeywordTreeModel(top), false,
				commentKeywordListName, versionsDialog, null);
		// Column 4 is the comment column from getColumnNames, so comments are edited through the
		// keyword field.
		TableColumn commentColumn = versionsTable.getColumnModel().getColumn(4);
		commentColumn.setCellEditor(new DefaultCellEditor(commentTextField));
		commentTextField.getDocument().addDocumentListener(versDlgDocumentListener);
	}

	/**
	 * Creates the scrollspaneelement and adds the table
	 */
	private void createTableScroller()
	{
		log.debug("called"); //$NON-NLS-1$
		// 20 and 30 are passed straight to AdvancedJScrollPane. The preferred size of 200 by 100
		// is only a lower hint, because the layout row grows.
		JScrollPane scroller = new AdvancedJScrollPane(20, 30);
		scroller.setViewportView(versionsTable);
		scroller.setOpaque(true);
		scroller.setPreferredSize(new Dimension(200, 100));
		// The scroller spans two columns and twenty rows, starting at row 4, next to the button
		// stack.
		add(scroller, cc.xywh(2, 4, 2, 20));
	}

	/**
	 * Create all the buttons for the panel
	 */
	private void createButtons()
	{
		log.debug("called"); //$NON-NLS-1$
		createShowButton(true);
		createSaveButton(true);
		// In checkout mode, the cursor is stepped back by two after show and save. The compare
		// button then lands on save's row, because save is hidden below. Example: show at row 4,
		// save at 6, cursor back from 8 to 6, so compare goes to 6.
		if (checkoutLimitedRelease)
		{
			buttonPosY = buttonPosY - 2;
		}
		createCompareVersionsButton(true);
		createCheckSignatureButton(true);
		createSetWorkingVersionButton(true);
		createSetAsUndeletAbleButton(true);
		createDeleteButton(true);
		createRestoreButton(true);
		// These buttons are only hidden, not removed. Their actions stay attached and their
		// getters still return them.
		if (checkoutLimitedRelease)
		{
			getSaveButton().setVisible(false);
			getRestoreButton().setVisible(false);
			getDeleteButton().setVisible(false);
			getCheckSignatureButton().setVisible(false);
		}
		// Show and save are created without an action, so their text and behaviour only come from
		// the actions set here.
		setDocumentActions();
		// All buttons start disabled until the selection listener sees a row selected.
		versDlgSelectionListener.setButtonsEnabled(false);
	}

	private void initButton(JButton button, boolean showInDialog, AbstractAction action)
	{
		button.setHorizontalAlignment(SwingConstants.LEFT);
		// The dialog receives key events from each button, as it does from the table.
		button.addKeyListener(versionsDialog);
		if (action != null)
		{
			button.setAction(action);
		}
		if (showInDialog == true)
		{
			add(button, cc.xy(5, buttonPosY));
			buttonPosY = buttonPosY + 2;
		}
	}

	/**
	 * Create the show-button
	 * 
	 * @param showInDialog
	 *            true if should be shown in dialog
	 */
	protected void createShowButton(boolean showInDialog)
	{
		showButton = new JButton();
		initButton(showButton, showInDialog, null);
	}

	/**
	 * Create the save-button
	 * 
	 * @param showInDialog
	 *            true if should be shown in dialog
	 */
	protected void createSaveButton(boolean showInDialog)
	{
		saveButton = new JButton();
		initButton(saveButton, showInDialog, null);
	}

	/**
	 * Create the compare versionsbutton
	 * 
	 * @param showInDialog
	 *            true if should be shown in dialog
	 */
	protected void createCompareVersionsButton(boolean showInDialog)
	{
		compareVersionsButton = new JButton(resources.getString("Compare")); //$NON-NLS-1$
		CompareSelectedVersionsAction compareSelectedVersionsAction = new CompareSelectedVersionsAction(workspace, this,
				versionsDialog.getRemoteControl());
		initButton(compareVersionsButton, showInDialog, compareSelectedVersionsAction);
	}

	/**
	 * Button for checking signature
	 * 
	 * @param showInDialog
	 *            true if should be shown in dialog
	 */
	protected void createCheckSignatureButton(boolean showInDialog)
	{
		checkSignatureButton = new JButton();
		CheckSignatureDocumentVersionAction checkSignatureAction = new CheckSignatureDocumentVersionAction(workspace,
				this);
		initButton(checkSignatureButton, showInDialog, checkSignatureAction);
	}

	/**
	 * Creates the delete-button
	 * 
	 * @param showInDialog
	 *            true if button has to be added to panel
	 */
	protected void createDeleteButton(boolean showInDialog)
	{
		deleteButton = new JButton();
		DeleteSelectedDocumentVersionAction deleteAction = new DeleteSelectedDocumentVersionAction(workspace, this);
		initButton(deleteButton, showInDialog, deleteAction);
	}

	/**
	 * Create the setWorkingVersion-button
	 * 
	 * @param showInDialog
	 *            - true if add to dialog
	 */
	protected void createSetWorkingVersionButton(boolean showInDialog)
	{
		setAsWorkingVersionButton = new JButton();
		SetWorkingVersionAction setWorkingAction = new SetWorkingVersionAction(this);
		initButton(setAsWorkingVersionButton, showInDialog, setWorkingAction);
	}

	/**
	 * Creates the button that will set the selected versions to undeletable.
	 * 
	 * @param shwinDialog
	 *            - true if to be added to dialog
	 */
	protected void createSetAsUndeletAbleButton(boolean shwinDialog)
	{
		setAsUndeleteAbleButton = new JButton();
		SetVersionUndeletableAction setUndeletableAction = new SetVersionUndeletableAction(workspace, this);
		initButton(setAsUndeleteAbleButton, shwinDialog, setUndeletableAction);
	}

	/**
	 * create restore button
	 * 
	 * @param showInDialog
	 *            - true if add to dialog
	 */
	protected void createRestoreButton(boolean showInDialog)
	{
		restoreButton = new JButton();
		RestoreDeletedDocumentVersionAction restoreDeletedDocumentVersionAction = new RestoreDeletedDocumentVersionAction(
				workspace, this);
		initButton(restoreButton, showInDialog, restoreDeletedDocumentVersionAction);
	}

	/**
	 * Create the actions for the document related buttons
	 */
	protected void setDocumentActions()
	{
		log.debug("called"); //$NON-NLS-1$
		showButton.setAction(new ShowSelectedDocumentVersionAction(workspace, this));
		saveButton.setAction(new SaveSelectedDocumentVersionAction(workspace, versionsDialog, this));
	}

	/**
	 * set this panel to read or write mode
	 * 
	 * @param readOnlyState
	 *            true: panel is read-only
	 */
	public void setReadOnly(boolean readOnlyState)
	{
		readOnly = readOnlyState;
	}

	/**
	 * get the read-only state of this panel
	 * 
	 * @return true: panel is read-only
	 */
	public boolean getReadOnly()
	{
		// Reports read-only when the flag is set, or when the access of the document is missing
		// either the edit or the write right. So clearing the flag does not by itself make the
		// panel editable.
		boolean canChangeVersions = AclUtil.canEdit(sord.getAccess()) && AclUtil.canWrite(sord.getAccess());
		return readOnly || !canChangeVersions;
	}

	/**
	 * Get the table
	 * 
	 * @return the EloTable containing the versions
	 */
	public EloTable getTable()
	{
		return versionsTable;
	}

	/**
	 * get the current sord
	 */
	public Sord getSord()
	{
		return sord;
	}

	public JTextField getVersionsTextField()
	{
		return versionTextField;
	}

	public JTextField getVersionsCommentField()
	{
		return commentTextField;
	}

	/**
	 * Get the TableModel of the table in the panel
	 * 
	 * @return documents table model
	 */
	public DocVersionTableModel getTableModel()
	{
		return tableModel;
	}

	/**
	 * gives the table model
	 * 
	 * @return the sortTableModel
	 */
	public EloSortTableModel<DocVersion> getSortTableModel()
	{
		return sortModel;
	}

	/**
	 * get the "show" button
	 */
	public JButton getShowButton()
	{
		return showButton;
	}

	/**
	 * get the "save" button
	 */
	public JButton getSaveButton()
	{
		return saveButton;
	}

	/**
	 * gives back the delete button
	 * 
	 * @return the delete button
	 */
	public JButton getDeleteButton()
	{
		return deleteButton;
	}

	public JButton getRestoreButton()
	{
		return restoreButton;
	}

	public JButton getCompareVersionsButton()
	{
		return compareVersionsButton;
	}

	public JButton getCheckSignatureButton()
	{
		return checkSignatureButton;
	}

	public JButton getSetAsWorkingVersionButton()
	{
		return setAsWorkingVersionButton;
	}

	public JButton getSetAsUndeleteAbleButton()
	{
		return setAsUndeleteAbleButton;
	}

	public ConnectionInfo getConnectionInfo()
	{
		return connectionInfo;
	}

	/***********************************************************************************************
	 * set the content of the table
	 * 
	 * @param versions
	 *            the docVersions to show in the table
	 **********************************************************************************************/
	public void setDocVersions(DocVersion[] versions)
	{
		log.debug("called"); //$NON-NLS-1$
		// A null array leaves the current table contents unchanged.
		if (versions == null)
		{
			return;
		}

		List<DocVersion> filteredVersions;
		// Deleted versions are hidden unless the EloJ.B.ShowDeletedElements option is on. In
		// either case the table model receives the full array as well as the list being shown.
		boolean showDeletedElements = workspace.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.ShowDeletedElements"); //$NON-NLS-1$

		if (showDeletedElements)
		{
			filteredVersions = Arrays.asList(versions);
		}
		else
		{
			filteredVersions = Arrays.stream(versions).filter(version -> !version.isDeleted()).toList();
		}

		// The rows are appended to whatever the sort model already holds; nothing here clears it
		// first.
		sortModel.addRows(filteredVersions);
		tableModel.setDocVersions(versions, filteredVersions);
		DocVersionTableHelper.initColumnSizes(versionsTable);
		sortModel.fireTableDataChanged();

		/* select the first version */
		if (checkoutLimitedRelease)
		{
			versionsTable.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	/**
	 * Set the name of the panel.
	 */
	@Override
	public void setName(String name)
	{
		log.debug("name : " + name); //$NON-NLS-1$
		// Only stores the name in a field; it does not call the inherited setName.
		this.name = name;
	}

	/**
	 * get the DocVersions from the table
	 * 
	 * @return array of DocVersion with the entries from the table
	 */
	public DocVersion[] getDocVersions()
	{
		return tableModel.getDocVersions();
	}

	/**
	 * @return the modified
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * @param modified
	 *            the modified to set
	 */
	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	public void setCheckoutPossible(boolean checkoutPossible)
	{
		log.debug("checkoutPossible=" + checkoutPossible); //$NON-NLS-1$
		if (checkoutPossible)
		{
			versionsDialog.setStatusAndOk("", StatusInterface.Status.NORMAL); //$NON-NLS-1$
		}
		else
		{
			versionsDialog.setStatusAndOk(resources.getString("OnlyOneCheckout"), StatusInterface.Status.YELLOW); //$NON-NLS-1$
		}
	}

	public boolean isCheckoutLimitedRelease()
	{
		return checkoutLimitedRelease;
	}
	
	public String getDeletedVersionInfo(int row)
	{
		log.debug("row=" + row); //$NON-NLS-1$
		// column 1002 delivers the DocVersion object of the row
		DocVersion docVersion = (DocVersion) getSortTableModel().getValueAt(row, 1002);
		if (docVersion.isDeleted())
		{
			// A deleted version with an empty ISO delete date is reported as due for deletion; one
			// with a date is reported as deleted. Versions that are not deleted give an empty
			// string.
			if (docVersion.getDeleteDateIso().length() == 0)
				return commonText.getString("DueForDeletion"); //$NON-NLS-1$
			else
				return commonText.getString("IsDeleted"); //$NON-NLS-1$
		}

		return ""; //$NON-NLS-1$
	}
}
