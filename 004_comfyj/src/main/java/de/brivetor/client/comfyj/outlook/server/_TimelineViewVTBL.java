/*
 * Builds the COM virtual method table for a timeline view, so that a client's calls land on Java
 * callbacks in a fixed slot order. The constructor passes the class metadata to the IDispatch base
 * table and then appends one list. The list runs through the generic view members first and the
 * timeline-specific members after them, ending with the view-mode getter and setter. Every getter
 * delivers its value through an out pointer, and every setter takes its new value by value and
 * returns only the HResult status.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlDefaultExpandCollapseSetting;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlTimelineViewMode;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.impl.ViewImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OrderFieldsImpl;
import de.brivetor.client.comfyj.outlook.impl._ViewFontImpl;

/**
 * Holds no state of its own. Its behaviour comes from the callback list registered in the
 * constructor and from the IDispatchVTBL base, which covers the dispatch part of the table, so the
 * list here starts with the interface's own members.
 */
public class _TimelineViewVTBL extends IDispatchVTBL {

    /**
     * metaInfo is only forwarded to the base table and is not kept here.
     */
    public _TimelineViewVTBL(CoClassMetaInfo metaInfo) {
        // Java requires this call to come first, so the base table exists before addMembers
        // extends it.
        super(metaInfo);

        // The order here is the interface layout. It starts with the four common getters, then
        // apply, copy, delete, reset and save, then the language, lock, name, save option,
        // standard, view type and XML properties, and then goToDate and the timeline properties.
        // Moving any entry moves every later slot. Where a property has both accessors, the getter
        // comes just before the setter. Read-only ones, such as save option, view type, group-by
        // fields and the three fonts, have only a getter. The final number is the index of the
        // Pointer out argument: 0 for one-argument getters, and 2 for copy, whose name and save
        // option come before the returned view. Entries without a number, such as apply or
        // setFilter, have no out argument.
        addMembers(new VirtualMethodCallback[] {
                // _View
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),

                new VirtualMethodCallback(this, "apply", new HResult(), new Parameter[] {}),
                new VirtualMethodCallback(this, "copy", new HResult(), new Parameter[] {
                        new BStr(), new OlViewSaveOption(), new Pointer(new ViewImpl()) }, 2),
                new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[] {}),
                new VirtualMethodCallback(this, "reset", new HResult(), new Parameter[] {}),
                new VirtualMethodCallback(this, "save", new HResult(), new Parameter[] {}),
                // _View
                new VirtualMethodCallback(this, "getLanguage", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setLanguage", new HResult(), new Parameter[] {
                        new BStr() }),
                new VirtualMethodCallback(this, "getLockUserChanges", new HResult(), new Parameter[] {
                        new Pointer(new VariantBool()) }, 0),
                new VirtualMethodCallback(this, "setLockUserChanges", new HResult(), new Parameter[] {
                        new VariantBool() }),
                new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[] {
                        new BStr() }),
                new VirtualMethodCallback(this, "getSaveOption", new HResult(), new Parameter[] {
                        new Pointer(new OlViewSaveOption()) }, 0),
                new VirtualMethodCallback(this, "getStandard", new HResult(), new Parameter[] {
                        new Pointer(new VariantBool()) }, 0),
                new VirtualMethodCallback(this, "getViewType", new HResult(), new Parameter[] {
                        new Pointer(new OlViewType()) }, 0),
                new VirtualMethodCallback(this, "getXML", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setXML", new HResult(), new Parameter[] {
                        new BStr() }),
                // _TimelineView
                new VirtualMethodCallback(this, "goToDate", new HResult(), new Parameter[] {
                        new Date() }),
                new VirtualMethodCallback(this, "getFilter", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setFilter", new HResult(), new Parameter[] {
                        new BStr() }),
                new VirtualMethodCallback(this, "getStartField", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setStartField", new HResult(), new Parameter[] {
                        new BStr() }),
                new VirtualMethodCallback(this, "getEndField", new HResult(), new Parameter[] {
                        new Pointer(new BStr()) }, 0),
                new VirtualMethodCallback(this, "setEndField", new HResult(), new Parameter[] {
                        new BStr() }),
                new VirtualMethodCallback(this, "getGroupByFields", new HResult(), new Parameter[] {
                        new Pointer(new _OrderFieldsImpl()) }, 0),
                new VirtualMethodCallback(this, "getDefaultExpandCollapseSetting", new HResult(), new Parameter[] {
                        new Pointer(new OlDefaultExpandCollapseSetting()) }, 0),
                new VirtualMethodCallback(this, "setDefaultExpandCollapseSetting", new HResult(), new Parameter[] {
                        new OlDefaultExpandCollapseSetting() }),
                new VirtualMethodCallback(this, "getShowWeekNumbers", new HResult(), new Parameter[] {
                        new Pointer(new VariantBool()) }, 0),
                new VirtualMethodCallback(this, "setShowWeekNumbers", new HResult(), new Parameter[] {
                        new VariantBool() }),
                new VirtualMethodCallback(this, "getMaxLabelWidth", new HResult(), new Parameter[] {
                        new Pointer(new Int32()) }, 0),
                new VirtualMethodCallback(this, "setMaxLabelWidth", new HResult(), new Parameter[] {
                        new Int32() }),
                new VirtualMethodCallback(this, "getShowLabelWhenViewingByMonth", new HResult(), new Parameter[] {
                        new Pointer(new VariantBool()) }, 0),
                new VirtualMethodCallback(this, "setShowLabelWhenViewingByMonth", new HResult(), new Parameter[] {
                        new VariantBool() }),
                new VirtualMethodCallback(this, "getUpperScaleFont", new HResult(), new Parameter[] {
                        new Pointer(new _ViewFontImpl()) }, 0),
                new VirtualMethodCallback(this, "getLowerScaleFont", new HResult(), new Parameter[] {
                        new Pointer(new _ViewFontImpl()) }, 0),
                new VirtualMethodCallback(this, "getItemFont", new HResult(), new Parameter[] {
                        new Pointer(new _ViewFontImpl()) }, 0),

                new VirtualMethodCallback(this, "getTimelineViewMode", new HResult(), new Parameter[] {
                        new Pointer(new OlTimelineViewMode()) }, 0),
                new VirtualMethodCallback(this, "setTimelineViewMode", new HResult(), new Parameter[] {
                        new OlTimelineViewMode() }) });
    }

}
