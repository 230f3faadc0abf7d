/*
 * Builds the virtual method table through which a COM client calls Java code for sharing a
 * calendar. Besides the getters for application, class, session and parent, it registers two
 * export actions, saveAsICal and forwardAsICal. It also registers getter and setter pairs for the
 * detail level, the start and end dates and four boolean options, plus a read-only folder getter.
 * Each callback returns an HResult, and the reads write their value through an out pointer.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlCalendarDetail;
import de.brivetor.client.comfyj.outlook.OlCalendarMailFormat;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Declares no fields; all it adds to IDispatchVTBL is the callback list built below.
 */
public class _CalendarSharingVTBL extends IDispatchVTBL {
    /**
     * The metadata is only forwarded to the superclass before the callbacks are registered.
     */
    public _CalendarSharingVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // forwardAsICal takes an OlCalendarMailFormat followed by Pointer(_MailItemImpl), so its
        // trailing 1 names the out slot through which the resulting mail item is returned.
        // saveAsICal takes a single BStr and returns nothing besides the HResult. Start and end
        // dates travel as Date in both directions: the getters wrap the Date in a Pointer with
        // index 0, and the setters take it by value. getFolder has no setter. Keep the entries in
        // this order, since each position is a vtable slot that callers index directly.
        addMembers(new VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),

                new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),

                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),

                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "saveAsICal", new HResult(), new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "forwardAsICal", new HResult(), new Parameter[]{new OlCalendarMailFormat(), new Pointer(new _MailItemImpl())}, 1),

                new VirtualMethodCallback(this, "getCalendarDetail", new HResult(), new Parameter[]{new Pointer(new OlCalendarDetail())}, 0),
                new VirtualMethodCallback(this, "setCalendarDetail", new HResult(), new Parameter[]{new OlCalendarDetail()}),

                new VirtualMethodCallback(this, "getEndDate", new HResult(), new Parameter[]{new Pointer(new Date())}, 0),
                new VirtualMethodCallback(this, "setEndDate", new HResult(), new Parameter[]{new Date()}),

                new VirtualMethodCallback(this, "getFolder", new HResult(), new Parameter[]{new Pointer(new MAPIFolderImpl())}, 0),

                new VirtualMethodCallback(this, "getIncludeAttachments", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setIncludeAttachments", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getIncludePrivateDetails", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setIncludePrivateDetails", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getRestrictToWorkingHours", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setRestrictToWorkingHours", new HResult(), new Parameter[]{new VariantBool()}),

                new VirtualMethodCallback(this, "getStartDate", new HResult(), new Parameter[]{new Pointer(new Date())}, 0),
                new VirtualMethodCallback(this, "setStartDate", new HResult(), new Parameter[]{new Date()}),

                new VirtualMethodCallback(this, "getIncludeWholeCalendar", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
                new VirtualMethodCallback(this, "setIncludeWholeCalendar", new HResult(), new Parameter[]{new VariantBool()}),
        });

    }
}
