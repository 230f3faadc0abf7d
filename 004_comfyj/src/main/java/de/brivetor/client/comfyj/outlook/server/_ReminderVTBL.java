/*
 * Builds the COM vtable for the Reminder dispatch interface. The coclass metadata goes to the
 * IDispatch base table, and then one callback is registered per interface method, in slot order.
 * Each callback names a Java method, an HResult result and prototype arguments.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/** Server-side vtable of the Outlook Reminder interface. */
public class _ReminderVTBL
		extends IDispatchVTBL {
	/**
	 * Takes the metadata of the coclass this table serves; this class does not keep it in a field
	 * of its own.
	 */
	public _ReminderVTBL(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);
		// Order matters because COM clients call by slot position, so these eleven entries must
		// follow the interface's declared order. A getter's trailing 0 marks its only argument,
		// the Pointer, as the out-slot. dismiss and snooze have no out-slot and report only
		// through the HResult.
		addMembers(new VirtualMethodCallback[] {

				new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl())}, 0),
				new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer( new OlObjectClass())}, 0),
				new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl())}, 0),
				new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "dismiss", new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "snooze", new HResult(), new Parameter[] { new Variant()}),
				new VirtualMethodCallback(this, "getCaption", new HResult(), new Parameter[] { new Pointer(new BStr())}, 0),
				new VirtualMethodCallback(this, "getIsVisible", new HResult(), new Parameter[] { new Pointer(new VariantBool())}, 0),
				new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl())}, 0),
				new VirtualMethodCallback(this, "getNextReminderDate", new HResult(), new Parameter[] { new Pointer(new Date())}, 0),
				new VirtualMethodCallback(this, "getOriginalReminderDate", new HResult(), new Parameter[] { new Pointer(new Date())}, 0),
				});
	}
}
