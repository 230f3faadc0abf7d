package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationFolder;

/**
 * _NavigationFolder interface implementation.
 */

public class _NavigationFolderImpl extends IDispatchImpl implements _NavigationFolder {
  /** The _iid */
  private static final IID _iid = IID.create("{000630F2-0000-0000-C000-000000000046}");

  /** __INTERFACE_IDENTIFIER. */
  public static final String INTERFACE_IDENTIFIER = "{000630F2-0000-0000-C000-000000000046}";

  /**
   * Default constructor.
   */
  public _NavigationFolderImpl() {
    // The default constructor leaves the wrapper unbound until the superclass attaches an
    // interface.
    super();
  }

  /**
   * @param unknown unknown
   * @throws ComException ex
   */
  protected _NavigationFolderImpl(IUnknownImpl unknown) throws ComException {
    super(unknown);
  }

  /**
   * Client-side constructor.
   * @param unknown unknown
   * @throws ComException ex
   */
  public _NavigationFolderImpl(IUnknown unknown) throws ComException {
    super(unknown);
  }

  /**
   * Creates an instance by activating the given CLSID.
   * @param classID
   * @param context - combination of ClsCtx constants
   */
  public _NavigationFolderImpl(CLSID classID, ClsCtx context)
          throws ComException {
    super(classID, context);
  }

  /**
   * Creates an instance by activating the given CLSID with an outer unknown.
   * @param classID
   * @param outerUnknown non-delegating class implementation
   * @param context - combination of ClsCtx constants
   */
  public _NavigationFolderImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context)
          throws ComException {
    super(classID, outerUnknown, context);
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
   * Method getFolder.
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder getFolder() throws ComException {
    // The folder shown by this navigation entry is wrapped as MAPIFolderImpl.
    return (MAPIFolder) Automation.getDispatchProperty(this, "Folder", new Parameter[0], MAPIFolderImpl.class);
  }

  /**
   * Method getIsSelected.
   * @return <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public VariantBool getIsSelected() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "IsSelected", new Parameter[0], VariantBool.class);
  }

  /**
   * Method setIsSelected.
   * @param value <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public void setIsSelected(VariantBool value) throws ComException {
    // The new value is passed as the single element of the parameter array to the IsSelected
    // property put.
    Automation.setDispatchProperty(this, "IsSelected", new Parameter[]{value});
  }

  /**
   * Method getIsSideBySide.
   * @return value,<em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public VariantBool getIsSideBySide() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "IsSideBySide", new Parameter[0], VariantBool.class);
  }

  /**
   * Method setIsSideBySide.
   * @param value value,<em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public void setIsSideBySide(VariantBool value) throws ComException {
    // Like IsSelected, this writes through a dispatch property put, with the VariantBool as the
    // sole parameter.
    Automation.setDispatchProperty(this, "IsSideBySide", new Parameter[]{value});
  }

  /**
   * Method getPosition.
   * @return pos,Int32
   * @throws ComException ex
   */
  @Override
  public Int32 getPosition() throws ComException {
    // Position is read as a 32-bit Int32 wrapper rather than a Java int.
    return (Int32) Automation.getDispatchProperty(this, "Position", new Parameter[0], Int32.class);
  }

  /**
   * Method setPosition.
   * @param pos pos,Int32
   * @throws ComException ex
   */
  @Override
  public void setPosition(Int32 pos) throws ComException {
    // The Int32 is passed unchanged; any range check is left to Outlook, which reports a failure
    // as a ComException.
    Automation.setDispatchProperty(this, "Position", new Parameter[]{pos});
  }

  /**
   * Method getIsRemovable.
   * @return <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public VariantBool getIsRemovable() throws ComException {
    return (VariantBool) Automation
            .getDispatchProperty(this, "IsRemovable", new Parameter[0], VariantBool.class);
  }

  /**
   * Method getDisplayName.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getDisplayName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "DisplayName", new Parameter[0], BStr.class);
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
    // The clone shares the same COM object, because it is built from this wrapper.
    return new _NavigationFolderImpl(this);
  }
}
