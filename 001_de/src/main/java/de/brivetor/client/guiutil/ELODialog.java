/*
 * Provides a base Swing dialog with a replaceable work area, a status panel holding OK, Cancel,
 * Help and two optional extra buttons, and shared keyboard handling for Escape, Enter, F1, F11 and
 * optionally Caps Lock. Every constructor runs initDialog, which sets size limits, creates the OK
 * enabler, runs generalInit, then the subclass hook localInit, and then registers keys, so help
 * wiring is still done even if a step fails. Every button click only records which button was
 * pressed in buttonPressed. Showing restores the saved bounds and reports to the workspace glass
 * pane and user tracking, and hiding reports the outcome and saves the bounds.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.function.FctUserFeedback;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.ELODialogOkEnabler;
import de.brivetor.client.indexdialog.OkButtonEnabler;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.maindialog.ApplicationIcon;
import de.brivetor.client.maindialog.UndecoratedWindowHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Base Class for ELO Dialogs.
 * </p>
 * <p>
 * implements StatusInterface
 * </p>
 */
public abstract class ELODialog extends JDialog implements ActionListener, HelpContext,
		KeyListener, StatusInterface {

	private static final long serialVersionUID = -5889907262464310777L;

	/**
	 * Result of checkButton, kept in buttonPressed; NO means the event source was none of the five
	 * dialog buttons.
	 */
	public enum Button {
		NO, OK, ABORT, THREE, FOUR, HELP,
	}

	/**
	 * Base sizes for dialogs; getDimension turns them into real pixel sizes, adjusted for font
	 * size and DPI.
	 */
	public enum DialogSize {
		MINIMUM(550, 210),
		VERYSMALL(550, 270),
		SMALL(550, 330), 
		NORMAL(600, 450),
		ABOUT(1014, 653),
		LOGIN(1000, 700),
		BIGGER(650, 500),
		PORTRAIT(450, 600),
		SQUARE(600,550),
		LARGE(800, 600),
		WIDE(800, 450),
		HIGH(900, 750),
		VERYLARGE(1000, 600),
		VERYLARGE_WIDE(1200, 600),
		AISTART(550, 120); // the collapsed AI assistant (input row only), below MINIMUM
		
		private int width;
		private int height;
		
		private DialogSize(int aWidth, int aHeight) {
			width = aWidth;
			height = aHeight;
		}
		
		/**
		 * For most sizes the result grows with the font size: NORMAL (600x450) at a font size of
		 * 12 gives 600-420+480=660 by 450-220+240=470, which is then DPI scaled. LOGIN and ABOUT
		 * keep their base size and are only DPI scaled.
		 */
		public Dimension getDimension() {
			if (!equals(LOGIN) && !equals(ABOUT)) { //fixed sizes for some dialogs
				// take the default and scale it to current font size
				Dimension dim = new Dimension(width - 420 + EloFonts.FONT_SIZE * 40, height - 220
						+ EloFonts.FONT_SIZE * 20);
				dim.width = ELODPIScaler.getScaled(dim.width);
				dim.height = ELODPIScaler.getScaled(dim.height);
				log.debug(name() + " : " + dim);
				return dim;
			} 
			Dimension dim = new Dimension(width, height);
			dim.width = ELODPIScaler.getScaled(dim.width);
			dim.height = ELODPIScaler.getScaled(dim.height);
			return dim;
		}

	}

	/**
	 * Declared before the button fields because field initializers run in textual order, and the
	 * buttons below read their labels from this bundle.
	 */
	protected ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * Loaded again each time capsWarning runs.
	 */
	private ResourceBundle passwordText = ResourceBundle
			.getBundle("de.brivetor.client.translate.ChangePasswordDialog");

	/**
	 * BorderLayout root: workPanel in the centre, statusPanel to the south, and an optional title
	 * panel to the north.
	 */
	final protected JPanel mainPanel = new JPanel();
	/**
	 * Can be replaced through setWorkPanel; setScrollingPanel adds into whichever panel is
	 * current.
	 */
	private JComponent workPanel = new JPanel();
	final protected JButton buttonHelp = new JButton(ImageCache.getImageIcon("fctIconHelp", 16));
	final protected JButton buttonAbort = createStatusbarButton("CancelButtonLabel", commonText);
	final protected JButton buttonOk = createStatusbarButton("OKButtonLabel", commonText);
	final protected JButton buttonThree = createStatusbarButton("ButtonThreeLabel", commonText);
	final protected JButton buttonFour = createStatusbarButton("ButtonFourLabel", commonText);
	/**
	 * Stays null until createStatusPanel runs, and the status, button and layout methods below
	 * need it to exist.
	 */
	protected ELODialogStatusPanel statusPanel = null;
	/**
	 * Static, so it applies to every ELODialog: while true, setModal makes each dialog modal
	 * whatever it is passed.
	 */
	static private boolean isForceModal;

	/**
	 * Used only when there is no workspace, because getConnect prefers the workspace's connection.
	 */
	private ConnectionInfo connect;

	protected Window parent;

	/**
	 * Passed to the options delegate so that split positions are saved and restored together with
	 * the bounds.
	 */
	protected SplitPositions splitPositions = new SplitPositions();

	private static Log log = LogFactory.getLog(ELODialog.class);

	/**
	 * Set by actionPerformed, reset to null each time the dialog is shown, and read by
	 * wasClosedByOK and hide.
	 */
	protected Button buttonPressed = null;
	/**
	 * Status text that capsWarning puts back once Caps Lock is off.
	 */
	protected String defaultStatusString = "";
	protected Workspace workspace;

	/**
	 * Created in initDialog before generalInit and localInit, so subclass setup can already call
	 * enableOkButton.
	 */
	protected OkButtonEnabler okButtonEnabler = null;
	/**
	 * Must be set through setFocusTarget before setFocusLater, because FindFocus dereferences it
	 * without a null check.
	 */
	private Component focusTarget;

	/**
	 * Unlike the private constructor, this one sets modality before initDialog and does not pack.
	 * Without an explicit connection it takes the workspace's connection.
	 */
	public ELODialog(Window parentWindow, Workspace parentWorkspace, ConnectionInfo parentConnect,
			DialogSize dialogSize, boolean modal) {
		super(parentWindow);
		parent = parentWindow;
		connect = parentConnect;
		workspace = parentWorkspace;
		if (connect == null && workspace != null) {
			connect = workspace.getConnectionInfo();
		}
		// Goes through the overridden setModal, so the static force-modal flag applies.
		setModal(modal);
		initDialog(dialogSize, true);
	}

	/**
	 * The owner is the workspace frame, or none when there is no workspace. pack runs last so the
	 * preferred size set in initDialog takes effect.
	 */
	private ELODialog(Workspace workspace, ConnectionInfo parentConnect, DialogSize dialogSize,
			boolean modal) {
		super(workspace != null ? workspace.getFrame() : null); // NULL OK

		this.workspace = workspace;
		this.parent = workspace != null ? workspace.getFrame() : null; // NULL OK
		this.connect = parentConnect;
		if (connect == null && workspace != null) {
			connect = workspace.getConnectionInfo();
		}
		initDialog(dialogSize, true);
		setModal(modal);
		pack();
	}

	/**
	 * Dialogs built through this constructor are modal unless forced otherwise.
	 */
	public ELODialog(Workspace workspace, ConnectionInfo parentConnect, DialogSize dialogSize) { // NULL OK
		this(workspace, parentConnect, dialogSize, true);
	}

	/**
	 * Order matters: the OK enabler exists before generalInit builds the buttons and status panel,
	 * and localInit runs after both, so subclasses can use them.
	 */
	private void initDialog(DialogSize dialogSize, boolean createStatusPanel) {
		// Resizable sizes only get the MINIMUM floor, while LOGIN and ABOUT are locked with
		// minimum equal to maximum.
		if (!dialogSize.equals(DialogSize.LOGIN) && !dialogSize.equals(DialogSize.ABOUT)) {
			setMinimumSize(DialogSize.MINIMUM.getDimension());
		} else {// need the minimum for the new LAF
			Dimension dim = dialogSize.getDimension();
			// In "modernui" mode the locked size is 10 px narrower and 30 px shorter, for example
			// 1000x700 becomes 990x670 before DPI scaling.
			if (System.getProperty("de.brivetor.client.uimode", "").equals("modernui")) {
				dim = new Dimension(dim.width - 10, dim.height - 30);
			}
			setMinimumSize(dim);
			setMaximumSize(dim);
		}

		// Only ownerless dialogs set their own icons.
		if (parent == null) {
			setIconImages(ApplicationIcon.getIconImages());
		}


		createOkButtonEnabler();

		setGlassPane(new ELOGlassPane());

		// Exceptions are logged, not rethrown, so a failing subclass localInit leaves a partly
		// built dialog; the finally block still wires the help button.
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);

			generalInit(createStatusPanel);
			localInit();

			// set ELODialog specific Size
			setPreferredSize(dialogSize.getDimension());
			
			registerEscapeKey();
			registerFunctionKey();
			// This listener is added after the one from registerEscapeKey. keyPressed ignores
			// Enter from buttons, so Enter on Cancel clicks Cancel instead of the default OK
			// button.
			buttonAbort.addKeyListener(createAbortKeyListener());

			// Must happen here, because setUndecorated only works before the dialog becomes
			// displayable.
			if (System.getProperty("de.brivetor.client.uimode", "").equals("modernui")) {
				setUndecorated(true);
				new UndecoratedWindowHelper(this).register();
			}

		} catch (Exception exception) {
			log.warn("Exception by the initializing of the dialog: ", exception);
		} finally {
			initHelp();

		}

	}

	/**
	 * Creates a status bar button labelled from the given resource bundle.
	 */
	private static JButton createStatusbarButton(String commonTextResource,
			ResourceBundle currCommonText) {
		JButton button = new JButton(currCommonText.getString(commonTextResource));
		// On the Vista look the buttons are left transparent.
		if (EloLookAndFeel.isWindowsVista()) {
			button.setOpaque(false);
		}
		return button;
	}

	/**
	 * special EscapeKeyRegistration, called in the Constructor, used by subclasses to select other keyevents;
	 */
	protected void registerEscapeKey() {
		// keyPressed only receives keys while the content pane or one of the five buttons has
		// focus; other components need their own listener.
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.addKeyListener(this);

		buttonHelp.addKeyListener(this);
		buttonAbort.addKeyListener(this);
		buttonOk.addKeyListener(this);
		buttonThree.addKeyListener(this);
		buttonFour.addKeyListener(this);
	}

	/**
	 * Consuming the event keeps later listeners from acting on the same Enter press.
	 */
	private KeyListener createAbortKeyListener() {
		log.debug("called");
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					getButtonAbort().doClick();
					ke.consume();
				}
			}
		};
	}

	// ----- constructor variants --------------
	public ELODialog(Workspace workspace) { // NULL OK
		this(workspace, workspace != null ? workspace.getConnectionInfo() : null, DialogSize.NORMAL);
		this.workspace = workspace;
	}

	public ELODialog(Workspace workspace, DialogSize dialogSize) { // NULL OK
		this(workspace, workspace != null ? workspace.getConnectionInfo() : null, // NULL OK
				dialogSize);
		this.workspace = workspace;
	}

	public ELODialog(Workspace workspace, DialogSize dialogSize, boolean modal) {
		this(workspace, workspace != null ? workspace.getConnectionInfo() : null, // NULL OK
				dialogSize, modal);
		this.workspace = workspace;
	}

	// ---- help support per dialog, overwrite getHelpIDString()
	public void initHelp() {

		// All existing listeners are removed, including this dialog, which generalInit added.
		// After this, Help clicks open online help and no longer set buttonPressed to HELP.
		final JButton help = getButtonHelp(); // NULL OK
		ActionListener[] listeners = help.getActionListeners();
		for (ActionListener l : listeners) {
			help.removeActionListener(l);
		}
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				showOnlineHelp();
			}
		});
	}

	public void showOnlineHelp() {
		log.debug("called");
		// The URL comes from getHelpIDString. A null or empty URL does nothing, and tracking is
		// recorded only when there is a workspace.
		final String helpUrl = HelpUtil.getUrl(getHelpIDString());
		if (helpUrl != null && helpUrl.length() > 0) {
			if (workspace != null) workspace.getUserTracking().addHelpTrackpoint(this);
			CustomUrlHandler.handleUrlRequest(workspace, helpUrl);
		}
	}

	/**
	 * Without a connection nothing is stored. With one, the bounds are saved under getDialogName,
	 * so dialogs with the same name share their bounds.
	 */
	protected void saveBounds() {

		if (getConnect() != null) {
			DialogOptionsDelegate optionsDelegate = new DialogOptionsDelegate(getConnect().getOptions());
			optionsDelegate.storeDialogPositionAndSize(this, parent, getDialogName(), splitPositions);
		}
	}

	protected void restoreBounds() {
		if (getConnect() != null) {
			DialogOptionsDelegate optionsDelegate = new DialogOptionsDelegate(getConnect().getOptions());
			optionsDelegate.restoreDialogPositionAndSize(this, parent, getDialogName(), splitPositions, true);
            // The location is read before centring and then used for the final move, so a dialog
            // restored exactly over its parent ends up 30 px right and 30 px down from its
            // restored position.
            if (parent != null && parent.getBounds() != null && parent.getBounds().equals(getBounds())){// avoid opening exactly on top of the parent
                Point loc = getLocation();
                setLocationRelativeTo(parent);
                setLocation(loc.x + 30, loc.y + 30);
            }
        } else {
            // With no stored options the dialog is centred on the screen.
            setLocationRelativeTo(null);
        }
	}

	public void setVisible(boolean state) {

		if (state)
			buttonPressed = null;
		// Because initDialog sets DISPOSE_ON_CLOSE, hiding normally disposes the dialog instead of
		// calling super.setVisible(false).
		if(!state &&  getDefaultCloseOperation() == DISPOSE_ON_CLOSE)
			dispose();
			else super.setVisible(state);
	}

	/**
	 * AWT routes setVisible(true) through show(). Bounds are restored before the on-screen check,
	 * and a stored location that lies off screen is left to the platform to place.
	 */
	public void show() {
		if (workspace != null) {
			if (isModal() && workspace.getWorkspaceGlassPane() != null)
				workspace.getWorkspaceGlassPane().setModalDialogOpened(true, this);
		}
		if (workspace != null && workspace.getUserTracking() != null && workspace.getFunctionManager() != null) {
			workspace.getUserTracking().addDialogTrackpoint(this, UserTracking.FctCaller.DialogOpen, getTitle());
		}
		restoreBounds();
		final Point loc = getLocation();
		if ( ! DialogOptionsDelegate.onScreen(loc.x, loc.y)) {
			setLocationByPlatform(true); 
		}
		super.show();
	}

	/**
	 * The tracking entry is DialogOK only when buttonPressed is OK and DialogClose otherwise.
	 * Bounds are saved before super.hide while they are still current.
	 */
	public void hide() {
		if (workspace != null) { // NULL OK
			if (isModal() && workspace.getWorkspaceGlassPane() != null) // NULL OK
				workspace.getWorkspaceGlassPane().setModalDialogOpened(false, this);
		}
		if (workspace != null && workspace.getFunctionManager() != null) {
			if (wasClosedByOK()) workspace.getUserTracking().addDialogTrackpoint(this, UserTracking.FctCaller.DialogOK, getTitle());
			else workspace.getUserTracking().addDialogTrackpoint(this, UserTracking.FctCaller.DialogClose, getTitle());
		}
		saveBounds();
		super.hide();
	}

	/**
	 * overwrite this if a name is used which is not the class name.
	 */
	public String getDialogName() {
		return getClass().getSimpleName();
	}

	/**
	 * Deferred to the event queue so the component tree is complete before the focus search runs.
	 */
	protected void setFocusLater() {
		SwingUtilities.invokeLater(new FindFocus());
	}

	protected class FindFocus implements Runnable {
		public FindFocus() {
		}

		public void run() {
			int cnt = 100;
			Component target = focusTarget;
			Container focusRoot = target.getFocusCycleRootAncestor();
			Component focusTarget = target;
			Component lastTarget = target;
			// Walks the focus traversal order from the target until it finds a component that is
			// enabled, visible and, for text components, editable. It stops if there is no cycle
			// root, if it comes back to the start component, or after about 100 steps, and then
			// focuses the last candidate even if it does not qualify.
			while (!focusTarget.isEnabled() || !isEditable(focusTarget) || !focusTarget.isVisible()) {
				cnt--;
				if (focusRoot == null) break;
				focusTarget = focusRoot.getFocusTraversalPolicy().getComponentAfter(focusRoot, focusTarget);
				log.info("target: " + focusTarget);
				if (focusTarget == lastTarget || cnt < 0) break;
			}
			focusTarget.requestFocus();
		}
	}

	/**
	 * Components that are not text components always count as editable.
	 */
	private static boolean isEditable(Component target) {
		boolean editable = true;
		if (target instanceof JTextComponent) {
			editable = ((JTextComponent) target).isEditable();
		}
		return editable;
	}

	protected void setFocusTarget(Component focusTarget) {
		this.focusTarget = focusTarget;
	}

	// --------- real methods of ELODialog starts here
    
	public void setStatus(String text) {
		statusPanel.setStatus(text);
	}

    /**
     *  @return Status so you can parse it 
     */
	public Status setStatus(String text, Status mode) {
		statusPanel.setStatus(text, mode);
		return mode;
	}

	public void setStatusAndOk(String text, Status mode) {
		this.setStatus(text, mode);
		// Only NORMAL and GREEN enable OK; any other mode, such as YELLOW, disables it.
		this.enableOkButton(isStatusOk(mode));
		
	}
	
	public String getStatusText(){
		return statusPanel.getStatus();
	}
	
	public boolean isStatusOk(Status status){
		return status == Status.NORMAL || status == Status.GREEN;	
		
	}

	/**
	 * reload the button names from the commonText resource bundle
	 */
	public void reloadButtonText() {
		// Only the four text buttons are relabelled; Help shows only an icon.
		this.commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		this.buttonAbort.setText(commonText.getString("CancelButtonLabel"));
		this.buttonOk.setText(commonText.getString("OKButtonLabel"));
		this.buttonThree.setText(commonText.getString("ButtonThreeLabel"));
		this.buttonFour.setText(commonText.getString("ButtonFourLabel"));
	}

	private void generalInit(boolean createStatusPanel) throws Exception {

		// OK is the root pane default button, which keyPressed triggers on Enter.
		getRootPane().setDefaultButton(buttonOk);

		this.addComponentListener(new ELODialog_this_componentAdapter(this));

		mainPanel.setLayout(new BorderLayout());

		getContentPane().add(mainPanel, BorderLayout.CENTER);

		mainPanel.add(workPanel, BorderLayout.CENTER);
		workPanel.setLayout(new BorderLayout());

		setResizable(true);

		// ----------- Set Button Actions and States --------------------------
		buttonHelp.addActionListener(this);
		// This dialog listens to all five buttons, and actionPerformed maps each click to a Button
		// value.
		buttonAbort.addActionListener(this);
		buttonOk.addActionListener(this);

		// The extra buttons stay hidden until showButtonThree or showButtonFour is called.
		buttonThree.setVisible(false);
		buttonThree.addActionListener(this);

		buttonFour.setVisible(false);
		buttonFour.addActionListener(this);

		// ----------- End Button Actions --------------------------
		if (createStatusPanel) createStatusPanel();
	}

	/**
	 * Creates the status panel.
	 */
	protected void createStatusPanel() {

		// if a statuspanel is there already, delete it as it has to be newly generated
		if (null != statusPanel) {
			// The old panel is removed and emptied before being replaced, so calling this again
			// does not stack two status panels.
			mainPanel.remove(statusPanel);
			statusPanel.removeAll();
			statusPanel = null;
		}
		statusPanel = new ELODialogStatusPanel(this);
		mainPanel.add(statusPanel, BorderLayout.SOUTH);
	}

	/**
	 * A JScrollPane is created automatically by converting a JComponent.
	 * This JScrollPane is added to the workPanel of the class.
	 * Do not call more than once, it otherwise overwrites an existing JScrollPane!
	 */
	public void setScrollingPanel(JComponent panel) {

		JScrollPane scroller = new JScrollPane(panel);
		// Scrolls 20 px per arrow or wheel step in both directions.
		scroller.getVerticalScrollBar().setUnitIncrement(20);
		scroller.getHorizontalScrollBar().setUnitIncrement(20);
		scroller.setBorder(null);

		panel.setOpaque(true);
		// For Scrollable panels the scroll pane and viewport are made transparent.
		if (panel instanceof Scrollable) {
			scroller.setOpaque(false);
			scroller.getViewport().setOpaque(false);
		}
		// The scroll pane is added to the centre of the current workPanel.
		workPanel.add(scroller, BorderLayout.CENTER);
	}

	/**
	 * A null panel removes the current work panel without adding a new one, while the field keeps
	 * the removed panel.
	 */
	public void setWorkPanel(JComponent panel) {
		if (null != workPanel) {
			mainPanel.remove(workPanel);
		}
		if (panel != null) {
			workPanel = panel;
			mainPanel.add(workPanel, BorderLayout.CENTER);
		}
		// Needed because the panel may be swapped after the dialog is already laid out.
		validate();
		repaint();
	}

	/**
	 * calculates the minimum size of a dialog which is that specific dimension needed by all of its components and subcomponents. To
	 * calculate the final minimumSize of JComponent, call this method after completely building the Dialog, if possible after adding
	 * everything to gui, otherwise take the standard dimension for minimal dialogs
	 */
	public void calculateAndSetMinimumsize() {
		// Example: a main panel of 400x300 and a status panel of 450x40 give max(400,450)+10=460
		// by 300+40+50=390. Each value is then raised to at least the scaled MINIMUM size.
		Dimension dim = mainPanel.getMinimumSize();
		Dimension statusDim = getStatusPanel().getMinimumSize();

		int w = Math.max(dim.width, statusDim.width) + 10;
		int h = dim.height + statusDim.height + 50;

		w = Math.max(w, DialogSize.MINIMUM.getDimension().width);
		h = Math.max(h, DialogSize.MINIMUM.getDimension().height);

		Dimension minDim = new Dimension(w, h);
		setMinimumSize(minDim);
	}

	protected void addButtonPanel(JPanel buttonPanel) {
		CellConstraints cc = new CellConstraints();
		// Places the panel in column 6, row 2 of the status panel's FormLayout, so that cell must
		// exist in its layout.
		statusPanel.add(buttonPanel, cc.xy(6, 2));
	}

	public void showButtonThree(String text) {
		if (text != null) buttonThree.setText(text);
		buttonThree.setVisible(true);
		// The OK button is set as the default again.
		getRootPane().setDefaultButton(buttonOk);

		FormLayout layout = statusPanel.getLayout();
		// The grouped columns share one width. Calling showButtonFour and then showButtonThree
		// shrinks the group back to three columns.
		layout.setColumnGroups(new int[][] { { 8, 10, 12 } });
		statusPanel.revalidate();
	}

	public void showButtonFour(String text) {
		if (text != null) buttonFour.setText(text);
		buttonFour.setVisible(true);
		getRootPane().setDefaultButton(buttonOk);

		FormLayout layout = statusPanel.getLayout();
		layout.setColumnGroups(new int[][] { { 6, 8, 10, 12 } });
		statusPanel.revalidate();
	}

	/**
	 * Protected so subclasses can supply their own enabler. It runs inside the superclass
	 * constructor, so an override sees its own subclass fields still uninitialised.
	 */
	protected void createOkButtonEnabler() {
		okButtonEnabler = new ELODialogOkEnabler(this);
	}

	public void enableOkButton(boolean enabled) {
		okButtonEnabler.setOkEnabled(enabled);
	}

	// called after generalInit (by the constructor)
	protected void localInit() throws Exception {
		// Default title. Overrides also run during the superclass constructor, before subclass
		// field initializers.
		setTitle(commonText.getString("DefaultTitle"));
	}

	// link actions with method

	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		// Only records the button; closing or acting on it is left to subclasses.
		buttonPressed = checkButton(actionEvent.getSource());
	}

	public void this_componentHidden(ComponentEvent e) {
		// Saves the bounds again when the component is hidden.
		saveBounds();
	}

	public Window getParent() {
		// Returns the owner window passed at construction rather than the AWT container parent.
		return parent;
	}

	public ConnectionInfo getConnect() {
		// The workspace's current connection wins over the one given at construction.
		if (workspace != null) {
			return workspace.getConnectionInfo();
		}
		
		return connect;
	}

	public JComponent getWorkPanel() {
		return workPanel;
	}

	public ELODialogStatusPanel getStatusPanel() {
		return statusPanel;
	}

	public void addStatusComponent(Component node) {
		statusPanel.addComponent(node);
	}

	public Button checkButton(Object component) {
		// Compares by identity, so only these exact button instances are recognised.
		if (component == buttonOk) return Button.OK;
		if (component == buttonAbort) return Button.ABORT;
		if (component == buttonHelp) return Button.HELP;
		if (component == buttonThree) return Button.THREE;
		if (component == buttonFour) return Button.FOUR;
		return Button.NO;
	}

	public JButton getButtonAbort() {
		return buttonAbort;
	}

	public JButton getButtonHelp() {
		return buttonHelp;
	}

	public JButton getButtonOk() {
		return buttonOk;
	}

	public JButton getButtonThree() {
		return buttonThree;
	}

	public JButton getButtonFour() {
		return buttonFour;
	}

	public String getHelpIDString() {
		// Default help topic; subclasses override it to point to their own page.
		return "Introduction";
	}

	protected void registerFunctionKey() {
		final Object myself = this;
		KeyStroke stroke = KeyStroke.getKeyStroke("F11");
		JPanel contentPane = (JPanel) getContentPane();
		// Bound on the content pane for when it is an ancestor of the focused component, so F11
		// works from any child.
		contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "feedbackdialog");
		contentPane.getActionMap().put("feedbackdialog", new AbstractAction("feedbackdialog") {
			private static final long serialVersionUID = -327660000686512420L;

			public void actionPerformed(ActionEvent e) {
				// Any failure, including a missing workspace or function, is caught and only
				// logged.
				try {
					// 65: user feedback function
					FctUserFeedback fctUserFeedback = (FctUserFeedback) workspace.getFunctionManager().getFunction(
							65);
					fctUserFeedback.showUserFeedbackDialog(myself);
				} catch (Exception ex) {
					log.warn("Exception while showing the feedback dialog: ", ex);
				}
			}
		});

	}

	public void keyPressed(KeyEvent ke) {
		log.debug("called");
		// Events already consumed, such as Enter on Cancel, are ignored here.
		if (ke.isConsumed()) {
			log.debug("consumed");
			return;
		}
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// When Cancel is hidden, Escape closes the dialog directly, which disposes it;
			// otherwise it clicks Cancel so the normal cancel path runs.
			if (!getButtonAbort().isVisible()) setVisible(false);
			else getButtonAbort().doClick();
		}

		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {

			// by default ENTER triggers the current default button
			log.debug("enter pressed");

			Object source = ke.getSource();
			// Buttons, combo boxes and text areas are left to handle Enter themselves; from
			// anywhere else Enter clicks the default button.
			if (source instanceof AbstractButton) return;
			if (source instanceof JComboBox) return;

			if (source instanceof JTextArea) return;
			getRootPane().getDefaultButton().doClick();
		}

		if (ke.getKeyCode() == KeyEvent.VK_F1) {
			showOnlineHelp();
		}
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	public boolean wasClosedByOK() {
		// True only when the last recorded click was OK, not after Escape or the window close
		// button.
		return buttonPressed == Button.OK;
	}

	/**
	 * Binds Caps Lock on the content pane and checks once right away, so the status matches the
	 * key state when the dialog opens.
	 */
	protected void registerCaps() {

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_CAPS_LOCK, 0);

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "capswarn");
		contentPane.getActionMap().put("capswarn", new AbstractAction("capswarn") {
			private static final long serialVersionUID = -6257913563665896571L;

			public void actionPerformed(ActionEvent e) {
				capsWarning();
			}
		});

		capsWarning();

	}

	private void capsWarning() {

		try {
			passwordText = ResourceBundle.getBundle("de.brivetor.client.translate.ChangePasswordDialog");
			// Some platforms do not support reading lock key state, and the resulting exception is
			// only logged.
			boolean caps = getToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
			if (caps) {
				setStatus(passwordText.getString("CapsWarning"), Status.YELLOW);
			} else {
				setStatus(defaultStatusString, Status.NORMAL);
			}
		} catch (Exception ex) {
			log.info("could not read lockingKeyState : " + ex);
		}

	}

	/**
	 * get the normal background color to use for dialogs.
	 * 
	 * @return the color
	 */
	protected Color getNormalBackground() {
		return ELOColors.DIALOG_SUBPANEL;
	}
	
	public Dimension getMainPanelDimension(){
		 return new Dimension( mainPanel.getWidth(), mainPanel.getHeight());
	}
	
	public Workspace getWorkspace(){
		return workspace;
	}
	
	/**
	 * class to remote control the dialog
	 */
	public class RemoteControl {
		public void clickOK(){
			buttonOk.doClick();
		}
		public void clickCancel(){
			buttonAbort.doClick();
		}
		
		public String getStatusMessage(){
			return statusPanel.getStatus();
		}
	}
	
	/**
	 * Each call returns a new controller bound to this dialog instance.
	 */
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	public Button getButtonPressed() {
		return buttonPressed;
	}
	
	public static void setForceModal(boolean forceModal) {
		// Only affects later setModal calls; dialogs that already exist keep their modality.
		isForceModal = forceModal;
	}
	
	@Override
	public void setModal(boolean modal) {
		super.setModal(isForceModal ? true : modal);
	}

	/**
	 * sets the cursor on the root pane
	 * 
	 * @param cursor
	 */
	public void setCursor(Cursor cursor) {
		// Set on the root pane, so it covers the dialog content rather than the window itself.
		getRootPane().setCursor(cursor);
	}
	
	public void setTitlePanel(JPanel titlePanel) {
		// BorderLayout keeps one component per slot, so calling this again replaces the earlier
		// title panel.
		mainPanel.add(titlePanel, BorderLayout.NORTH);
	}



}
