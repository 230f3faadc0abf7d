/*
 * Builds the COM virtual method table through which native callers reach a Java server object
 * implementing a dispatch-based text box control interface. The constructor passes the coclass
 * metadata to the IDispatch base table, then appends one callback per interface method. Each
 * callback pairs a Java method name with the native layout of its HRESULT return and arguments, so
 * that calls can be marshalled. Property reads receive a pointer that the Java side fills,
 * property writes receive the value itself, and the edit commands receive nothing. The getter and
 * setter of one property share its value type, so a change of type has to be made in both entries.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlDragBehavior;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlScrollBars;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * COM clients call by slot position, not by name, so each callback's position in this table has to
 * match the interface's declared member order, counted after the IUnknown and IDispatch slots that
 * the base class supplies. The value types tell the marshaller what each argument holds:
 * VariantBool for the boolean flags, OLE_COLOR for BackColor and ForeColor, Int32 for MaxLength,
 * SelStart and SelLength, BStr for strings such as Text and PasswordChar, Variant for Value, and
 * the Ol-prefixed types for enumerated settings such as BorderStyle and TextAlign.
 */
public class _OlkTextBoxVTBL extends IDispatchVTBL
{

    /**
     * Takes the metadata of the coclass being served and forwards it unchanged to the base table;
     * no field of this class keeps it, and the only other work is one addMembers call. The
     * object-valued properties follow the same split as the scalar ones: getMouseIcon and getFont
     * take a Pointer to a PictureImpl or FontImpl that receives the interface, while setMouseIcon
     * takes a PictureImpl itself.
     */
    public _OlkTextBoxVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Java requires this call first, and it also fixes the layout: the inherited dispatch
        // slots belong to the base table, so the text box entries below are always appended after
        // them rather than in front of them.
        super(coClassMetaInfo);

        // Each getter wraps its value type in a Pointer and passes 0 as the last argument, the
        // index of that pointer parameter, through which the result travels back to the caller;
        // each setter passes the bare type, so setAutoSize receives a VariantBool directly.
        // Objects such as new VariantBool() act as type descriptors, not data. Reads and writes
        // sit in adjacent pairs, except getFont and getSelText, which have no setter and are
        // read-only here, and cut, copy, paste and clear, whose empty Parameter arrays take no
        // arguments. Inserting, removing or reordering an entry shifts every later slot and
        // misroutes calls.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoSize", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoSize", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoTab", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoTab", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoWordSelect", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAutoWordSelect", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBackColor", new HResult(), new Parameter[] {
                (new Pointer(new OLE_COLOR()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBackColor", new HResult(), new Parameter[] {
                new OLE_COLOR()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBorderStyle", new HResult(), new Parameter[] {
                (new Pointer(new OlBorderStyle()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBorderStyle", new HResult(), new Parameter[] {
                new OlBorderStyle()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDragBehavior", new HResult(), new Parameter[] {
                (new Pointer(new OlDragBehavior()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDragBehavior", new HResult(), new Parameter[] {
                new OlDragBehavior()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnterFieldBehavior", new HResult(), new Parameter[] {
                (new Pointer(new OlEnterFieldBehavior()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnterFieldBehavior", new HResult(), new Parameter[] {
                new OlEnterFieldBehavior()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnterKeyBehavior", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnterKeyBehavior", new HResult(), new Parameter[] {
                new VariantBool()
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
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIntegralHeight", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setIntegralHeight", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocked", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setLocked", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMaxLength", new HResult(), new Parameter[] {
                (new Pointer(new Int32()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMaxLength", new HResult(), new Parameter[] {
                new Int32()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMouseIcon", new HResult(), new Parameter[] {
                (new Pointer(new PictureImpl()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMouseIcon", new HResult(), new Parameter[] {
                new PictureImpl()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMousePointer", new HResult(), new Parameter[] {
                (new Pointer(new OlMousePointer()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMousePointer", new HResult(), new Parameter[] {
                new OlMousePointer()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMultiLine", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMultiLine", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPasswordChar", new HResult(), new Parameter[] {
                (new Pointer(new BStr()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setPasswordChar", new HResult(), new Parameter[] {
                new BStr()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getScrollbars", new HResult(), new Parameter[] {
                (new Pointer(new OlScrollBars()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setScrollbars", new HResult(), new Parameter[] {
                new OlScrollBars()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelectionMargin", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSelectionMargin", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTabKeyBehavior", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setTabKeyBehavior", new HResult(), new Parameter[] {
                new VariantBool()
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
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getWordWrap", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setWordWrap", new HResult(), new Parameter[] {
                new VariantBool()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelStart", new HResult(), new Parameter[] {
                (new Pointer(new Int32()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSelStart", new HResult(), new Parameter[] {
                new Int32()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelLength", new HResult(), new Parameter[] {
                (new Pointer(new Int32()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSelLength", new HResult(), new Parameter[] {
                new Int32()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelText", new HResult(), new Parameter[] {
                (new Pointer(new BStr()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "cut", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "copy", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "paste", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "clear", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnableRichText", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnableRichText", new HResult(), new Parameter[] {
                new VariantBool()
            })
        });
    }
}
