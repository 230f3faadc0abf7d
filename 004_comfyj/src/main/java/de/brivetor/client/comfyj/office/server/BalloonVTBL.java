/*
 * Describes the native call layout of a balloon object. It covers the parent, the checkbox and
 * label collections, and paired properties for balloon type, icon, heading, text, mode, animation,
 * button set, callback and a private Int32 value. It also has setAvoidRectangle, the name, show
 * and close. Each entry returns an HResult. Setters take the value itself. Getters take a Pointer
 * to the value, which is their first and only parameter, so they carry a trailing 0.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoAnimationType;
import de.brivetor.client.comfyj.office.MsoBalloonButtonType;
import de.brivetor.client.comfyj.office.MsoBalloonType;
import de.brivetor.client.comfyj.office.MsoButtonSetType;
import de.brivetor.client.comfyj.office.MsoIconType;
import de.brivetor.client.comfyj.office.MsoModeType;

/**
 * Unlike the assistant table, this one lists the setter before the getter in every property pair,
 * for example setHeading then getHeading.
 */
public class BalloonVTBL extends _IMsoDispObjVTBL {
	public BalloonVTBL(CoClassMetaInfo classMetaInfo) {
		// The parent constructor receives the class meta information before any entry of this
		// table is built.
		super(classMetaInfo);
		// getParent, getCheckboxes and getLabels all return an IDispatchImpl through a Pointer at
		// index 0. setAvoidRectangle passes four Int values and no Pointer, so it has no trailing
		// index. The array order is the order given to addMembers and must be kept.
		VirtualMethodCallback[] vmcs = new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "getCheckboxes", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "getLabels", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
				new VirtualMethodCallback(this, "setBalloonType", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoBalloonType() }),
				new VirtualMethodCallback(this, "getBalloonType", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoBalloonType()) }, 0),
				new VirtualMethodCallback(this, "setIcon", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoIconType() }),
				new VirtualMethodCallback(this, "getIcon", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoIconType()) }, 0),
				new VirtualMethodCallback(this, "setHeading", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getHeading", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "setText", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getText", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "setMode", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoModeType() }),
				new VirtualMethodCallback(this, "getMode", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoModeType()) }, 0),
				new VirtualMethodCallback(this, "setAnimation", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoAnimationType() }),
				new VirtualMethodCallback(this, "getAnimation", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoAnimationType()) },
						0),
				new VirtualMethodCallback(this, "setButton", new HResult(), //$NON-NLS-1$
						new Parameter[] { new MsoButtonSetType() }),
				new VirtualMethodCallback(this, "getButton", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoButtonSetType()) },
						0),
				new VirtualMethodCallback(this, "setCallback", new HResult(), //$NON-NLS-1$
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getCallback", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "setPrivate", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int32() }),
				new VirtualMethodCallback(this, "getPrivate", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new Int32()) }, 0),
				new VirtualMethodCallback(
						this,
						"setAvoidRectangle", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Int(), new Int(), new Int(),
								new Int() }),
				new VirtualMethodCallback(this, "getName", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "show", new HResult(), //$NON-NLS-1$
						new Parameter[] { new Pointer(new MsoBalloonButtonType()) },
						0),
				new VirtualMethodCallback(this, "close", new HResult(), //$NON-NLS-1$
						new Parameter[] {}) };
		// show is the only action here that yields a value, an MsoBalloonButtonType through its
		// Pointer at index 0. close takes no parameters, so its array is empty.
		addMembers(vmcs);
	}
}
