/*
 * Declares the dispatch interface of the recipient control, covering its enabled, read-only,
 * colour, font and special-effect properties, each with a dispatch ID constant. Like
 * _DDocSiteControl, its methods declare no ComException, and each property is a get and set pair
 * over one ID.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.Int8;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;

public interface _DRecipientControl extends IDispatch {

   public static final String INTERFACE_IDENTIFIER = "{0006F025-0000-0000-C000-000000000046}";

   public final static int DISPID_getReadOnly = -2147356664;
   /**
    * As with every getter and setter pair below, setReadOnly reuses the getter's dispatch ID,
    * since a COM property get and put are told apart by invoke kind rather than by ID.
    */
   public final static int DISPID_setReadOnly = -2147356664;
   public final static int DISPID_getEnabled = -514;
   public final static int DISPID_setEnabled = -514;
   public final static int DISPID_getForeColor = -513;
   public final static int DISPID_setForeColor = -513;
   public final static int DISPID_getFont = -512;
   public final static int DISPID_setFont = -512;
   public final static int DISPID_getBackColor = -501;
   public final static int DISPID_setBackColor = -501;
   public final static int DISPID_getSpecialEffect = 12;
   public final static int DISPID_setSpecialEffect = 12;
   public final static int DISPID_release_ = 1610612738;

   public abstract UInt32 release_();

   public abstract Int8 getEnabled();

   public abstract void setEnabled(Int8 enabled);

   /**
    * Colours travel as Int32 values in both directions.
    */
   public abstract Int32 getBackColor();

   public abstract void setBackColor(Int32 backColor);

   public abstract Int32 getForeColor();

   public abstract void setForeColor(Int32 foreColor);

   public abstract Int8 getReadOnly();

   public abstract void setReadOnly(Int8 readOnly);

   /**
    * The font is passed and returned as a plain IDispatch rather than as a typed font wrapper, so
    * a caller queries it for any richer interface.
    */
   public abstract IDispatch getFont();

   public abstract void setFont(IDispatch font);

   public abstract Int32 getSpecialEffect();

   public abstract void setSpecialEffect(Int32 specialEffect);

}
