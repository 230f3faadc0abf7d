/*
 * Declares the dispatch interface of the document-site control together with the dispatch ID
 * constants of its members; unlike the item interfaces, its methods declare no ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int8;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;

public interface _DDocSiteControl extends IDispatch {

   public static final String INTERFACE_IDENTIFIER = "{0006F026-0000-0000-C000-000000000046}";

   public final static int DISPID_release_ = 1610612738;
   public final static int DISPID_getReadOnly = -2147356664;
   /**
    * Getter and setter share one dispatch ID, because a COM property get and put differ by invoke
    * kind, not by ID.
    */
   public final static int DISPID_setReadOnly = -2147356664;
   public final static int DISPID_getSuppressAttachments = 64483;
   public final static int DISPID_setSuppressAttachments = 64483;

   public abstract UInt32 release_();

   public abstract Int8 getReadOnly();

   public abstract void setReadOnly(Int8 readOnly);

   public abstract Int8 getSuppressAttachments();

   public abstract void setSuppressAttachments(Int8 suppressAttachments);

}
