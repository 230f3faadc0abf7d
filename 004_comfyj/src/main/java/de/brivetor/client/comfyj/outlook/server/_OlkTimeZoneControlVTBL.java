/*
 * Builds the COM virtual method table through which native callers reach a Java server object
 * implementing a dispatch-based time zone selection control interface. The constructor hands the
 * coclass metadata to the IDispatch base table, then appends getter, setter and command callbacks
 * in declared interface order.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlAppointmentTimeField;
import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * COM callers select a method by slot position, not by name, so these entries must keep the
 * interface's declared order after the inherited IUnknown and IDispatch slots.
 */
public class _OlkTimeZoneControlVTBL extends IDispatchVTBL
{

    /**
     * Forwards the coclass metadata to the base table and registers the members; no fields are
     * kept.
     */
    public _OlkTimeZoneControlVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Must come before the additions, as Java requires, so the inherited dispatch slots come
        // first in the table.
        super(coClassMetaInfo);

        // SelectedTimeZoneIndex travels as an Int32 and Value as a Variant, while
        // AppointmentTimeField, BorderStyle and MousePointer use their own Ol-prefixed types. Each
        // getter passes 0, the index of its single Pointer parameter, as the position through
        // which the result returns, and each setter takes the bare type. dropDown's empty
        // Parameter array means it takes no arguments.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAppointmentTimeField", new HResult(), new Parameter[] {
                (new Pointer(new OlAppointmentTimeField()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setAppointmentTimeField", new HResult(), new Parameter[] {
                new OlAppointmentTimeField()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBorderStyle", new HResult(), new Parameter[] {
                (new Pointer(new OlBorderStyle()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setBorderStyle", new HResult(), new Parameter[] {
                new OlBorderStyle()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[] {
                (new Pointer(new VariantBool()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[] {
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
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelectedTimeZoneIndex", new HResult(), new Parameter[] {
                (new Pointer(new Int32()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setSelectedTimeZoneIndex", new HResult(), new Parameter[] {
                new Int32()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "getValue", new HResult(), new Parameter[] {
                (new Pointer(new Variant()))
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setValue", new HResult(), new Parameter[] {
                new Variant()
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "dropDown", new HResult(), new Parameter[0])
        });
    }
}
