/*
 * Builds the COM virtual method table through which native callers reach a Java server object
 * implementing a dispatch-based time entry control interface. The constructor forwards the coclass
 * metadata to the IDispatch base table, then appends the callbacks in declared interface order.
 * Each callback binds a Java method name to the native layout of its HRESULT return and arguments.
 * Reads get a pointer to fill, writes get the value, and the single command takes no arguments.
 * The entries follow the same conventions as the text box table, but the time-bearing properties
 * use the COM date type instead of numbers or strings.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook.OlTimeStyle;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Callers address members by slot position, so the entry order here must stay in step with the
 * interface definition. Positions are counted after the IUnknown and IDispatch slots that the base
 * class supplies, and moving one entry shifts every entry behind it, which sends calls to the
 * wrong Java method.
 */
public class _OlkTimeControlVTBL extends IDispatchVTBL
{

    /**
     * Receives the metadata of the coclass being served and passes it straight to the base table.
     * The class keeps no fields of its own, so the constructor's only other job is the single
     * addMembers call.
     */
    public _OlkTimeControlVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Runs first as Java requires, which also places the inherited dispatch slots ahead of the
        // time control entries appended below.
        super(coClassMetaInfo);

        // Getters wrap the value type in a Pointer and pass 0, the index of that pointer
        // parameter, as the last argument; that is how the result reaches the caller. Setters pass
        // the bare type. ReferenceTime, Time and IntervalTime all travel as Date in both
        // directions, Text as a BStr and Value as a Variant, while BackStyle and Style use their
        // own Ol-prefixed types that describe each argument's native form. getFont has no setter,
        // so the font is read-only through this table. dropDown has an empty Parameter array, so
        // it receives no arguments and reports only its HRESULT.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoSize", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoSize", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoWordSelect", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoWordSelect", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBackColor", new HResult(), new Parameter[] {
                (new Pointer(new OLE_COLOR()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBackColor", new HResult(), new Parameter[] {
                new OLE_COLOR()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBackStyle", new HResult(), new Parameter[] {
                (new Pointer(new OlBackStyle()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBackStyle", new HResult(), new Parameter[] {
                new OlBackStyle()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnterFieldBehavior", new HResult(), new Parameter[] {
                (new Pointer(new OlEnterFieldBehavior()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnterFieldBehavior", new HResult(), new Parameter[] {
                new OlEnterFieldBehavior()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFont", new HResult(), new Parameter[] {
                (new Pointer(new FontImpl()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getForeColor", new HResult(), new Parameter[] {
                (new Pointer(new OLE_COLOR()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setForeColor", new HResult(), new Parameter[] {
                new OLE_COLOR()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getHideSelection", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setHideSelection", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocked", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setLocked", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMouseIcon", new HResult(), new Parameter[] {
                (new Pointer(new PictureImpl()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMouseIcon", new HResult(), new Parameter[] {
                new PictureImpl()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMousePointer", new HResult(), new Parameter[] {
                (new Pointer(new OlMousePointer()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMousePointer", new HResult(), new Parameter[] {
                new OlMousePointer()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getReferenceTime", new HResult(), new Parameter[] {
                (new Pointer(new Date()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setReferenceTime", new HResult(), new Parameter[] {
                new Date()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStyle", new HResult(), new Parameter[] {
                (new Pointer(new OlTimeStyle()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setStyle", new HResult(), new Parameter[] {
                new OlTimeStyle()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTime", new HResult(), new Parameter[] {
                (new Pointer(new Date()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setTime", new HResult(), new Parameter[] {
                new Date()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getText", new HResult(), new Parameter[] {
                (new Pointer(new BStr()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setText", new HResult(), new Parameter[] {
                new BStr()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTextAlign", new HResult(), new Parameter[] {
                (new Pointer(new OlTextAlign()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setTextAlign", new HResult(), new Parameter[] {
                new OlTextAlign()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getValue", new HResult(), new Parameter[] {
                (new Pointer(new Variant()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setValue", new HResult(), new Parameter[] {
                new Variant()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIntervalTime", new HResult(), new Parameter[] {
                (new Pointer(new Date()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setIntervalTime", new HResult(), new Parameter[] {
                new Date()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "dropDown", new HResult(), new Parameter[0])
        });
    }
}
