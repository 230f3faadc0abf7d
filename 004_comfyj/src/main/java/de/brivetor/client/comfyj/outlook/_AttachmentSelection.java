/*
 * Declares a COM dispatch interface for a selection of attachments: callers read its size with
 * getCount, fetch members with item, and can obtain a Selection filtered by an OlSelectionContents
 * value.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AttachmentSelection extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630F9-0000-0000-C000-000000000046}";

  /**
   * The index is a Variant, so callers pass it in COM's generic argument form rather than as a
   * Java int.
   */
  public abstract Attachment item(Variant index) throws ComException;

  public abstract Selection getSelection(OlSelectionContents contents) throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract Int32 getCount() throws ComException;

  /**
   * Reports where the selection was made as an OlSelectionLocation value.
   */
  public abstract OlSelectionLocation getLocation() throws ComException;
}
