package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationFolder;
import de.brivetor.client.comfyj.outlook._NavigationFolders;

/**
 * _NavigationFolders interface implementation.
 */

public class _NavigationFoldersImpl extends IDispatchImpl implements _NavigationFolders {
  /** The _iid */
  private static final IID _iid = IID.create("{000630F1-0000-0000-C000-000000000046}");

  /** __INTERFACE_IDENTIFIER. */
  public static final String INTERFACE_IDENTIFIER = "{000630F1-0000-0000-C000-000000000046}";

  /**
   * Default constructor.
   */
  public _NavigationFoldersImpl() {
    super();
  }

  /**
   * @param unknown unknown
   * @throws ComException ex
   */
  protected _NavigationFoldersImpl(IUnknownImpl unknown) throws ComException {
    super(unknown);
  }

  /**
   * Client-side constructor.
   * @param unknown unknown
   * @throws ComException ex
   */
  public _NavigationFoldersImpl(IUnknown unknown) throws ComException {
    super(unknown);
  }

  /**
   * Creates an instance by activating the given CLSID.
   * @param classID
   * @param context - combination of ClsCtx constants
   */
  public _NavigationFoldersImpl(CLSID classID, ClsCtx context)
          throws ComException {
    super(classID, context);
  }

  /**
   * Creates an instance by activating the given CLSID with an outer unknown.
   * @param classID
   * @param outerUnknown non-delegating class implementation
   * @param context - combination of ClsCtx constants
   */
  public _NavigationFoldersImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context)
          throws ComException {
    super(classID, outerUnknown, context);
  }

  /**
   * Method Item.
   * @param item - Variant
   * @return _NavigationFolder,<em>de.brivetor.client.comfyj.outlook._NavigationFolder</em>
   * @throws ComException ex
   */
  @Override
  public _NavigationFolder item(Variant item) throws ComException {
    // The item Variant can hold whatever key Item accepts and is forwarded unchanged.
    return (_NavigationFolder) Automation.invokeDispatch(this, "Item", new Parameter[]{item},
                        _NavigationFolderImpl.class);
  }

  /**
   * Method Add.
   * @param folder - MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @return _NavigationFolder,<em>de.brivetor.client.comfyj.outlook._NavigationFolder</em>
   * @throws ComException ex
   */
  @Override
  public _NavigationFolder add(MAPIFolder folder) throws ComException {
    // A null folder is sent as a null pointer; a non-null folder must also be a Parameter for the
    // cast to succeed.
    return (_NavigationFolder) Automation.invokeDispatch(this, "Add", new Parameter[]{(folder == null) ? PTR_NULL
                          : (Parameter) folder}, _NavigationFolderImpl.class);
  }

  /**
   * Method Remove, called through the interface's virtual method table.
   * @param navigationFolder - _NavigationFolder,<em>de.brivetor.client.comfyj.outlook._NavigationFolder</em>
   * @throws ComException ex
   */
  @Override
  public void remove(_NavigationFolder navigationFolder) throws ComException {
    // Unlike the other methods, Remove goes through the virtual method table at slot 14 rather
    // than by name. The slot number and the byte flag 2 must match the interface layout exactly,
    // or a different method is called. A null folder is sent as a null pointer.
    invokeStandardVirtualMethod(14, (byte) 2, new Parameter[]{(navigationFolder == null)
                          ? PTR_NULL : (Parameter) navigationFolder});
  }

  /**
   * Method getApplication.
   * @return _Application,<em>de.brivetor.client.comfyj.outlook._Application</em>
   * @throws ComException ex
   */
  @Override
  public _Application getApplication() throws ComException {
    return (_Application) Automation
            .getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * Method getClassProperty.
   * @return OlObjectClass,<em>de.brivetor.client.comfyj.outlook.OlObjectClass</em>
   * @throws ComException ex
   */
  @Override
  public OlObjectClass getClassProperty() throws ComException {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  /**
   * Method getSession.
   * @return _NameSpace,<em>de.brivetor.client.comfyj.outlook._NameSpace</em>
   * @throws ComException ex
   */
  @Override
  public _NameSpace getSession() throws ComException {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  /**
   * Method getParent.
   * @return Dispatch,<em>com.jniwrapper.win32.automation.impl.IDispatchImpl</em>
   * @throws ComException ex
   */
  @Override
  public IDispatch getParent() throws ComException {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * Method getCount.
   * @return Int32
   * @throws ComException ex
   */
  @Override
  public Int32 getCount() throws ComException {
    // Count is read as an Int32 wrapper.
    return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
  }

  /**
   * Returns the interface identifier.
   * @return The IID.
   */
  public IID getIID() {
    return _iid;
  }

  /**
   * Creates a copy of this wrapper.
   * @return object
   */
  @Override
  public Object clone() {
    // The clone wraps the same COM object as this instance.
    return new _NavigationFoldersImpl(this);
  }
}
