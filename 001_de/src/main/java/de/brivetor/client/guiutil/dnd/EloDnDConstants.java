/*
 * Gathers the drag-and-drop constants: data flavors name the formats a transfer can carry, and the
 * enums name the lists, trees and buttons that act as drag sources or drop targets.
 */
package de.brivetor.client.guiutil.dnd;

import java.awt.datatransfer.DataFlavor;

public class EloDnDConstants    {
    /**
     * Uses javaJVMLocalObjectMimeType with class ArrayList, so this flavor only carries data
     * between components of the same JVM.
     */
    public static final DataFlavor SORD_TRANSFER = 
        new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType, "java.util.ArrayList");

    /**
     * These custom MIME types have no class parameter, so DataFlavor takes InputStream as their
     * representation class.
     */
    public static final DataFlavor ELO_DND =
        new DataFlavor("application/elojc-dnd", null);

    public static final DataFlavor INTRAY_DATA_LIST =
        new DataFlavor("application/elojc-intraydata", null);

    public static final DataFlavor USER_LIST =
        new DataFlavor("application/elojc-userlist", null);

    public static final DataFlavor FILE_LIST =
        DataFlavor.javaFileListFlavor;
    
    public static final DataFlavor STRING =
        DataFlavor.stringFlavor;

    /**
     * This flavor and MACOS_MAIL share text/uri-list and differ only in representation class,
     * String here and Reader there, which equals tells apart.
     */
    public static final DataFlavor LINUX_DESKTOP =
        new DataFlavor("text/uri-list;class=java.lang.String", null);

    public static final DataFlavor MACOS_MAIL =
        new DataFlavor("text/uri-list;class=java.io.Reader", null);

    
    public static final DataFlavor URL =
        new DataFlavor("application/x-java-url;class=java.net.URL", null);
    
    
    // drop file(s) via native windows drop
    public static final String MS_OUTLOOK_NATIVE_ID = "FileGroupDescriptor";
    
    public static final DataFlavor MS_OUTLOOK =
        new DataFlavor("text/plain", "MS Outlook 1");
 
    public enum SourceTargetType 
    {
    	ArchiveTree, IntrayList, TasksList, CheckOutList, SearchList, ClipboardTree, ClipboardTable, ArchiveTable, PreviewList,
    	ArchivViewButton, IntrayButton, TasksButton, SearchButton, ClipboardButton
    }
    
    public enum VirtualTreeViewLists
    {
      IndexRowsList, SelectionList;
    }
    
    public enum UserSelectionLists
    {
      UsersList, GroupsList, GroupUsersList, OptionsGroupsList, OptionsGroupsUsersList, KeysList, OthersList, SelectionList 
    }
    
    
 }
