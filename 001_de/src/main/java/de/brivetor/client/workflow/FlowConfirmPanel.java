package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CommandLinkButton;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.workflow.cellrenderer.WFNodeCellRenderer;
import de.brivetor.client.workflow.guiutils.WorkflowNodeDocumentListener;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFNode;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * enthaelt alle ein und ausgabefelder die benoetigt werden.
 */
public class FlowConfirmPanel extends EloPanel {

	private static final long serialVersionUID = 3646139778440918565L;
	/** log verwalten. */
	private static Log log = LogFactory.getLog(FlowConfirmPanel.class);
	/** ResourceBundle */
	private final ResourceBundle flowConfirmText = ResourceBundle.getBundle("de.brivetor.client.translate.FlowConfirmPanel");
	private final ResourceBundle versDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private WFEditNode editNode;
	private WFNode currentNode;

	private FlowConfirmDialog parentDialog;

	private WFNode[] selectedSuccessors;
	private RolloverList<WFNode> successorList;
	private JTextField identifier;
	private JTextArea commentTextArea;
	private final int objId;

	/**
	 * eigene helferklasse, die einige aktionen reduzieren soll.
	 */
	private IndexFieldsHelper indexFieldHelper;

	/** Button for successor to select */
	private CommandLinkButton successorButton;
	private ArrayList<JButton> successorButtons = new ArrayList<JButton>();
	private ArrayList<JButton> actionButtons = new ArrayList<JButton>();
	/** Record if an index field is used */
	private boolean hasIndexFields = false;
	/** Display users for successors */
	private boolean showUsers = false;
	/** max number of action buttons */
	private final int MAX_ACTION_BUTTONS_COUNT = 5;
	/** for the layout manager */
	private CellConstraints cc = new CellConstraints();

	/**
	 * neue instanz von <code>FlowConfirmPanel</code>.
	 * 
	 * @param editNode
	 *            das momentane knoten.
	 * @param parentDialog
	 *            der uebergeordnete dialog.
	 * @param currentWorkspace
	 *            der aktuelle workspace.
	 * @param objId
	 *            die objekt id.
	 * 
	 */
	public FlowConfirmPanel(WFEditNode editNode, FlowConfirmDialog parentDialog, Workspace currentWorkspace, int objId) {
		super("fill:default:grow", "default, 2dlu, fill:default:grow");
		this.workspace = currentWorkspace;
		this.editNode = editNode;
		this.currentNode = editNode.getNode();
		this.parentDialog = parentDialog;
		this.objId = objId;

		// This option is read once here. It decides whether successor buttons and list cells show
		// the assigned user.
		this.showUsers = this.workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowFlowConfirmUser"); //$NON-NLS-1$
	}

	/**
	 * @see de.brivetor.client.guiutil.EloPanel#createContent()
	 */
	protected void createContent() {
		// Both parts are built in this order and share one handler. If the top panel throws, the
		// successor panel is never built.
		try {
			// create content content of the flow confirm panel
			this.createTopPanel();
			// create successor buttons, cancel buttons , ok button
			this.createSuccessorPanel();
		} catch (RemoteException exc) {
			log.warn("Could not confirm the workflow: ", exc); //$NON-NLS-1$
			String dialogTitel = ("WorkflowConfirmCreateDialErrorTitle"); //$NON-NLS-1$
			String dialogText = ("WorkflowConfirmCreateDialErrorText"); //$NON-NLS-1$

			MessageDialog.showException(this.workspace, exc, dialogTitel, dialogText);
		}

	}

	/**
	 * fuegt das scripting panel unterhalb des oberen panels ein.
	 * 
	 * @param scriptingPanel
	 *            das scripting panel
	 */
	protected void insertScriptingPanel(EloPanel scriptingPanel) {
		log.debug("called"); //$NON-NLS-1$
		// Rows 1 and 3 keep the top panel and the successor panel. Row 3 loses its grow behaviour,
		// so the added row 5 takes the extra height.
		this.setLayout("fill:default:grow", "default, 2dlu, fill:default, 2dlu, fill:default:grow"); //$NON-NLS-1$ //$NON-NLS-2$
		this.add(scriptingPanel, this.cc.xy(1, 5));
	}

	/**
	 * @return the button for successor to select
	 */
	public JButton getSuccessorButton() {
		return this.successorButton;
	}

