/*
 * Describes the native function table for an IDispatch-based interface that controls an embedded
 * document frame, so COM callers can reach Java methods through fixed slots. The constructor
 * passes the class metadata to IDispatchVTBL and then appends one callback entry per interface
 * method. Each entry gives the target object, a method name, an HResult return type, prototype
 * parameters for the native argument types, and sometimes the index of an out parameter. The order
 * of entries sets the slot order, so it has to match the interface's declared member order.
 */
package de.brivetor.client.comfyj.dsoframer.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.dsoframer.dsoActivationPolicy;
import de.brivetor.client.comfyj.dsoframer.dsoBorderStyle;
import de.brivetor.client.comfyj.dsoframer.dsoFileCommandType;
import de.brivetor.client.comfyj.dsoframer.dsoFrameHookPolicy;
import de.brivetor.client.comfyj.dsoframer.dsoShowDialogType;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;

/**
 * Holds no state of its own; all behaviour lives in the callback table that the constructor
 * builds. Inherited IDispatch slots come first, and the slots added here follow them in array
 * order.
 */
public class _FramerControlEloVTBL
  extends IDispatchVTBL
{

  /**
   * The metadata object goes to the superclass unchanged. This VTBL adds nothing to it and only
   * uses it to set up the inherited IDispatch part.
   */
  public _FramerControlEloVTBL(CoClassMetaInfo classMetaInfo)
  {
    // Must run before addMembers, because the appended entries extend the table the superclass
    // sets up and their slot positions follow the inherited ones.
    super(classMetaInfo);
    // Every entry passes this as the callback target and new HResult() as the return type. Getters
    // wrap their value in a Pointer and end with index 0, which marks that pointer as the out
    // value. For example, getCaption takes only Pointer(BStr), so index 0 returns the caption
    // string. getEnableFileCommand and getDataObjectContent end with index 1, because their first
    // argument is an input and the second is the out pointer. Setters and actions take plain
    // values and give no index. Open, save and printOut take five, four and six Variants, and
    // execOleCommand mixes an Int32, a Variant, a const Variant pointer and a writable Variant
    // pointer.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
      new CoInterfaceVTBL.VirtualMethodCallback(this,"activate",new HResult(),new Parameter[]{
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getActiveDocument",new HResult(),new Parameter[]{
        new Pointer(new IDispatchImpl())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"createNew",new HResult(),new Parameter[]{
        new BStr()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"open",new HResult(),new Parameter[]{
        new Variant(), new Variant(), new Variant(), new Variant(), new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"save",new HResult(),new Parameter[]{
        new Variant(), new Variant(), new Variant(), new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"_PrintOutOld",new HResult(),new Parameter[]{
        new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setPosition",new HResult(),new Parameter[]{
        new Variant(), new Variant(), new Variant(), new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"close",new HResult(),new Parameter[]{
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setCaption",new HResult(),new Parameter[]{
        new BStr()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getCaption",new HResult(),new Parameter[]{
        new Pointer(new BStr())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setTitlebar",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getTitlebar",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setToolbars",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getToolbars",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setModalState",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getModalState",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"showDialog",new HResult(),new Parameter[]{
        new dsoShowDialogType()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setEnableFileCommand",new HResult(),new Parameter[]{
        new dsoFileCommandType(), new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getEnableFileCommand",new HResult(),new Parameter[]{
        new dsoFileCommandType(), new Pointer(new VariantBool())
      },1),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setBorderStyle",new HResult(),new Parameter[]{
        new dsoBorderStyle()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getBorderStyle",new HResult(),new Parameter[]{
        new Pointer(new dsoBorderStyle())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setBorderColor",new HResult(),new Parameter[]{
        new OLE_COLOR()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getBorderColor",new HResult(),new Parameter[]{
        new Pointer(new OLE_COLOR())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setBackColor",new HResult(),new Parameter[]{
        new OLE_COLOR()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getBackColor",new HResult(),new Parameter[]{
        new Pointer(new OLE_COLOR())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setForeColor",new HResult(),new Parameter[]{
        new OLE_COLOR()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getForeColor",new HResult(),new Parameter[]{
        new Pointer(new OLE_COLOR())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setTitlebarColor",new HResult(),new Parameter[]{
        new OLE_COLOR()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getTitlebarColor",new HResult(),new Parameter[]{
        new Pointer(new OLE_COLOR())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setTitlebarTextColor",new HResult(),new Parameter[]{
        new OLE_COLOR()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getTitlebarTextColor",new HResult(),new Parameter[]{
        new Pointer(new OLE_COLOR())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"execOleCommand",new HResult(),new Parameter[]{
        new Int32(), new Variant(), new Pointer.Const(new Variant()), new Pointer(new Variant())
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setMenubar",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getMenubar",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setHostName",new HResult(),new Parameter[]{
        new BStr()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getHostName",new HResult(),new Parameter[]{
        new Pointer(new BStr())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getDocumentFullName",new HResult(),new Parameter[]{
        new Pointer(new BStr())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"printOut",new HResult(),new Parameter[]{
        new Variant(), new Variant(), new Variant(), new Variant(), new Variant(), new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"printPreview",new HResult(),new Parameter[]{
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"printPreviewExit",new HResult(),new Parameter[]{
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getIsReadOnly",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getIsDirty",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setLockServer",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getLockServer",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getDataObjectContent",new HResult(),new Parameter[]{
        new Variant(), new Pointer(new Variant())
      },1),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setDataObjectContent",new HResult(),new Parameter[]{
        new Variant(), new Variant()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setActivationPolicy",new HResult(),new Parameter[]{
        new dsoActivationPolicy()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getActivationPolicy",new HResult(),new Parameter[]{
        new Pointer(new dsoActivationPolicy())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setFrameHookPolicy",new HResult(),new Parameter[]{
        new dsoFrameHookPolicy()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getFrameHookPolicy",new HResult(),new Parameter[]{
        new Pointer(new dsoFrameHookPolicy())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setMenuAccelerators",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getMenuAccelerators",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"setEventsEnabled",new HResult(),new Parameter[]{
        new VariantBool()
      }),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getEventsEnabled",new HResult(),new Parameter[]{
        new Pointer(new VariantBool())
      },0),
      new CoInterfaceVTBL.VirtualMethodCallback(this,"getDocumentName",new HResult(),new Parameter[]{
        new Pointer(new BStr())
      },0)
    });
  }

}
