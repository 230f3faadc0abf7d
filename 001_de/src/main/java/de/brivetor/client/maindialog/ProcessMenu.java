/*
 * Builds the context menus for archive entries, the intray and appointments from configured
 * function lists, hands them to registered popup roots, and forwards enable and toggle state to
 * every built menu. createPopupMenus must run first. It creates the listener that turns a chosen
 * item's action command back into a function number for the FunctionManager, and it gives all
 * types one shared empty menu. updatePopupMenus or updatePopupMenu then replace the menus and pass
 * this instance to every registered root again. Each built menu and sub menu is kept in an
 * observer list, so setFunctionEnabled and setToggleFunctionEnabled reach its items.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.menus.EloMenu;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.maindialog.menus.IEnableMenuItem;
import de.brivetor.client.scripting.EloScript;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessMenu
{
    private static Log log = LogFactory.getLog(ProcessMenu.class);

    /**
     * Created by createPopupMenus and attached to every menu item built afterwards, so it must
     * exist before any menu is built.
     */
    protected ActionListener contextMenuListener;

    private EloPopupMenu intrayPopup = null;
    private EloPopupMenu entryPopup = null;
    private EloPopupMenu appointmentPopup = null;
    private EloPopupMenu listPopup = null;

    /**
     * Supplies the function list for each menu configuration key and is closed in dispose.
     */
    private FunctionsMap popupFunctionsMap;

    /**
     * Holds every menu and sub menu built so far; enable and toggle updates are sent to each of
     * them.
     */
    private Vector<IEnableMenuItem> observers = new Vector<IEnableMenuItem>();
    /**
     * Maps each registered popup root to the popup type it shows; registering a root again
     * replaces its type.
     */
    private HashMap<PopupRoot, Integer> popupObservers = new HashMap<PopupRoot, Integer>();

    private ResourceBundle localResources = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
    private ResourceBundle fctResources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private Options options;
    private Workspace workspace;
    private AcceleratorKeys acceleratorKeys;

    public static final int POPUP_NONE = -1;
    public static final int POPUP_APPOINTMENT = 1;
    public static final int POPUP_ENTRY = 2;
    public static final int POPUP_INTRAY = 5;
    public static final int POPUP_LIST = 6;
    public static final int POPUP_SIDEBAR = 8;
    protected FunctionManager functionManager;
    /**
     * Holds the last function list read from configuration and is overwritten by each menu build.
     */
    private Object[] functions;

    private EntryPopupSubMenuManager entryPopupSubMenuManager;

    public ProcessMenu(Workspace workspace, FunctionManager functionManager) {
        this.workspace = workspace;
        this.functionManager = functionManager;
        options = workspace.getConnectionInfo().getOptions();
        popupFunctionsMap = new PopupFunctionsMap(workspace, options);
        acceleratorKeys = new AcceleratorKeys(workspace, options);
        entryPopupSubMenuManager = new EntryPopupSubMenuManager(workspace);
       
        // This is a static Swing setting, so every popup in the process created from now on uses a
        // heavyweight window and can show above heavyweight components.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    }

    /**
     * Drops the references and clears both observer sets, so after this call no menu is updated
     * any more and the instance can no longer build menus.
     */
    public void dispose() {
        workspace = null;
        functionManager = null;
        options = null;
        popupObservers.clear();
        observers.clear();
        popupFunctionsMap.close();
        acceleratorKeys.close();
    }

    /**
     * Builds the new key table before closing the old one. Accelerators are copied into items when
     * they are created, so existing menus keep their old keys until they are rebuilt.
     */
    public void readShortcutOptions() {
        AcceleratorKeys oldKeys = acceleratorKeys;
        acceleratorKeys = new AcceleratorKeys(workspace, options);
        if (oldKeys != null) {
            oldKeys.close();
        }
    }

    /**
     * Refreshes the observer at once, so it picks up the menu currently held for its type.
     */
    public void registerPopupObserver(PopupRoot observer, int popupType) {
        popupObservers.put(observer, popupType);
        observer.refreshPopupMenu(this);
    }

    public void removePopupObserver(PopupRoot observer) {
        popupObservers.remove(observer);
    }

    /**
     * Passes this instance to each registered root, giving it access to getPopupMenu for the menus
     * just rebuilt.
     */
    protected void broadcastPopupRefresh() {
        Set<PopupRoot> obs = popupObservers.keySet();
        Iterator<PopupRoot> iter = obs.iterator();
        while (iter.hasNext()) {
            PopupRoot observer = iter.next();
            observer.refreshPopupMenu(this);
        }
    }

    /**
     * The root must have been registered with registerPopupObserver; its stored type selects the
     * menu.
     */
    public JPopupMenu getPopupMenu(PopupRoot root) {
        int popupType = popupObservers.get(root);
        return getPopupMenu(popupType);
    }

    /**
     * Types without a case here, such as POPUP_SIDEBAR and POPUP_NONE, give null.
     */
    public JPopupMenu getPopupMenu(int popupType) {
        switch (popupType) {
            case POPUP_APPOINTMENT:
                return appointmentPopup;
            case POPUP_ENTRY:
                return entryPopup;
            case POPUP_INTRAY:
                return intrayPopup;
            case POPUP_LIST:
                return listPopup;
            default:
                return null;
        }

    }

    public void createPopupMenus() {
        contextMenuListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The action command holds the function number as decimal text, set in
                // createMenuItem; for example "42" becomes 42.
                int functionNo = Integer.parseInt(event.getActionCommand());

                functionManager.performFct(functionNo, UserTracking.FctCaller.ContextMenu);

            }
        };

        // all popup types share one empty menu until updatePopupMenus builds them
        EloPopupMenu menu = new EloPopupMenu();
        entryPopup = menu;
        intrayPopup = menu;
        appointmentPopup = menu;
    }

    /**
     * Rebuilds all three menus from their configuration keys; the archive and appointment menus
     * also get the references sub menu.
     */
    private void createPopupMenusInternal() {
        entryPopup = createArchivePopup("PopupMenuConfiguration.Archive");
        intrayPopup = createPopupMenu("PopupMenuConfiguration.Intray");
        appointmentPopup = createArchivePopup("PopupMenuConfiguration.Appointment");
    }

    /**
     * Strings in the list become separators, and every other entry must be an Integer function
     * number. The finished menu joins the observers and takes the text direction of the default
     * locale.
     */
    private EloPopupMenu createPopup(Object[] functions) {
        log.debug("called");
        this.functions = functions;
        EloPopupMenu menu = new EloPopupMenu();

        for (Object function : functions) {
            if (function instanceof String) {
                menu.addSeparator();
            } else {
                int func = ((Integer) function).intValue();
                createMenuItem(menu, func, contextMenuListener);
            }
        }
        addObserver(menu);
        menu.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        return menu;
    }

    public void updateSubMenus(JPopupMenu popupMenu) {
        entryPopupSubMenuManager.updateSubMenus(popupMenu);
    }

    /**
     * Reads the list stored for the key, for example "PopupMenuConfiguration.Intray", and builds a
     * menu from it.
     */
    protected EloPopupMenu createPopupMenu(String menuConstants) {
        functions = popupFunctionsMap.getFunctions(menuConstants);
        return createPopup(functions);
    }

    /**
     * Only the appointment, entry and intray types are rebuilt, but every registered root is
     * refreshed in any case, even for other types.
     */
    public void updatePopupMenu(int popupType) {
        switch (popupType) {
            case POPUP_APPOINTMENT:
                appointmentPopup = createArchivePopup("PopupMenuConfiguration.Appointment");
                break;
            case POPUP_ENTRY:
                entryPopup = createArchivePopup("PopupMenuConfiguration.Archive");
                break;
            case POPUP_INTRAY:
                intrayPopup = createPopupMenu("PopupMenuConfiguration.Intray");
                break;
            default:
                break;

        }
        broadcastPopupRefresh();
    }

    public void updatePopupMenus() {
        createPopupMenusInternal();
        broadcastPopupRefresh();
    }

    /**
     * The references sub menu is added after all function items, so it is the last entry.
     */
    private EloPopupMenu createArchivePopup(String menuConstants) {
        EloPopupMenu menu = createPopupMenu(menuConstants);
        // Add reference menu to archive popup menu
        createSubMenu(menu, localResources.getString("AddRefs"));
        return menu;
    }

    /**
     * Adds nothing when the creation decision rejects the number or FunctionManager reports it
     * unavailable; the number 0 and string entries give separators.
     */
    private void createMenuItem(IEnableMenuItem menu, Object function, ActionListener listener) {
        try {
            if (function instanceof String) {
                menu.addSeparator();
                return;
            }
            int functionNo = ((Integer) function).intValue();

            if (workspace.getCreationDecision().isFunctionToBeCreated(functionNo)) {

                if (functionNo == 0) {
                    menu.addSeparator();
                    return;
                }

                if (FunctionManager.isFctAvailable(functionNo)) {
                    EloScript elos = workspace.getScripting();
                    String functionName;
                    // Script buttons take their label from the scripting object; all other numbers
                    // use the text from the FctText bundle.
                    if (elos != null && Fct.isScriptButtonNo(functionNo)) {
                        functionName = elos.getScriptButtonName(functionNo);
                    }
                    else {
                        functionName = Fct.getFunctionText(functionNo, fctResources);
                    }
                    log.debug("create menu item " + functionNo + " : " + functionName);
                    JMenuItem item = null;

                    // Toggle functions get a check box item that starts selected.
                    if (functionManager.isToggle(functionNo)) {
                        item = new JCheckBoxMenuItem(functionName, true);
                    }
                    else {
                        item = new JMenuItem(functionName);
                    }

                    // The number is stored as text so contextMenuListener can parse it back when
                    // the item is chosen.
                    item.setActionCommand(Integer.toString(functionNo));
                    item.addActionListener(listener);

                    // The second argument selects the disabled variant; each icon is set only when
                    // the factory returns one.
                    ImageIcon enabledMenuItemIcon = workspace.getRibbon().getFactory().createSmallIcon(functionNo, false);
                    if (enabledMenuItemIcon != null) {
                        item.setIcon(enabledMenuItemIcon);
                    }

                    ImageIcon disabledMenuItemIcon = workspace.getRibbon().getFactory().createSmallIcon(functionNo, true);
                    if (disabledMenuItemIcon != null) {
                        item.setDisabledIcon(disabledMenuItemIcon);
                    }

                    item.setAccelerator(acceleratorKeys.getHotKeyAccelerator(workspace, functionNo));

                    // When the sub menu manager already has a sub menu for this number in this
                    // menu, the plain item is not added.
                    if (!entryPopupSubMenuManager.hasSubMenu(menu, functionNo)) {
                        menu.add(functionNo, item);
                    }

                }
            } else {
                log.debug(functionNo + " is deactivated");
            }

        } catch (MissingResourceException e) {
            // A missing text resource leaves out only this item; the loop in createPopup goes on
            // with the next entry.
            log.info("Missing resource: " + e);
            return;
        }
    }

    /**
     * The sub menu joins the observers too, so enable and toggle updates reach the items later
     * added to it.
     */
    public JMenu createSubMenu(JPopupMenu parent, String functionName) {
        EloMenu subMenu = new EloMenu(functionName);
        parent.add(subMenu);
        addObserver(subMenu);
        return subMenu;
    }

    /**
     * The update is sent to every menu built so far, including sub menus and menus already
     * replaced by a rebuild.
     */
    public void setFunctionEnabled(int functionNo, boolean enabled) {
        for (Iterator<IEnableMenuItem> iter = observers.iterator(); iter.hasNext();) {
            IEnableMenuItem menu = iter.next();
            menu.setFunctionEnabled(functionNo, enabled);
        }
    }

    /**
     * Forwards both flags to every observer menu, in the same way as setFunctionEnabled.
     */
    public void setToggleFunctionEnabled(int functionNo, boolean enabled, boolean selected) {
        for (Iterator<IEnableMenuItem> iter = observers.iterator(); iter.hasNext();) {
            IEnableMenuItem menu = iter.next();
            menu.setToggleFunctionEnabled(functionNo, enabled, selected);
        }
    }

    private void addObserver(IEnableMenuItem menu) {
        observers.add(menu);
    }

}
