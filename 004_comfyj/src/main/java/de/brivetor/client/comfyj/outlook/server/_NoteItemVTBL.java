/*
 * Builds the vtable description for a note item's dispatch interface, covering its text,
 * categories, colour, window geometry, timestamps and identity, item actions such as copy, move,
 * save and display, and the download, conflict and property-access objects. The constructor passes
 * the class metadata to IDispatchVTBL and registers one callback per interface method, in slot
 * order, each returning an HResult status. Values come out through a Pointer parameter whose index
 * is given as the trailing number, and go in as plain parameters, so getters, setters and actions
 * differ only in whether a Pointer is present and where it sits.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.impl.ConflictsImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.LinksImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Declares no fields; the interface exists here only as the callback array registered in the
 * constructor, so any change to the note interface's shape is made by editing that array.
 */
public class _NoteItemVTBL extends IDispatchVTBL
{
  /**
   * Accepts the served co-class's metadata. Among the actions, delete, printOut and save register
   * an empty parameter array, so they carry nothing in or out beyond the HResult. close takes an
   * OlInspectorClose value, display takes a Variant, and saveAs takes a BStr followed by a
   * Variant. copy and move both yield an IDispatchImpl through a Pointer, but move first takes a
   * MAPIFolderImpl input, so its Pointer and trailing index are 1 while copy's are 0.
   */
  public _NoteItemVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);

    // Only a getter is registered for CreationTime, EntryID, GetInspector, LastModificationTime,
    // Saved, Size, Subject, Links, DownloadState, ItemProperties, IsConflict, AutoResolvedWinner,
    // Conflicts and PropertyAccessor, so those are read-only here. Body, Categories, Color,
    // Height, Left, MessageClass, Top, Width and MarkForDownload have their setter directly after
    // the getter. Geometry travels as Int32, timestamps as Date, strings as BStr and flags as
    // VariantBool. Every entry's position is its slot, e.g. getBody at index 4 follows the four
    // shared getters, and removing any one entry renumbers all that follow.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _ApplicationImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _NameSpaceImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getBody", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setBody", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.BStr() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCategories", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setCategories", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.BStr() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getColor", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlNoteColor()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setColor", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new de.brivetor.client.comfyj.outlook.OlNoteColor() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getCreationTime", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.win32.com.types.Date()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getEntryID", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getGetInspector", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _InspectorImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getHeight", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setHeight", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getLastModificationTime", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.win32.com.types.Date()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getLeft", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setLeft", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMessageClass", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setMessageClass", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.BStr() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSaved", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSize", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubject", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getTop", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setTop", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getWidth", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Pointer(new com.jniwrapper.Int32()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setWidth", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.Int32() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "close", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new de.brivetor.client.comfyj.outlook.OlInspectorClose() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "delete", new com.jniwrapper.win32.HResult(),
                                                new Parameter[0]),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "display", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.Variant() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "move", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new MAPIFolderImpl(),
                                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 1),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "printOut", new com.jniwrapper.win32.HResult(),
                                                new Parameter[0]),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new com.jniwrapper.win32.HResult(), new Parameter[0]),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "saveAs", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(),
                                                                  new com.jniwrapper.win32.automation.types.Variant() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getLinks", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new LinksImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getDownloadState", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlDownloadState()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getItemProperties", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new ItemPropertiesImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getMarkForDownload", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new de.brivetor.client.comfyj.outlook.OlRemoteStatus()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "setMarkForDownload", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] { new de.brivetor.client.comfyj.outlook.OlRemoteStatus() }),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsConflict", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoResolvedWinner", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getConflicts", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new ConflictsImpl()) }, 0),
      new CoInterfaceVTBL.VirtualMethodCallback(this, "getPropertyAccessor", new com.jniwrapper.win32.HResult(),
                                                new Parameter[] {
                                                  new com.jniwrapper.Pointer(new _PropertyAccessorImpl()) }, 0) });
  }
}
