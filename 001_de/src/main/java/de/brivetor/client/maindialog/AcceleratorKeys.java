/*
 * Maps function numbers to keystrokes and installs keyboard bindings on a workspace. The
 * constructor reads the user's shortcut entries from Options into a sorted map keyed by function
 * id. Entries whose id cannot be resolved at that point are kept aside as script-button data, and
 * getHotKeyAccelerator merges them into the map later, when it is asked for a script-button number
 * that the map lacks. The static register methods bind fixed keys (F1, F11, F12, F6, shift F6,
 * control alt R, control alt D) and the configured function keystrokes into both the workspace
 * content pane and the panel-manager window content pane. A global AWT key listener moves focus
 * between the ribbon and the document area on an Alt press and release, using static focus fields
 * shared by every workspace.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.newoptiondialog.functionlist.FctShortcutObserverModel;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationHelper;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ribbon.components.RibbonPane;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Component;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for assigning hotkeys to their corresponding
 * function and some further key bindings.
 */
public class AcceleratorKeys {
    private final static Log logger = LogFactory
            .getLog(AcceleratorKeys.class);
    /**
     * Default accelerator texts for functions. They are used only when the user has configured no
     * shortcut at all, or when a stored shortcut cannot be parsed.
     */
    private final ResourceBundle fctAccelerText;
    /**
     * Function id to {keyCode, modifier}, both held as decimal strings. An entry with an empty
     * keyCode means the user removed that shortcut. The constructor fills this map,
     * loadScriptButtonShortCuts adds to it, and close empties it.
     */
    private SortedMap<Integer, String[]> fctShortcutMap;
    /**
     * Static, so it is shared by every RibbonFocusKeyStrokeListener. It is true only while the
     * last key event seen was an Alt press with no other modifier held.
     */
    private static boolean justAltPressed = false;
    /**
     * Raw {button id, keyCode, modifier} triples whose id did not resolve to a non-negative
     * function number when the options were read. They are retried against the workspace in
     * loadScriptButtonShortCuts, and they stay in this list after being merged.
     */
    private ArrayList<String[]> scriptButtonShortcut = new ArrayList<>();