	/**
	 * @return the buttons for successor to select
	 */
	public ArrayList<JButton> getSuccessorButtons() {
		return this.successorButtons;
	}

	/**
	 * @return the buttons for action to select
	 */
	public ArrayList<JButton> getActionButtons() {
		return this.actionButtons;
	}

	/**
	 * @return die liste der nachfolgekandidaten die zur auswahl stehen.
	 */
	public JList<WFNode> getSuccessorList() {
		return this.successorList;
	}

	/**
	 * eingabefeld, indem der identifier geaendert werden kann.
	 * 
	 * @return das gerenderte aktuelle knoten namensfeld.
	 */
	public JTextField getNodeNameField() {
		return this.identifier;
	}

	/**
	 * @return das textfeld, indem die notiz eingetragen werden kann.
	 */
	public JTextArea getNodeCommenTextArea() {
		return this.commentTextArea;
	}

	/**
	 * Return the selected successor nodes.
	 * 
	 * @return the selected successor nodes
	 */
	public WFNode[] getSelectedSuccessors() {
		return this.selectedSuccessors;
	}

	/**
	 * @return der aktuelle knoten, der den identifier beinhaltet
	 */
	public WFNode getCurrentNode() {
		log.debug("called"); //$NON-NLS-1$
		// Each call copies the current field text into the node, so the node always reflects the
		// latest edits. The fields only exist after createTopPanel has run.
		this.currentNode.setName(this.identifier.getText());
		this.currentNode.setComment(this.commentTextArea.getText());
		return this.currentNode;
	}

	/**
	 * @return der eingegebene kommentar.
	 */
	public String getComment() {
		return this.commentTextArea.getText();
	}

	/**
	 * @return the sord, wo die indexdaten gehalten werden
	 */
	public Sord getSord() {
		log.debug("called"); //$NON-NLS-1$
		// The helper exists only when the node has index field groups and it could be created.
		// Otherwise the result is null.
		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getIndexDataIO().getSord();
		}

