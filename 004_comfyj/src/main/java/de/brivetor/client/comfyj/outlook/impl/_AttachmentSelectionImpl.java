/*
 * Wraps the attachment selection of an Outlook window and lets Java code count the selected
 * attachments, fetch one by index, ask where the selection lives and get a filtered Selection.
 * Item and GetSelection are invoked as dispatch methods, and the other accessors read dispatch
 * properties. In each case Automation builds the result as the Java class given last. The only
 * state is the wrapped COM reference and the static interface id. None of the calls changes the
 * selection, so they can be made in any order.
 */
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

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlSelectionContents;
import de.brivetor.client.comfyj.outlook.OlSelectionLocation;
import de.brivetor.client.comfyj.outlook.Selection;

public class _AttachmentSelectionImpl extends IDispatchImpl implements de.brivetor.client.comfyj.outlook._AttachmentSelection
{

  public static final String INTERFACE_IDENTIFIER = "{000630F9-0000-0000-C000-000000000046}";
  /**
   * Shared by all instances and returned by getIID without being created again.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _AttachmentSelectionImpl()
  {
    super();
  }

  protected _AttachmentSelectionImpl(IUnknownImpl refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  /**
   * Lets a reference received as a plain IUnknown, for example from a generic property read, be
   * used through this typed wrapper.
   */
  public _AttachmentSelectionImpl(IUnknown refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  public _AttachmentSelectionImpl(CLSID clsid, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, clsContext);
  }

  public _AttachmentSelectionImpl(CLSID clsid, IUnknownImpl refToCopy, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, refToCopy, clsContext);
  }

  @Override
  public Attachment item(Variant index)
    throws ComException
  {
    // The index is passed as a Variant without conversion and the result is wrapped as
    // AttachmentImpl; how the index is interpreted is left to the COM object.
    return (Attachment)Automation.invokeDispatch(
            this, "Item",
            new Parameter[]{
              index
            }, AttachmentImpl.class);
  }

  @Override
  public Selection getSelection(OlSelectionContents selectionContent)
    throws ComException
  {
    // The filter enum goes in as the only argument, and the filtered result comes back wrapped as
    // a SelectionImpl, not as another attachment selection.
    return (Selection)Automation.invokeDispatch(
            this, "GetSelection",
            new Parameter[]{ selectionContent }, SelectionImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Application getApplication()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._Application)Automation.getDispatchProperty(
            this, "Application",
            new Parameter[0], _ApplicationImpl.class);
  }

  @Override
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(
            this, "Class",
            new Parameter[0], OlObjectClass.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._NameSpace getSession()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.getDispatchProperty(
            this, "Session",
            new Parameter[0], _NameSpaceImpl.class);
  }

  @Override
  public IDispatch getParent()
    throws ComException
  {
    // The parent is not typed here and comes back as a generic IDispatchImpl.
    return (IDispatch)Automation.getDispatchProperty(
            this, "Parent",
            new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public Int32 getCount()
    throws ComException
  {
    // The count arrives as an Int32 wrapper; callers must unwrap it before using it as a Java int
    // bound for item.
    return (Int32)Automation.getDispatchProperty(
            this, "Count",
            new Parameter[0], Int32.class);
  }

  @Override
  public OlSelectionLocation getLocation()
    throws ComException
  {
    // The location is converted into the OlSelectionLocation enum class rather than left as a raw
    // number.
    return (OlSelectionLocation)Automation.getDispatchProperty(
            this, "Location",
            new Parameter[0], OlSelectionLocation.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    // The clone wraps the same selection object through the protected copy constructor; it takes
    // no snapshot of the current selection.
    return new _AttachmentSelectionImpl(this);
  }

}