    /**
     * Every keystroke that the static register methods bind directly, plus the Alt release that
     * the focus-toggle listener reacts to.
     */
    static final KeyStroke[] reserved = {
            KeyStroke.getKeyStroke("control alt R"), //$NON-NLS-1$
            KeyStroke.getKeyStroke("control alt D"), //$NON-NLS-1$
            KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0),
            KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0),
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            KeyStroke.getKeyStroke("released ALT") }; //$NON-NLS-1$

    /**
     * Reads the shortcuts defined by the user from the options.
     * 
     * @param workspace
     *            The workspace used to resolve the function ids.
     * @param options
     *            The user options for reading the shortcuts.
     * 
     * @return The map that contains the user defined shortcuts.
     */
    public SortedMap<Integer, String[]> readShortcutOptions(Workspace workspace,
            Options options) {
        SortedMap<Integer, String[]> newFctShortcutMap = new TreeMap<>();
        // Reads the numbered keys FctShortcutConfigModel0, 1, 2 and so on. It stops at the first
        // key whose value Options.isValid rejects, so any entries after a gap are never read.
        for (int i = 0;; i++) {
            String modelString = options
                    .getString("EloJ.S.FctShortcutConfigModel" + i); //$NON-NLS-1$
            if (!Options.isValid(modelString)) {
                break;
            }

            try {
                // The expected form is id#keyCode#modifier. For example, "X#65#128" gives the id
                // X, key code "65" and modifier "128". String.split drops trailing empty strings,
                // so "X##" yields a single part.
                String[] split = modelString.split("#");
                Integer fctId = FctShortcutObserverModel.getFctNrBtnInt(workspace, split[0]);

                // An entry with more than three parts is logged and skipped entirely; nothing is
                // stored for it.
                if (split.length > 3) {
                    logger.debug("corrupted shortcut configuration: " + modelString); //$NON-NLS-1$
                } else {
                    String keyCode = "";
                    String keyModifier = "";
                    // Only an entry with exactly three parts carries a key. With one or two parts
                    // the code and modifier stay empty, and getHotKeyAccelerator turns that into
                    // null: the function explicitly has no shortcut, and the bundle default is not
                    // used.
                    if (split.length == 3) {
                        keyCode = split[1];
                        keyModifier = split[2];
                    }

                    // An id that cannot be resolved yet is remembered with its raw id string, so
                    // it can be resolved later in loadScriptButtonShortCuts.
                    if (fctId == null || fctId < 0) {
                        // is script button
                        String[] scriptButtonData = { split[0],
                                keyCode, keyModifier }
                        ;
                        scriptButtonShortcut.add(scriptButtonData);
                    } else {
                        String[] shortcutData = { keyCode, keyModifier }
                        ;
                        logger.debug("shortcut for function " //$NON-NLS-1$
                                + fctId + " : " + keyCode //$NON-NLS-1$
                                + " " + keyModifier); //$NON-NLS-1$
                        // If two entries name the same function, the later one overwrites the
                        // earlier one.
                        newFctShortcutMap.put(fctId, shortcutData);
                    }
                }
            } catch (Exception ex) {
                // Any exception while resolving or splitting skips only this entry; the loop goes
                // on with the next index.
                logger.warn("could not split modelString [" + modelString + "] : ", ex); //$NON-NLS-1$
            }
        }
        return newFctShortcutMap;
    }

    /**
     * Resolves each saved script-button id against the workspace again. Those that now give a
     * non-negative function number are copied into fctShortcutMap, overwriting any existing entry.
     * The others are only logged and left in the list. The constructor must have run first,
     * because fctShortcutMap is written here.
     */
    private void loadScriptButtonShortCuts(Workspace workspace) {
        Iterator<String[]> iterator = scriptButtonShortcut.iterator();
        while (iterator.hasNext()) {
            String[] scriptButton = iterator.next();
            Integer fctId = FctShortcutObserverModel.getFctNrBtnInt(workspace, scriptButton[0]);
            if (fctId != null && fctId >= 0) {
                String[] shortcutData = { scriptButton[1], scriptButton[2] }
                ;
                logger.debug("shortcut for function " //$NON-NLS-1$
                        + fctId + " : " + scriptButton[0] + " : " + scriptButton[1]); //$NON-NLS-1$
                fctShortcutMap.put(fctId, shortcutData);
            } else {
                logger.debug("no function id found for script button " //$NON-NLS-1$
                        + scriptButton[0] + " : " //$NON-NLS-1$
                        + scriptButton[1] + " " + scriptButton[2] //$NON-NLS-1$
                );
            }
        }
    }

    /**
     * Gets a hotkey of a (predefined) function, or the default one, if nothing
     * has been defined to the function.
     * 
     * @param functionNo
     *            The number of the function.
     * 
     * @return The defined KeyStroke.
     */
    public KeyStroke getHotKeyAccelerator(Workspace workspace, int functionNo) {
        // Once the user has configured at least one shortcut, the map is authoritative: a function
        // that is missing from it gets null instead of the bundle default. Only an empty map, for
        // example after close, falls through to the bundle lookup at the end.
        if (fctShortcutMap.size() > 0) {
            String keyCodeString = ""; //$NON-NLS-1$
            // A script button that is missing from the map may resolve now even though it did not
            // when the options were read, so the pending entries are merged before the map is
            // checked.
            if (Fct.isScriptButtonNo(functionNo) && !fctShortcutMap.containsKey(functionNo)) {
                loadScriptButtonShortCuts(workspace);
            }
            if (fctShortcutMap.containsKey(functionNo)) {
                try {
                    String[] strings = fctShortcutMap.get(functionNo);
                    keyCodeString = strings[0];
                    // An empty stored key code means the user cleared this shortcut, so no
                    // keystroke is returned.
                    if(StringUtils.isEmpty(keyCodeString)) {
                        return null;
                    }
                    // Stored values that are not decimal numbers make createKeyStroke throw
                    // NumberFormatException. That lands in the catch, and the bundle default below
                    // is returned instead.
                    return createKeyStroke(strings);
                } catch (NumberFormatException exc) {
                    logger.debug(exc);
                }
                return FctShortcutObserverModel.createKeyStroke(functionNo, this.fctAccelerText);
            }
            // no shortcut
            return null;
        }
        try {
            // Path taken when no user shortcuts exist: the bundle default is used. A
            // MissingResourceException for a function without a default entry gives null.
            return FctShortcutObserverModel.createKeyStroke(functionNo, this.fctAccelerText);
        } catch (MissingResourceException mre) {
            logger.debug("No accelerator key found"); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * @return KeyStrokes that are reserved and should not be used by other
     *         functions.
     */
    public static KeyStroke[] getReservedKeyStrokes() {
        // Returns the shared static array itself, so any change a caller makes to it is seen by
        // every other caller.
        return reserved;
    }

    /**
     * Creates an UI text of a KeyStroke (used at e.g. ToolTipText, context
     * menus etc.).
     * 
     * @param keyStroke
     *            The KeyStroke.
     * 
     * @return The description of the KeyStroke that can be used on the UI.
     */
    public static String getText(KeyStroke keyStroke) {
        // When the modifier text is empty (for example, plain F1), only the key text is returned.
        // Otherwise the two texts are joined by '+'.
        String modifierText = de.brivetor.client.guiutil.StringUtils.getKeyModifiersText(keyStroke
                .getModifiers());
        String keyText = KeyEvent.getKeyText(keyStroke.getKeyCode());

        if (StringUtils.isEmpty(modifierText)) {
            return keyText;
        }

        return modifierText + '+' + keyText;
    }

    /**
     * Creates a KeyStroke for a given string.
     * 
     * @param fctShortcutConfigModel
     *            A String array with the decimal representation of key code
     *            and modifier. This must contain at least two elements
     *            (otherwise an {@link ArrayIndexOutOfBoundsException} would be
     *            thrown)!
     * 
     * @return The created KeyStroke. A {@link NumberFormatException} is thrown,
     *         if the key code or modifier keys are of an invalid format.
     */
    private KeyStroke createKeyStroke(String[] fctShortcutConfigModel) {
        // Integer.valueOf throws NumberFormatException for non-decimal input; getHotKeyAccelerator
        // catches it.
        int keyCode = Integer.valueOf(fctShortcutConfigModel[0]);
        String modifierStr = fctShortcutConfigModel[1];
        int keyModifiers = Integer.valueOf(modifierStr);

        // The stored modifiers use the extended *_DOWN_MASK bits. For example, Ctrl+Shift is
        // stored as 128|64 = 192; on macOS the 128 is cleared and 256 is set, giving 320, which is
        // Meta+Shift.
        if (EloLookAndFeel.isMacOSX()) {
            // on Mac OS X the control modifier is mapped to the command key
            if ((keyModifiers & InputEvent.CTRL_DOWN_MASK) != 0) {
                keyModifiers &= ~(InputEvent.CTRL_DOWN_MASK);
                keyModifiers |= InputEvent.META_DOWN_MASK;
            }
        }

        // The int and int overload of KeyStroke.getKeyStroke creates a key-pressed stroke.
        return KeyStroke.getKeyStroke(keyCode, keyModifiers);
    }


    /**
     * Static, and therefore shared across all workspaces. It holds the document-area component
     * that had focus when the focus last moved to the ribbon.
     */
    private static Component lastFocusOwner;
    /**
     * Static. It holds the ribbon component that had focus when the focus last moved back to the
     * document area; it is reused only while that component is still showing.
     */
    private static Component lastRibbonFocusOwner;

    /**
     * The scriptButtonShortcut field is initialised before this body runs, so readShortcutOptions
     * can add to it. A null options argument is rejected before any entries are read.
     */
    public AcceleratorKeys(Workspace workspace, Options options) {
        this.fctAccelerText = ResourceBundle
                .getBundle("de.brivetor.client.resources.FctAccelerators"); //$NON-NLS-1$
        Validate.notNull(options, "Options must not be null", new Object[0]); //$NON-NLS-1$

        fctShortcutMap = readShortcutOptions(workspace, options);
    }

    /**
     * Registers the Focus switch between the Ribbon and document area.
     */
    public static void registerRibbonFocusKeyStroke(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // Listens to key events across the whole application, not only this workspace; the
        // listener itself filters by component ancestry. Each call adds one more listener.
        Toolkit.getDefaultToolkit().addAWTEventListener(new RibbonFocusKeyStrokeListener(workspace),
                AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * AWTEventListener to switch between the Ribbon and the document area.
     */
    private static class RibbonFocusKeyStrokeListener implements
            AWTEventListener {
        /**
         * A weak reference, so the application-wide toolkit listener does not keep a closed
         * workspace alive. Once the workspace is collected or its panes are gone, the listener
         * removes itself on the next key event.
         */
        private WeakReference<Workspace> workspaceRef;

        public RibbonFocusKeyStrokeListener(Workspace workspace) {
            workspaceRef = new WeakReference<>(workspace);
        }

        @Override
        public void eventDispatched(AWTEvent event) {
            Workspace workspace = workspaceRef.get();
            if (workspace == null || workspace.getRootPane() == null || workspace.getContentPane() == null) {
                // remove listener if workspace is set free
                Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                return;
            }
            Object sourceComp = event.getSource();
            // The cast holds because the listener is registered only with KEY_EVENT_MASK.
            KeyEvent evt = (KeyEvent) event;
            if (evt.getKeyCode() == KeyEvent.VK_ALT) {
                JPanel contentPane = workspace.getContentPane();
                JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
                // Alt events from components outside both workspace panes, such as another
                // workspace's window, are ignored and leave justAltPressed unchanged.
                if (!SwingUtilities.isDescendingFrom((Component) sourceComp, contentPane) &&
                        !SwingUtilities.isDescendingFrom((Component) sourceComp, windowContentPane)) {
                    // not a component of Workspace
                    return;
                }
                switch (evt.getID()) {
                case KeyEvent.KEY_PRESSED:
                    // The test is for an exact match on ALT_DOWN_MASK. If Alt is pressed while
                    // Ctrl or Shift is held, the flag is cleared, so such combinations never
                    // toggle the focus.
                    if (evt.getModifiersEx() == KeyEvent.ALT_DOWN_MASK) {
                        justAltPressed = true;
                    } else {
                        // another key with ALT was pressed
                        justAltPressed = false;
                    }
                    break;
                case KeyEvent.KEY_RELEASED:
                    // On release, the focus is toggled if Alt was pressed alone, or whenever the
                    // release comes from inside the ribbon, whatever happened before.
                    boolean descendingFromRibbon = 
                    SwingUtilities.isDescendingFrom((Component) sourceComp,
                            workspace.getRibbon().getRibbon());

                    if (justAltPressed || descendingFromRibbon) {
                        // There is no other key event between the ALT events
                        logger.debug("Toggle focus"); //$NON-NLS-1$
                        Component currentFocusOwner = workspace.getFrame().getFocusOwner();
                        // If the current focus owner sits inside a RibbonPane, the focus goes back
                        // to the document area; otherwise it moves into the ribbon.
                        if (SwingUtilities.getAncestorOfClass(RibbonPane.class,
                                currentFocusOwner) != null) {
                            // Ribbon is focused, focus last component on
                            // document area
                            lastRibbonFocusOwner = currentFocusOwner;

                            // This is null when the focus has never gone from the document area to
                            // the ribbon by this path; then no focus request is made.
                            if (lastFocusOwner != null) {
                                lastFocusOwner.requestFocus();
                            }
                        } else {
                            // Document area is focused, focus first
                            // Ribbon tab
                            lastFocusOwner = currentFocusOwner;

                            // The last ribbon component is reused only while it is still showing.
                            // Otherwise the first focus of the active ribbon tab is used.
                            if ((lastRibbonFocusOwner != null)
                                    && lastRibbonFocusOwner.isShowing()) {
                                lastRibbonFocusOwner.requestFocus();
                            } else {
                                workspace.getRibbon().getRibbon().getActiveTab()
                                        .setFirstFocus();
                            }

                            if (EloLookAndFeel.isWindows()) {
                                // Under windows, tab key needs to be
                                // dispatched
                                try {
                                    // The Robot sends a real Tab press and release. Those events
                                    // pass through this listener too and clear justAltPressed,
                                    // because they are not Alt. Robot creation throws AWTException
                                    // where the platform does not allow low-level input control.
                                    Robot robot = new Robot();
                                    robot.keyPress(KeyEvent.VK_TAB);
                                    robot.keyRelease(KeyEvent.VK_TAB);
                                } catch (AWTException e) {
                                    logger.warn("arrow key operation in Ribbon is eventually not possible"); //$NON-NLS-1$
                                }
                            }
                        }
                    }

                    // Cleared after every Alt release, so each toggle needs a fresh Alt press.
                    justAltPressed = false;
                    break;
                }
            } else {
                // another key was pressed. Do nothing
                justAltPressed = false;
            }

        }
    }

    /**
     * registers the F1 hotkey that is associated to the help dialog.
     */
    public static void registerHelpDialogKeyStroke(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // F1 is also listed in the reserved array.
        KeyStroke stroke = KeyStroke.getKeyStroke("F1"); //$NON-NLS-1$
        AbstractAction helpAction = new AbstractAction("helpdialog") { //$NON-NLS-1$
            private static final long serialVersionUID = 794664648843054194L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs function number 59 through the function manager and tags the call as coming
                // from a shortcut key.
                workspace.getFunctionManager().performFct(59, UserTracking.FctCaller.ShortcutKey);
            }
        };
        JPanel contentPane = workspace.getContentPane();
        // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, the binding fires while focus is anywhere
        // inside the pane. The input map links the stroke to a name and the action map links that
        // name to the action; both are needed.
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "helpdialog"); //$NON-NLS-1$
        contentPane.getActionMap().put("helpdialog", helpAction); //$NON-NLS-1$

        // The cast assumes the panel manager's window uses a JPanel as its content pane. Binding
        // both panes makes the key work in either of them.
        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                stroke, "helpdialog"); //$NON-NLS-1$
        windowContentPane.getActionMap().put("helpdialog", helpAction); //$NON-NLS-1$
    }

    /**
     * Registers the shortcut for the option dialog.
     */
    public static void registerOptionDialogKeyStroke(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // F12 with no modifiers, which is one of the reserved keystrokes.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0);
        AbstractAction optionDialogAction = new AbstractAction("optiondialog") { //$NON-NLS-1$
            private static final long serialVersionUID = 4957950026105850868L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs function number 3 as a shortcut-key call.
                workspace.getFunctionManager().performFct(3, UserTracking.FctCaller.ShortcutKey);
            }
        };
        JPanel contentPane= workspace.getContentPane();
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "optiondialog"); //$NON-NLS-1$
        contentPane.getActionMap().put("optiondialog", optionDialogAction); //$NON-NLS-1$

        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "optiondialog"); //$NON-NLS-1$
        windowContentPane.getActionMap().put("optiondialog", optionDialogAction); //$NON-NLS-1$
    }

    /**
     * Registers the F6 key to switch between the different areas of
     * ELOoffice.
     */
    public static void registerFancyFocusHandler(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        JPanel contentPane = workspace.getContentPane();
        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        // A single handler instance backs both the next and the previous actions, so they work on
        // the same focus state.
        final SwitchAreaFocusHandler handler = new SwitchAreaFocusHandler(workspace);

        KeyStroke strokeNext = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
        String actionNameNext = "FocusAreaNext"; //$NON-NLS-1$
        AbstractAction actionNext = new AbstractAction() {
            private static final long serialVersionUID = -9103550316580407694L;

            @Override
            public void actionPerformed(ActionEvent e) {
                handler.nextFocus();
            }
        };
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(strokeNext, actionNameNext);
        contentPane.getActionMap().put(actionNameNext, actionNext);
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(strokeNext, actionNameNext);
        windowContentPane.getActionMap().put(actionNameNext, actionNext);

        // Shift+F6 moves through the areas in the reverse direction of F6.
        KeyStroke strokePrevious = KeyStroke.getKeyStroke("shift F6");
        String actionNamePrevious = "FocusAreaPrevious"; //$NON-NLS-1$
        AbstractAction actionPrevious = new AbstractAction() {
            private static final long serialVersionUID = 2387202416833983035L;

            @Override
            public void actionPerformed(ActionEvent e) {
                handler.previousFocus();
            }
        };
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(strokePrevious,
                actionNamePrevious);
        contentPane.getActionMap().put(actionNamePrevious, actionPrevious);
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(strokePrevious,
                actionNamePrevious);
        windowContentPane.getActionMap().put(actionNamePrevious, actionPrevious);
    }

    /**
     * Registers key strokes for predefined functions.
     * 
     * @param workspace
     *            The workspace were the key strokes should be activated.
     * @param fctShortcutObserverModel
     *            The FctShortcutObserverModel which contains the shortcut
     *            configurations for all functions.
     */
    public static void registerFunctionsKeyStrokes(Workspace workspace,
            FctShortcutObserverModel fctShortcutObserverModel) {
        logger.debug("called"); //$NON-NLS-1$
        JPanel contentPane = workspace.getContentPane();
        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        // Function ids whose configured keystrokes should be bound.
        Vector<Integer> fcts = FunctionListConfigurationHelper.getFctsVector(workspace);

        for (int i = 0; i < fcts.size(); i++) {
            // Store the id of the function who's handled by this KeyStroke,
            // needed to be declared as 'final'
            final int fctId = fcts.get(i);

            // Only functions that the workspace's creation decision allows get a binding.
            if (workspace.getCreationDecision().isFunctionToBeCreated(fctId)) {
                // The function's string name is used both as the action name and as the action-map
                // key, so unregisterOldKeyStrokes can later remove the binding by the same name.
                String fctName = Fct.string(fctId);

                AbstractAction functionAction = new AbstractAction(fctName) {
                    private static final long serialVersionUID = -8391698796877017296L;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        workspace.getFunctionManager().performFct(fctId, UserTracking.FctCaller.ShortcutKey);
                    }
                };

                // The keystroke comes from the observer model, not from fctShortcutMap, so this
                // binding follows the model's current configuration.
                KeyStroke keyStroke = fctShortcutObserverModel
                        .getAdditionalFunctionShortcut(fctId);
                contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke,
                        fctName);
                contentPane.getActionMap().put(fctName, functionAction);
                // The same binding is placed in the window content pane so that it also fires from
                // there.
                windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke,
                        fctName);
                windowContentPane.getActionMap().put(fctName, functionAction);
            }
        }
    }

    /**
     * Unregisters all additional KeyStrokes that were registered by
     * <code>registerFunctionsKeyStrokes</code>.
     * 
     * @param workspace
     *            The workspace whos KeyStrokes should be unregistered.
     * @param fctShortcutObserverModel
     *            The FctShortcutObserverModel which contains the old shortcut
     *            configurations.
     * 
     * @see <code>registerFunctionsKeyStrokes</code>
     */
    public static void unregisterOldKeyStrokes(Workspace workspace,
            FctShortcutObserverModel fctShortcutObserverModel) {
        // Call this with the model that still holds the old configuration, before it is replaced,
        // because the keystrokes to remove are looked up from it. The filter here is
        // FunctionManager.isFctAvailable, not the creation decision that
        // registerFunctionsKeyStrokes uses.
        logger.debug("called"); //$NON-NLS-1$
        JPanel contentPane = workspace.getContentPane();
        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        Vector<Integer> fcts = FunctionListConfigurationHelper.getFctsVector(workspace);

        for (int i = 0; i < fcts.size(); i++) {
            int fctId = fcts.get(i);
            String fctName = Fct.string(fctId);

            if (FunctionManager.isFctAvailable(fctId)) {
                KeyStroke keyStroke = fctShortcutObserverModel.getAdditionalFunctionShortcut(fctId);
                // Removal only touches this component's own input map; bindings in parent maps are
                // not affected.
                contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStroke);
                contentPane.getActionMap().remove(fctName);
                windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(keyStroke);
                windowContentPane.getActionMap().remove(fctName);

            }
        }
    }

    /**
     * registers the CTRL+ALT+R hotkey that is associated to load scripts
     */
    public static void registerLoadScriptKeyStroke(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // Control+Alt+R is one of the reserved keystrokes.
        KeyStroke stroke = KeyStroke.getKeyStroke("control alt R"); //$NON-NLS-1$
        AbstractAction loadScripts = new AbstractAction("load scripts") { //$NON-NLS-1$
            private static final long serialVersionUID = 2736019001119744711L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reloads the scripts, then clears the cached index preview templates so that
                // previews fetch them again.
                workspace.getScripting().loadScripts(true, true);
                // also reset downloaded templates for showing preview
                workspace.getConnectionInfo().getListCache().clearIndexPreviewTemplates();
            }
        };
        JPanel contentPane = workspace.getContentPane();
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "load scripts"); //$NON-NLS-1$
        contentPane.getActionMap().put("load scripts", loadScripts); //$NON-NLS-1$

        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke,
                "load scripts"); //$NON-NLS-1$
        windowContentPane.getActionMap().put("load scripts", loadScripts); //$NON-NLS-1$
    }

    /**
     * registers the CTRL+ALT+D hotkey for debugging.
     */
    public static void registerDebuggerKeyStroke(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // Control+Alt+D is one of the reserved keystrokes; its action toggles the script debugger.
        KeyStroke stroke = KeyStroke.getKeyStroke("control alt D"); //$NON-NLS-1$
        AbstractAction switchDebugger = new AbstractAction("switch script debugger") {
            private static final long serialVersionUID = -1954200747468074855L;

            @Override
            public void actionPerformed(ActionEvent e) {
                workspace.getScripting().switchScriptDebugger();
            }
        };
        JPanel contentPane = workspace.getContentPane();
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "switch script debugger"); //$NON-NLS-1$
        contentPane.getActionMap().put("switch script debugger", switchDebugger); //$NON-NLS-1$

        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "switch script debugger"); //$NON-NLS-1$
        windowContentPane.getActionMap().put("switch script debugger", switchDebugger); //$NON-NLS-1$
    }

    /**
     * registers the F11 key to open the feedback dialog
     */
    public static void registerFunctionKey(Workspace workspace) {
        logger.debug("called"); //$NON-NLS-1$
        // F11 with no modifiers is reserved.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0);
        AbstractAction feedbackAction = new AbstractAction("feedbackdialog") { //$NON-NLS-1$
            private static final long serialVersionUID = 7327165595903841984L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs function number 65 as a shortcut-key call.
                workspace.getFunctionManager().performFct(65, UserTracking.FctCaller.ShortcutKey);
            }
        };
        JPanel contentPane = workspace.getContentPane();
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "feedbackdialog"); //$NON-NLS-1$
        contentPane.getActionMap().put("feedbackdialog", feedbackAction); //$NON-NLS-1$

        JPanel windowContentPane = (JPanel) workspace.getView().getPanelManager().getWindow().getContentPane();
        windowContentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, "feedbackdialog"); //$NON-NLS-1$
        windowContentPane.getActionMap().put("feedbackdialog", feedbackAction); //$NON-NLS-1$
    }

    /**
     * After the map is emptied, getHotKeyAccelerator sees size 0 and falls back to the bundle
     * defaults.
     */
    public void close() {
        fctShortcutMap.clear();
    }
}