		return null;
	}

	/**
	 * @return the edited flow node
	 */
	public WFEditNode getWFEditNode() {
		return this.editNode;
	}

	/**
	 * bereitet die ansicht fuer verschiedene aspekte vor.
	 */
	private void createSuccessorPanel() {
		log.debug("called"); //$NON-NLS-1$
		WFNode[] successors = this.editNode.getSuccNodes();
		int numberOfSuccessors = successors.length;
		// the flow end is confirmed
		if (numberOfSuccessors == 0) {
			this.parentDialog.getButtonOk().setEnabled(true);
			return;
		}

		EloPanel successorPanel;
		// OK stays disabled until a successor is picked, through a button or the list listener.
		this.parentDialog.getButtonOk().setEnabled(false);
		// ein button panel wird erstellt
		if (WorkflowHelper.isSingleSelection(this.currentNode) || numberOfSuccessors == 1) {
			successorPanel = this.createSuccessorButtonPanel(successors);
			this.parentDialog.getStatusPanel().setOnlyAbortButton();
		} else {
			successorPanel = this.createSuccessorListPanel(successors);
		}
		// Panel mit den Buttons fuer die Nachfolger zur Auswahl
		this.add(successorPanel, this.cc.xy(1, 3));
	}

	/**
	 * In this panel the current node name and informations about the index document are displayed
	 */
	private void createTopPanel() throws RemoteException {
		log.debug("called"); //$NON-NLS-1$
		EloPanel topPanel = new EloPanel("5dlu, 5dlu, 70dlu, 5dlu, 70dlu, 5dlu, fill:default:grow, 5dlu", //$NON-NLS-1$
				"5dlu, top:default, 5dlu, default, default:grow, 5dlu, default, 5dlu, default, 5dlu, default, 40dlu, 10dlu, default, 5dlu, default, 5dlu"); //$NON-NLS-1$
		topPanel.setOpaque(false);

		EloPanel editNodeDescrPanel = this.createLabelPanel(true);

		JLabel idLabel = new JLabel(this.flowConfirmText.getString("identifier")); //$NON-NLS-1$

		String commentText = this.flowConfirmText.getString("comment"); //$NON-NLS-1$
		String commentHint = this.flowConfirmText.getString("commentHint"); //$NON-NLS-1$
		QuickInfoLabel commentLabelHint = new QuickInfoLabel(commentText, commentHint);

		JLabel commentLabel = new JLabel(commentText);

		EloPanel commentPanel = new EloPanel("default, 4dlu,default", "default"); //$NON-NLS-1$ //$NON-NLS-2$
		commentPanel.setOpaque(false);
		commentPanel.add(commentLabel, this.cc.xy(1, 1));
		commentPanel.add(commentLabelHint, this.cc.xy(3, 1));

		EloPanel confirmNodeDescrPanel = this.createLabelPanel(false);

		JLabel nodeInfo = new JLabel("<html>" + this.flowConfirmText.getString("nodeInfoText") + "</html>"); //$NON-NLS-1$ //$NON-NLS-2$
		topPanel.add(nodeInfo, this.cc.xy(3, 9));

		this.identifier = new SelectedTextField();
		this.identifier.setText(this.currentNode.getName());
		this.identifier.addKeyListener(this.parentDialog);
		this.identifier.getDocument().addDocumentListener(new WorkflowNodeDocumentListener(this.workspace, this.parentDialog));

		this.commentTextArea = new SelectedTextArea();
		this.commentTextArea.setRows(5);
		this.commentTextArea.setText(this.currentNode.getComment());
		this.commentTextArea.setCaretPosition(0);
		// Clearing the text area's own traversal keys makes it inherit the container's keys, so
		// Tab moves focus instead of inserting a tab character.
		this.commentTextArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		this.commentTextArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		this.commentTextArea.addKeyListener(this.parentDialog);
		this.commentTextArea.getDocument().addDocumentListener(new WorkflowNodeDocumentListener(this.workspace, this.parentDialog));

		JScrollPane scrollPane = new JScrollPane(this.commentTextArea);

		String editIndexText = this.versDlgText.getString("IndexDialog"); //$NON-NLS-1$
		// The bold tags are stripped so the label shows the bundle text as plain text.
		editIndexText = editIndexText.replace("<b>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		editIndexText = editIndexText.replace("</b>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		JLabel editIndexLabel = new JLabel(editIndexText);
		editIndexLabel.addKeyListener(this.parentDialog);

		topPanel.add(editNodeDescrPanel, this.cc.xyw(2, 2, 6));
		topPanel.add(confirmNodeDescrPanel, this.cc.xyw(2, 14, 6));
		topPanel.add(idLabel, this.cc.xy(5, 9));
		topPanel.add(commentPanel, this.cc.xy(5, 11));

		String[] groupNames = this.currentNode.getObjKeyNames();
		// Index fields are shown only when the node names at least one group. Setting
		// hasIndexFields first lets getIndexFieldsHelper create the helper.
		if (groupNames != null && groupNames.length > 0) {
			this.hasIndexFields = true;
			EloPanel indexFieldsPanel = this.getIndexFieldsHelper().getIndexFieldsPanel(groupNames, false, false, false);

			if (indexFieldsPanel != null) {
				topPanel.add(editIndexLabel, this.cc.xy(3, 4));
				topPanel.add(indexFieldsPanel, this.cc.xywh(5, 4, 3, 2));
				log.debug("indexFields configured"); //$NON-NLS-1$
			} else {
				log.debug("indexFieldPanel was null"); //$NON-NLS-1$
			}

			// The listener comes from the field manager, which is null if the helper could not be
			// created.
			this.addMouseListener(IndexDialog.createClosePopupMouseListener(this.getFieldManager()));
		} else {
			log.debug("no indexFields configured"); //$NON-NLS-1$
		}

		EloPanel actionButtonsPanel = this.createActionButtonsPanel(this.currentNode);
		// The panel is null when the node has no script names or only empty ones.
		if (actionButtonsPanel != null)
			topPanel.add(actionButtonsPanel, this.cc.xyw(5, 7, 3));

		JLabel forwardLabel = this.getForwardLabel();
		topPanel.add(forwardLabel, this.cc.xyw(3, 16, 3));
		topPanel.add(this.identifier, this.cc.xy(7, 9));
		topPanel.add(scrollPane, this.cc.xywh(7, 11, 1, 2));
		this.add(topPanel, this.cc.xy(1, 1));
	}

	private EloPanel createLabelPanel(boolean createEditNodeDescrPanel) {

		log.debug("createEditNodeDescrPanel=" + createEditNodeDescrPanel); //$NON-NLS-1$

		EloPanel labelPanel = new EloPanel("3dlu, fill:default:grow, 3dlu", "2dlu, default, 2dlu"); //$NON-NLS-1$ //$NON-NLS-2$
		labelPanel.addKeyListener(this.parentDialog);
		JLabel label = new JLabel();

		if (createEditNodeDescrPanel) { // description for editing the current node
			label.setText(this.flowConfirmText.getString("EndEditCurrentNode")); //$NON-NLS-1$
		} else {
			if (this.editNode.getSuccNodes().length > 0) {
				label.setText(this.flowConfirmText.getString("ConfirmFlow")); //$NON-NLS-1$
			} else {
				label.setText(this.flowConfirmText.getString("EndFlow")); //$NON-NLS-1$
			}
		}
		// The title font is two points larger than the default; for example, size 12 becomes 14.
		label.setFont(label.getFont().deriveFont(Float.valueOf(label.getFont().getSize() + 2).floatValue()));
		label.addKeyListener(this.parentDialog);

		labelPanel.add(label, this.cc.xy(2, 2));

		return labelPanel;
	}

	/**
	 * Create panel with action buttons
	 * 
	 * @param node
	 *            The current node
	 * @return The configured panel
	 */
	private EloPanel createActionButtonsPanel(WFNode node) {
		log.debug("called"); //$NON-NLS-1$

		JLabel actionButtonsLabel = new JLabel(this.workflowText.getString("DetailActionButtons")); //$NON-NLS-1$
		EloPanel actionButtonsPanel = null;

		// Get the action names coming from the node's script
		String[] actionNameArray = node.getScriptNames();
		// A null array means no action buttons. Empty names are skipped below, so an array of only
		// empty strings also yields no panel.
		if (actionNameArray == null)
			return null;

		// Remove empty values from array
		ArrayList<String> actionNames = new ArrayList<String>();
		for (String actionName : actionNameArray) {
			if (actionName.length() > 0) {
				actionNames.add(actionName);
			}
		}

		int buttonCount = actionNames.size();
		// Only the first five non-empty names get buttons; the rest are dropped after the warning.
		if (buttonCount > MAX_ACTION_BUTTONS_COUNT) {
			log.warn("Maximum of action buttons exceeded"); //$NON-NLS-1$
			buttonCount = MAX_ACTION_BUTTONS_COUNT;
		}

		if (buttonCount > 0) {
			// Column 1 holds the label and is followed by a gap. Buttons go in odd columns from 3
			// onward. With three buttons the spec is "70dlu, 5dlu, pref, 5dlu, pref, 5dlu, pref"
			// and the group is {3, 5, 7}.
			StringBuffer colSpec = new StringBuffer();
			colSpec.append("70dlu, 5dlu, "); //$NON-NLS-1$

			int[] colGroup = new int[buttonCount];
			for (int i = 0; i < buttonCount; i++) {
				colSpec.append("pref"); //$NON-NLS-1$
				if (i < buttonCount - 1) {
					colSpec.append(", 5dlu, "); //$NON-NLS-1$
				}

				colGroup[i] = 3 + i * 2;
			}

			actionButtonsPanel = new EloPanel(colSpec.toString(), "5dlu, default, 1dlu"); //$NON-NLS-1$

			// creates a column group (e.g. only one column group is suitable because columns
			// with values should have the same width)
			if (colGroup.length > 1) {
				// Grouping gives all button columns the same width. A single column needs no
				// group.
				actionButtonsPanel.setColumnGroups(new int[][] { colGroup });
			}

			actionButtonsPanel.add(actionButtonsLabel, this.cc.xy(1, 2));

			for (int count = 0; count < buttonCount; count++) {
				String actionName = actionNames.get(count);
				JButton actionButton = this.createActionButton(actionName);
				actionButtonsPanel.add(actionButton, this.cc.xy(3 + count * 2, 2));
				this.actionButtons.add(actionButton);
			}

		}

		return actionButtonsPanel;
	}

	/**
	 * Create a button for an action
	 * 
	 * @param actionName
	 *            The name of the action, a function with the cleaned up name will be called
	 * @return The configured action button
	 */
	private JButton createActionButton(String actionName) {
		// The cleaned name is what the script function is called with. The raw name is still used
		// for the button text and tooltip.
		final String currentActionName = this.cleanupActionName(actionName);
		log.debug("actionName=" + actionName + " / " + currentActionName); //$NON-NLS-1$ //$NON-NLS-2$

		JButton actionButton = new JButton();

		EloScript scripting = this.workspace.getScripting();
		actionButton.setText(scripting.getConfirmFlowButtonName(actionName));
		String buttonTooltip = scripting.getConfirmFlowButtonTooltip(actionName);
		// An empty tooltip is not set, so no blank tooltip pops up.
		if (buttonTooltip.length() > 0) {
			actionButton.setToolTipText(buttonTooltip);
		}

		actionButton.addKeyListener(this.parentDialog);

		actionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Get the scripting interface
				FlowConfirmPanel.this.workspace.getScripting().callConfirmFlowButtonFunction(currentActionName);
			}

		});

		return actionButton;
	}

	/**
	 * Keep only ASCII letters, digits and underscores of the button name
	 * 
	 * @param actionName
	 *            The script button name
	 * @return The cleared button name (without spaces or other values)
	 */
	private String cleanupActionName(String actionName) {
		StringBuffer buf = new StringBuffer(30);

		for (int i = 0; i < actionName.length(); i++) {
			char c = actionName.charAt(i);
			// This keeps A–Z, a–z, 0–9 and underscore by their ASCII codes. For example, "Send
			// Mail!" becomes "SendMail", and a name made only of other characters becomes an empty
			// string.
			if (((c >= 65) && (c <= 90)) || ((c >= 97) && (c <= 122)) || ((c >= 48) && (c <= 57)) || (c == 95)) {
				buf.append(c);
			}

		}

		return buf.toString();
	}

	/**
	 * @return the forward information label
	 */
	private JLabel getForwardLabel() {
		log.debug("called"); //$NON-NLS-1$
		// The same three cases as createSuccessorPanel pick the text: no successors, a single
		// choice, or several choices.
		if (this.editNode.getSuccNodes().length == 0) {
			return new JLabel("<html><b>" + this.flowConfirmText.getString("terminated") + "</b></html>"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (WorkflowHelper.isSingleSelection(this.currentNode) || this.editNode.getSuccNodes().length == 1) {
			return new JLabel("<html><b>" + this.flowConfirmText.getString("forwardSingle") + "</b></html>"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			return new JLabel("<html><b>" + this.flowConfirmText.getString("forwardMultiple") + "</b></html>"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * creates the forward buttons.
	 * 
	 * @param nodes
	 *            alle nachfolgeknoten des editnode.
	 * @return ein neues panel, wo alle nachfolger drinne stehen.
	 */
	private EloPanel createSuccessorButtonPanel(WFNode[] nodes) {
		log.debug("called"); //$NON-NLS-1$
		// Each successor gets a row plus a 2dlu gap, and a 1dlu row closes the spec. Two nodes
		// give "pref, 2dlu,pref, 2dlu,1dlu", and node i sits in row 1 + 2i.
		StringBuffer yFlow = new StringBuffer();

		int childCount = nodes.length;
		for (int i = 0; i < childCount; i++) {
			yFlow.append("pref, 2dlu,"); //$NON-NLS-1$
		}

		yFlow.append("1dlu"); //$NON-NLS-1$

		EloPanel buttonPanel = new EloPanel("80dlu, MAX(150dlu;pref)", yFlow.toString()); //$NON-NLS-1$
		buttonPanel.setOpaque(false);

		for (int i = 0; i < nodes.length; i++) {
			JButton button = this.createSuccessorButton(nodes[i]);
			buttonPanel.add(button, this.cc.xy(2, 1 + (i * 2)));
			this.successorButtons.add(button);
		}

		return buttonPanel;
	}

	/**
	 * checkt den index ein.
	 * 
	 * @param saveChanges
	 *            soll gespeichert werden.
	 * @throws RemoteException
	 *             bei fehlern der serverkommunikation
	 */
	public void checkInIndexFields(boolean saveChanges) throws RemoteException {

		// Without a helper nothing is checked in, and no exception is thrown.
		if (this.getIndexFieldsHelper() != null) {
			log.debug("indexFields found, checkin the index fields, saveChanges=" + saveChanges); //$NON-NLS-1$
			this.getIndexFieldsHelper().checkinIndexFields(saveChanges);
		} else {
			log.info("no indexFieldHelper available, maybe no read access to the document"); //$NON-NLS-1$
		}
	}

	/**
	 * erzeugt den indexFieldsHelper bei bedarf.
	 * 
	 * @return der indexFieldsHelper oder null, wenn keine indexfelder vorhanden sind oder er nicht erstellt werden konnte.
	 */
	private IndexFieldsHelper getIndexFieldsHelper() {
		// Create the indexFieldsHelper only if the current node has groups and keywords configured and does create the index fields only if necessary.
		if (this.indexFieldHelper == null && this.hasIndexFields) {
			// The helper is created at most once. A failure clears hasIndexFields, so later calls
			// return null without trying again.
			try {
				this.indexFieldHelper = new IndexFieldsHelper(this.workspace, this.objId, this.parentDialog);
			} catch (RemoteException | NullPointerException exc) {
				// nullpointer maybe occur, if the current document has no more read access for the current user
				log.warn("can't read", exc); //$NON-NLS-1$
				this.hasIndexFields = false;
			}
		}

		return this.indexFieldHelper;
	}

	/**
	 * Ermoeglicht den Zugriff auf die verschiedenen Eingabefelder, ohne dass wir die IndexFieldsHelper Klasse hier herausreichen muessen
	 * 
	 * @return der feldmanager fuer die eingabefelder.
	 */
	public FieldManager getFieldManager() {
		log.debug("called"); //$NON-NLS-1$

		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getFieldManager();
		}
		return null;
	}

	/**
	 * @return the index dialog's index field checker
	 */
	public IndexFieldChecker getIndexFieldChecker() {
		log.debug("called"); //$NON-NLS-1$
		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getIndexFieldChecker();
		}
		return null;
	}

	/**
	 * @return gibt den benutzten indexeintragsfeldfabrikanten zurueck.
	 */
	public IndexFieldFactory getIndexFieldFactory() {
		log.debug("called"); //$NON-NLS-1$
		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getIndexFieldFactory();
		}
		return null;
	}

	/**
	 * @return the current index dialog mode (edit, search ...)
	 */
	public IndexDialogMode getIndexDialogMode() {
		log.debug("called"); //$NON-NLS-1$
		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getIndexDialogMode();
		}
		return null;
	}

	/**
	 * @return the indexdata input/output
	 */
	public IndexDataIO getIndexDataIO() {
		log.debug("called"); //$NON-NLS-1$
		// Setting the flag forces an attempt to create the helper even when the node configured no
		// index fields.
		this.hasIndexFields = true;
		if (this.getIndexFieldsHelper() != null) {
			return this.getIndexFieldsHelper().getIndexDataIO();
		}
		return null;
	}

	/**
	 * creates a single button for one successor node.
	 * 
	 * @param node
	 *            the node which will be "go to"-node
	 * @return the resulting button
	 */
	private JButton createSuccessorButton(WFNode node) {
		log.debug("called"); //$NON-NLS-1$
		String nodeName = node.getLabel();
		// The label is preferred, and the name is used when the label is null or empty.
		if (nodeName == null || nodeName.length() == 0) {
			nodeName = node.getName();
		}

		// node type 2: show the assigned user
		if (this.showUsers && node.getType() == 2) {
			nodeName += " (" + DisplayMapper.mapUser(node) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The field keeps only the most recently created button. All buttons are collected in
		// successorButtons.
		this.successorButton = new CommandLinkButton(false);
		this.successorButton.setLinkText(nodeName);
		this.successorButton.addActionListener(new SelectForwardNodeAction(node));
		this.successorButton.addKeyListener(this.parentDialog);

		// With index fields, leaving a successor button triggers the index field checker.
		if (this.hasIndexFields)
			this.successorButton.addFocusListener(this.getIndexFieldsHelper().getIndexFieldChecker());

		return this.successorButton;
	}

	/**
	 * creates a list of the successor node alternatives
	 * 
	 * @param nodes
	 *            the next nodes.
	 * @return the panel which contains a list of successor nodes.
	 */
	private EloPanel createSuccessorListPanel(WFNode[] nodes) {
		log.debug("called"); //$NON-NLS-1$
		EloPanel successorListPanel = new EloPanel("80dlu, fill:default:grow, 5dlu", "0dlu, fill:min:grow, 6dlu"); //$NON-NLS-1$ //$NON-NLS-2$
		successorListPanel.setOpaque(false);

		this.successorList = new RolloverList<WFNode>();
		// List mode is used only when several successors exist and more than one may be chosen.
		this.successorList.setListData(nodes);
		this.successorList.setCellRenderer(new WFNodeCellRenderer(this.showUsers));
		this.successorList.addListSelectionListener(new SuccessorListSelectionListener());
		this.successorList.addKeyListener(this.parentDialog);

		this.initListSelectionMode();
		successorListPanel.add(this.successorList, this.cc.xy(2, 2));

		return successorListPanel;

	}

	/**
	 * sets the selection mode of the list.
	 */
	private void initListSelectionMode() {
		log.debug("called"); //$NON-NLS-1$
		// Single selection finishes on a left double click. Multiple selection supports only
		// right-click row selection.
		if (WorkflowHelper.isSingleSelection(this.currentNode)) {
			// single selection mode and mouse adapter for double click
			this.successorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.successorList.addMouseListener(new DoubleClickMouseAdapter());
		} else {
			this.successorList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.successorList.addMouseListener(this.createRightClickMouseListener());
		}
	}

	/**
	 * creates a mouse listener that selects the list row on a single right click
	 * 
	 * @return the mouse listener
	 */
	private MouseListener createRightClickMouseListener() {
		log.debug("called"); //$NON-NLS-1$
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Button 3 is the right mouse button. A single right click moves the selection to
				// the row under the pointer.
				if (event.getButton() == MouseEvent.BUTTON3 && event.getClickCount() == 1) {
					FlowConfirmPanel.this.selectClickedListRow(event);
				}
			}
		};
	}

	/**
	 * selects the next node on which the document will be set
	 */
	private class DoubleClickMouseAdapter extends MouseAdapter {
		/**
		 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
		 */
		public void mouseClicked(MouseEvent event) {
			int pressedButton = event.getButton();
			int clickCount = event.getClickCount();

			// A left double click takes the selection and closes the dialog directly, without
			// clicking OK. The caller reads the result from getSelectedSuccessors.
			if (pressedButton == 1 && clickCount == 2) {
				FlowConfirmPanel.this.selectedSuccessors = FlowConfirmPanel.this.successorList.getSelectedValuesList().toArray(new WFNode[0]);
				FlowConfirmPanel.this.parentDialog.setVisible(false);
				FlowConfirmPanel.this.parentDialog.dispose();
			}
			if (pressedButton == 3 && clickCount == 1) {
				FlowConfirmPanel.this.selectClickedListRow(event);
			}
		}
	}

	/**
	 * selects one list row on a single mouse click
	 * 
	 * @param event
	 *            the mouse event
	 */
	private void selectClickedListRow(final MouseEvent event) {
		log.debug("called"); //$NON-NLS-1$
		this.successorList.requestFocus();
		// locationToIndex returns the nearest row, so a click below the last entry selects the
		// last row.
		int indexToSelect = this.successorList.locationToIndex(event.getPoint());
		this.successorList.setSelectedIndex(indexToSelect);
	}

	/**
	 * In dieser Klasse merken wir und welcher Knoten ausgewaehlt wurde.
	 */
	private class SelectForwardNodeAction implements ActionListener {
		private WFNode wfNode = null;

		public SelectForwardNodeAction(WFNode wfNode) {
			this.wfNode = wfNode;
		}

		public void actionPerformed(ActionEvent event) {
			FlowConfirmPanel.this.selectedSuccessors = new WFNode[] { this.wfNode };
			// OK is enabled before doClick because clicking a disabled button has no effect.
			FlowConfirmPanel.this.parentDialog.getButtonOk().setEnabled(true);
			FlowConfirmPanel.this.parentDialog.getButtonOk().doClick();
		}
	}

	/**
	 * enables the okay button if a list entry was selected.
	 */
	private class SuccessorListSelectionListener implements ListSelectionListener {
		/**
		 * enables or disables the continue button.
		 * 
		 * @param e
		 *            das ereignis
		 */
		public void valueChanged(ListSelectionEvent e) {
			List<WFNode> selectedValues = FlowConfirmPanel.this.successorList.getSelectedValuesList();
			// An empty selection disables OK but leaves the previous selectedSuccessors in place.
			if (selectedValues != null && selectedValues.size() > 0) {
				FlowConfirmPanel.this.selectedSuccessors = FlowConfirmPanel.this.successorList.getSelectedValuesList().toArray(new WFNode[0]);
				FlowConfirmPanel.this.parentDialog.getButtonOk().setEnabled(true);
			} else {
				FlowConfirmPanel.this.parentDialog.getButtonOk().setEnabled(false);
			}
		}
	}

}
