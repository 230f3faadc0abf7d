/*
 * Defines the vtable for a server-side Table object, a row-oriented view with a cursor. Row
 * navigation (findRow, findNextRow, getNextRow, moveToStart, getEndOfTable) suggests callers
 * position a cursor and then step through rows. restrict hands back a further Table object through
 * its result pointer. Slot order must follow the interface, so new entries belong only at the
 * position the interface declares.
 */
package de.brivetor.client.comfyj.outlook.server;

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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ColumnsImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._RowImpl;
import de.brivetor.client.comfyj.outlook.impl._TableImpl;

/**
 * Stateless apart from the base class; cursor position and row data are outside this table, which
 * only routes calls.
 */
public class _TableVTBL extends IDispatchVTBL {
    public _TableVTBL(final CoClassMetaInfo metaInfo) {
        // Runs the base setup from the meta information before any Table-specific slot is added.
        super(metaInfo);
        // findRow, getArray and restrict take one input (a string, an Int32 or a string) at
        // position 0 and return through the pointer at position 1. findNextRow, getNextRow,
        // getRowCount, getColumns and getEndOfTable have only a result pointer, so their index is
        // 0. sort takes a string and a Variant with no result pointer, so it passes no index, like
        // moveToStart. restrict writes a Table wrapper, so one table's callbacks can produce
        // another.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass())
            }, 0),
            new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }, 0),
            new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "findRow", new HResult(), new Parameter[] {
                new BStr(), new Pointer(new _RowImpl())
            }, 1),
            new VirtualMethodCallback(this, "findNextRow", new HResult(), new Parameter[] {new Pointer(new _RowImpl())}, 0),
            new VirtualMethodCallback(this, "getArray", new HResult(), new Parameter[] {
                new Int32(), new Pointer(new Variant())
            }, 1),
            new VirtualMethodCallback(this, "getNextRow", new HResult(), new Parameter[] {new Pointer(new _RowImpl())}, 0),
            new VirtualMethodCallback(this, "getRowCount", new HResult(), new Parameter[] {new Pointer(new Int32())}, 0),
            new VirtualMethodCallback(this, "moveToStart", new HResult(), new Parameter[0]),
            new VirtualMethodCallback(this, "restrict", new HResult(), new Parameter[] {
                new BStr(), new Pointer(new _TableImpl())
            }, 1),
            new VirtualMethodCallback(this, "sort", new HResult(), new Parameter[] {
                new BStr(), new Variant()
            }),
            new VirtualMethodCallback(this, "getColumns", new HResult(), new Parameter[] {
                new Pointer(new _ColumnsImpl())
            }, 0),
            new VirtualMethodCallback(this, "getEndOfTable", new HResult(), new Parameter[] {
                new Pointer(new VariantBool())
            }, 0),
        });
    }
}
