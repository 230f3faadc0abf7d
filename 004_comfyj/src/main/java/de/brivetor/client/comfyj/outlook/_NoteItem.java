/*
 * Declares the COM dispatch interface for a note item. Lifecycle calls (close, copy, delete,
 * display, move, save, saveAs, printOut) sit alongside properties for body, categories, color,
 * geometry, download and conflict state. The four geometry properties, left, top, width and
 * height, each have a setter, while entry ID, size, subject, both timestamps and the saved flag
 * are read-only here. copy and move return a bare IDispatch that the caller queries for an item
 * interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface _NoteItem
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{00063025-0000-0000-C000-000000000046}";

  /**
   * close has no overload without its OlInspectorClose argument, so a mode must always be
   * supplied.
   */
  public void close(OlInspectorClose saveMode)
          throws ComException;

  public IDispatch copy()
          throws ComException;

  public void delete()
          throws ComException;

  /**
   * The modal flag is a Variant; the no-argument overload below omits it.
   */
  public void display(Variant modal)
          throws ComException;

  public void display()
          throws ComException;

  /**
   * Returns IDispatch, not _NoteItem, so the result has to be queried for its interface before
   * note-specific calls are made on it.
   */
  public IDispatch move(MAPIFolder destFldr)
          throws ComException;

  public void printOut()
          throws ComException;

  public void save()
          throws ComException;

  /**
   * The file type is a Variant; the one-argument overload below omits it and takes only the path.
   */
  public void saveAs(BStr path, Variant type)
          throws ComException;

  public void saveAs(BStr path)
          throws ComException;

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public BStr getBody()
          throws ComException;

  public void setBody(BStr body)
          throws ComException;

  public BStr getCategories()
          throws ComException;

  /**
   * Categories are carried in a single BStr rather than in a collection.
   */
  public void setCategories(BStr categories)
          throws ComException;

  public OlNoteColor getColor()
          throws ComException;

  public void setColor(OlNoteColor color)
          throws ComException;

  public Date getCreationTime()
          throws ComException;

  public BStr getEntryID()
          throws ComException;

  public _Inspector getGetInspector()
          throws ComException;

  /**
   * Height, left, top and width are Int32 wrappers and must be unwrapped before any arithmetic on
   * them.
   */
  public Int32 getHeight()
          throws ComException;

  public void setHeight(Int32 height)
          throws ComException;

  public Date getLastModificationTime()
          throws ComException;

  public Int32 getLeft()
          throws ComException;

  public void setLeft(Int32 left)
          throws ComException;

  public BStr getMessageClass()
          throws ComException;

  public void setMessageClass(BStr messageClass)
          throws ComException;

  public VariantBool getSaved()
          throws ComException;

  public Int32 getSize()
          throws ComException;

  public BStr getSubject()
          throws ComException;

  public Int32 getTop()
          throws ComException;

  public void setTop(Int32 top)
          throws ComException;

  public Int32 getWidth()
          throws ComException;

  public void setWidth(Int32 width)
          throws ComException;

  public Links getLinks()
          throws ComException;

  public OlDownloadState getDownloadState()
          throws ComException;

  public ItemProperties getItemProperties()
          throws ComException;

  /**
   * getDownloadState only reports the current state, while getMarkForDownload and its setter
   * handle the separate OlRemoteStatus value.
   */
  public OlRemoteStatus getMarkForDownload()
          throws ComException;

  public void setMarkForDownload(OlRemoteStatus markForDownload)
          throws ComException;

  /**
   * getIsConflict, getAutoResolvedWinner and getConflicts together describe conflict state, and
   * none of the three has a setter.
   */
  public VariantBool getIsConflict()
          throws ComException;

  public VariantBool getAutoResolvedWinner()
          throws ComException;

  public Conflicts getConflicts()
          throws ComException;

  public _PropertyAccessor getPropertyAccessor()
          throws ComException;
}
