/*
 * Declares the widest of the three application event interfaces. It keeps every id of
 * ApplicationEvents_10 unchanged and adds events for an extended new-mail notice, context menus,
 * context-menu closing, item loading and the folder-sharing dialog. Each DISPID constant precedes
 * the method it accompanies.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.office.CommandBar;

public interface ApplicationEvents_11
    extends IDispatch {

  /**
   * Interface public static final String identificator.
   */
    public static final String INTERFACE_IDENTIFIER =
        "{0006302C-0000-0000-C000-000000000046}";

    /**
     * The values from 61442 through 64144 match ApplicationEvents_10 exactly, so an id received
     * through either interface names the same event.
     */
    public static final int DISPID_itemSend = 61442;

    public void itemSend(IDispatch Item, VariantBool Cancel) throws ComException;

    public static final int DISPID_newMail = 61443;

    public void newMail() throws ComException;

    public static final int DISPID_reminder = 61444;

    public void reminder(IDispatch Item) throws ComException;

    public static final int DISPID_optionsPagesAdd = 61445;

    public void optionsPagesAdd(PropertyPages Pages) throws ComException;

    public static final int DISPID_startup = 61446;

    public void startup() throws ComException;

    public static final int DISPID_quit = 61447;

    public void quit() throws ComException;

    public static final int DISPID_advancedSearchComplete = 64106;

    public void advancedSearchComplete(Search SearchObject) throws ComException;

    public static final int DISPID_advancedSearchStopped = 64107;

    public void advancedSearchStopped(Search SearchObject) throws ComException;

    public static final int DISPID_MAPILogonComplete = 64144;

    public void MAPILogonComplete() throws ComException;

    /**
     * newMailEx hands the handler a single BStr rather than any dispatch object.
     */
    public static final int DISPID_newMailEx = 64181;

    public void newMailEx(BStr EntryIDCollection);

    /**
     * The context-menu ids lie between 64318 and 64324, and 64319 is not used here.
     */
    public static final int DISPID_attachmentContextMenuDisplay = 64318;

    /**
     * Each of the six context-menu display methods takes a CommandBar from the office package
     * first and the object the menu concerns second.
     */
    public void attachmentContextMenuDisplay(CommandBar CommandBar,
        _AttachmentSelection Attachments) throws ComException;

    public static final int DISPID_viewContextMenuDisplay = 64320;

    public void folderContextMenuDisplay(CommandBar CommandBar,
                                         MAPIFolder Folder);

    public static final int DISPID_storeContextMenuDisplay = 64323;

    public void storeContextMenuDisplay(CommandBar CommandBar,
                                        _Store Store);

    public static final int DISPID_shortcutContextMenuDisplay = 64324;

    public void shortcutContextMenuDisplay(CommandBar CommandBar,
                                        OutlookBarShortcut Shortcut);

    public static final int DISPID_itemContextMenuDisplay = 64321;

    public void viewContextMenuDisplay(CommandBar CommandBar,
        View View);

    public static final int DISPID_folderContextMenuDisplay = 64322;

    public void itemContextMenuDisplay(CommandBar CommandBar,
        Selection Selection);

    /**
     * contextMenuClose identifies the menu only through an OlContextMenu value, not through a
     * CommandBar.
     */
    public static final int DISPID_contextMenuClose = 64422;

    public void contextMenuClose(OlContextMenu ContextMenu);

    /**
     * itemLoad passes the item as a plain IDispatch. A handler that needs a typed view must query
     * it, for instance through a coclass queryInterface factory such as
     * AppointmentItem.queryInterface.
     */
    public static final int DISPID_itemLoad = 64423;

    public void itemLoad(IDispatch Item);

    /**
     * beforeFolderSharingDialog carries a Cancel VariantBool next to its argument, the same shape
     * as itemSend.
     */
    public static final int DISPID_beforeFolderSharingDialog = 64513;

    public void beforeFolderSharingDialog(MAPIFolder Folder,
                                          VariantBool Cancel);
}
