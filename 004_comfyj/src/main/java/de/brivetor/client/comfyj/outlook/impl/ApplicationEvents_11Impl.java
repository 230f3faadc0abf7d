package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.outlook.ApplicationEvents_11;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlContextMenu;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;
import de.brivetor.client.comfyj.outlook.PropertyPages;
import de.brivetor.client.comfyj.outlook.Search;
import de.brivetor.client.comfyj.outlook.Selection;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._AttachmentSelection;
import de.brivetor.client.comfyj.outlook._Store;

/**
 * The ApplicationEvents_11Impl is an implementation of the <code>ApplicationEvents_11</code>
 * interface using the JavaCOM framework.
 */
public class ApplicationEvents_11Impl extends IDispatchImpl implements ApplicationEvents_11
{

  // Constants
  public static final String INTERFACE_IDENTIFIER = "{0006302C-0000-0000-C000-000000000046}";

  /**
   * The IID is parsed once per class load and shared by every instance, so getIID never allocates.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructor.
   */
  public ApplicationEvents_11Impl()
  {

  }

  /**
   * Same function as the super class constructor.
   *
   * @param parent IUnknownImpl
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknownImpl parent)
   */
  protected ApplicationEvents_11Impl(IUnknownImpl parent)
      throws ComException
  {
    // Wraps the interface already held by the parent object instead of creating a new COM
    // instance; clone relies on this constructor.
    super(parent);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param impl com interface pointer
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(IUnknown impl)
   */
  public ApplicationEvents_11Impl(IUnknown impl)
      throws ComException
  {
    // Wraps an existing interface pointer; no new COM object is created.
    super(impl);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param clsid class id
   * @param clsctx class context
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(CLSID clsid, ClsCtx clsctx)
   */
  public ApplicationEvents_11Impl(CLSID clsid, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object of the given class in the given context; failure surfaces as
    // ComException.
    super(clsid, clsctx);
  }

  /**
   * Same function as the super class constructor.
   *
   * @param clsid class id
   * @param unknown pointer to IUnknownImpl
   * @param clsctx class context
   * @throws ComException if failure
   * @see IDispatchImpl#IDispatchImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
   */
  public ApplicationEvents_11Impl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
      throws ComException
  {
    // Creates a new COM object with the given outer unknown, for aggregation.
    super(clsid, unknown, clsctx);
  }

  /**
   * @param identifier IDispatch (reference - null possible)
   * @param cancel VARIANT_BOOL *
   */
  public void itemSend(IDispatch identifier, VariantBool cancel)
      throws ComException
  {
    // The cancel flag goes by pointer so the handler can write it back to the caller; a null flag
    // or item becomes a null pointer rather than an empty argument.
    Automation.invokeDispatch(this, "ItemSend",
                              new Parameter[]{
                              identifier == null ? PTR_NULL : (Parameter) identifier,
                              cancel == null ? PTR_NULL : new Pointer(cancel)}, Void.TYPE);
  }

  /**
   * Takes no arguments, so an empty parameter array is passed.
   */
  public void newMail()
      throws ComException
  {
    // Void.TYPE tells the dispatcher that no return value is to be converted.
    Automation.invokeDispatch(this, "NewMail", new Parameter[]{}, Void.TYPE);
  }

  /**
   * @param item IDispatch (reference - null possible)
   */
  public void reminder(IDispatch item)
      throws ComException
  {
    // A null item is passed as a null pointer, so the event still fires with no item.
    Automation.invokeDispatch(this, "Reminder",
                              new Parameter[]{ item == null ? PTR_NULL : (Parameter) item},
                              Void.TYPE);
  }

  /**
   * @param pages PropertyPages *
   */
  public void optionsPagesAdd(PropertyPages pages)
      throws ComException
  {
    // A null pages collection becomes a null pointer instead of failing locally.
    Automation.invokeDispatch(this, "OptionsPagesAdd",
                              new Parameter[]{ pages == null ? PTR_NULL : (Parameter) pages},
                              Void.TYPE);
  }

  /**
   * Fires the Startup event with no arguments and expects no result.
   */
  public void startup()
      throws ComException
  {
    // Void.TYPE means no result is converted.
    Automation.invokeDispatch(this, "Startup", new Parameter[]{}, Void.TYPE);
  }

  /**
   * Fires the Quit event with no arguments.
   */
  public void quit()
      throws ComException
  {
    // Void.TYPE means no result is converted.
    Automation.invokeDispatch(this, "Quit", new Parameter[]{}, Void.TYPE);
  }

  /**
   * @param search Search (reference - null possible)
   */
  public void advancedSearchComplete(Search search)
      throws ComException
  {
    // A null search is passed as a null pointer.
    Automation.invokeDispatch(this, "AdvancedSearchComplete",
                              new Parameter[]{ search == null ? PTR_NULL : (Parameter) search},
                              Void.TYPE);
  }

  /**
   * @param search Search (reference - null possible)
   */
  public void advancedSearchStopped(Search search)
      throws ComException
  {
    // A null search is passed as a null pointer.
    Automation.invokeDispatch(this, "AdvancedSearchStopped",
                              new Parameter[]{ search == null ? PTR_NULL : (Parameter) search},
                              Void.TYPE);
  }

  /**
   * The method name keeps the dispatch member's capitalization rather than Java's lower-case
   * start.
   */
  public void MAPILogonComplete()
      throws ComException
  {
    // Dispatch is by member name, so the string must match the event name exactly.
    Automation.invokeDispatch(this, "MAPILogonComplete", new Parameter[]{}, Void.TYPE);
  }

  /**
   * @param entryIDCollection BSTR (reference - null possible)
   */
  public void newMailEx(BStr entryIDCollection)
  {
    // The entry ID string is passed as is; a null becomes a null pointer.
    Automation.invokeDispatch(this, "NewMailEx",
                              new Parameter[]{
                              entryIDCollection == null ? PTR_NULL : entryIDCollection}, Void.TYPE);
  }

  /**
   * @param commandBarAsVariant CommandBar (reference - null possible)
   * @param contextAsVariant _AttachmentSelection (reference - null possible)
   */
  public void attachmentContextMenuDisplay(CommandBar commandBarAsVariant,
                                           _AttachmentSelection contextAsVariant)
      throws ComException
  {
    // The two arguments keep the command bar first and the selection second; swapping them changes
    // which value the handler sees as which.
    Automation.invokeDispatch(this, "AttachmentContextMenuDisplay",
                              new Parameter[]{
                              commandBarAsVariant == null ? PTR_NULL : (Parameter) commandBarAsVariant,
                              contextAsVariant == null ? PTR_NULL : (Parameter) contextAsVariant},
                              Void.TYPE);
  }

  /**
   * @param commandAsVariant CommandBar (reference - null possible)
   * @param context MAPIFolder (reference - null possible)
   */
  public void folderContextMenuDisplay(CommandBar commandAsVariant, MAPIFolder context)
  {
    // Argument order is command bar, then folder; each null becomes a null pointer.
    Automation.invokeDispatch(this, "FolderContextMenuDisplay",
                              new Parameter[]{
                              commandAsVariant == null ? PTR_NULL : (Parameter) commandAsVariant,
                              context == null ? PTR_NULL : (Parameter) context}, Void.TYPE);
  }

  /**
   * @param commandBarAsVariant CommandBar (reference - null possible)
   * @param storeAsVariant _Store (reference - null possible)
   */
  public void storeContextMenuDisplay(CommandBar commandBarAsVariant, _Store storeAsVariant)
  {
    // Argument order is command bar, then store.
    Automation.invokeDispatch(this, "StoreContextMenuDisplay",
                              new Parameter[]{
                              commandBarAsVariant == null ? PTR_NULL : (Parameter) commandBarAsVariant,
                              storeAsVariant == null ? PTR_NULL : (Parameter) storeAsVariant},
                              Void.TYPE);
  }

  /**
   * @param commandAsVariant CommandBar (reference - null possible)
   * @param context OutlookBarShortcut (reference - null possible)
   */
  public void shortcutContextMenuDisplay(CommandBar commandAsVariant, OutlookBarShortcut context)
  {
    // Argument order is command bar, then shortcut.
    Automation.invokeDispatch(this, "ShortcutContextMenuDisplay",
                              new Parameter[]{
                              commandAsVariant == null ? PTR_NULL : (Parameter) commandAsVariant,
                              context == null ? PTR_NULL : (Parameter) context}, Void.TYPE);
  }

  /**
   * @param commandAsVariant CommandBar (reference - null possible)
   * @param context View (reference - null possible)
   */
  public void viewContextMenuDisplay(CommandBar commandAsVariant, View context)
  {
    // Argument order is command bar, then view.
    Automation.invokeDispatch(this, "ViewContextMenuDisplay",
                              new Parameter[]{
                              commandAsVariant == null ? PTR_NULL : (Parameter) commandAsVariant,
                              context == null ? PTR_NULL : (Parameter) context}, Void.TYPE);
  }

  /**
   * @param commandBarAsVariant CommandBar (reference - null possible)
   * @param itemAsVariant Selection (reference - null possible)
   */
  public void itemContextMenuDisplay(CommandBar commandBarAsVariant, Selection itemAsVariant)
  {
    // Argument order is command bar, then selection.
    Automation.invokeDispatch(this, "ItemContextMenuDisplay",
                              new Parameter[]{
                              commandBarAsVariant == null ? PTR_NULL : (Parameter) commandBarAsVariant,
                              itemAsVariant == null ? PTR_NULL : (Parameter) itemAsVariant},
                              Void.TYPE);
  }

  /**
   * @param contextType OlContextMenu
   */
  public void contextMenuClose(OlContextMenu contextType)
  {
    // The context type has no null check, so it must not be null here.
    Automation.invokeDispatch(this, "ContextMenuClose",
                              new Parameter[]{ contextType}, Void.TYPE);
  }

  /**
   * @param itemAsVariant IDispatch (reference - null possible)
   */
  public void itemLoad(IDispatch itemAsVariant)
  {
    // A null item is passed as a null pointer.
    Automation.invokeDispatch(this, "ItemLoad",
                              new Parameter[]{
                              itemAsVariant == null ? PTR_NULL : (Parameter) itemAsVariant}, Void.TYPE);
  }

  /**
   * @param folder MAPIFolder (reference - null possible)
   * @param cancel VARIANT_BOOL *
   */
  public void beforeFolderSharingDialog(MAPIFolder folder, VariantBool cancel)
  {
    // As in itemSend, the cancel flag is passed by pointer so the handler can set it.
    Automation.invokeDispatch(this, "BeforeFolderSharingDialog",
                              new Parameter[]{
                              folder == null ? PTR_NULL : (Parameter) folder,
                              cancel == null ? PTR_NULL : new Pointer(cancel)}, Void.TYPE);
  }

  /**
   * Returns the identifier of the Automation Interface.
   *
   * @return IID IID identifier
   * @see IID
   */
  public IID getIID()
  {
    // Returns the shared static IID, the same object on every call.
    return _iid;
  }

  /**
   * Creates a copy of this object that wraps the same COM interface.
   *
   * @return the copy.
   */
  public Object clone()
  {
    // The copy is built through the parent constructor, so it wraps the same COM interface instead
    // of creating a new object.
    ApplicationEvents_11Impl clone = new ApplicationEvents_11Impl(this);

    // Returned as Object to match the clone signature; callers cast back.
    return clone;
  }

}
