/*
 * Builds the COM virtual method table for the player interface by taking the core table from its
 * superclass and adding callbacks for enabled, full-screen, context-menu, stretch,
 * windowless-video and UI-mode properties, the remote flag, the player application and opening the
 * player. Each getter takes a single pointer out parameter of the matching automation type, while
 * each setter takes the value itself. Every callback reports its outcome as an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPPlayerApplicationImpl;

/**
 * Virtual Method Table Implementation for
 * {@link de.brivetor.client.comfyj.wmplib.impl.IWMPPlayer4Impl}
 */
public class IWMPPlayer4VTBL extends IWMPCore3VTBL {

	/**
	 * The superclass constructor runs before the addMembers call, so the inherited core entries
	 * are set up before these are added. COM clients reach methods by slot position, so the
	 * entries must keep the interface's declared order: inserting or moving one shifts every later
	 * slot.
	 */
	public IWMPPlayer4VTBL(CoClassMetaInfo classInfo) {
		// Most getters here write a VariantBool and getUiMode writes a BStr, but
		// getPlayerApplication's out parameter points to an IWMPPlayerApplicationImpl object.
		// setUiMode and openPlayer are the only entries that take a BStr argument.
		super(classInfo);
		// getters pass the index of their out parameter as the return value
		addMembers(new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getEnabled", new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setEnabled", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getFullScreen", new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setFullScreen", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getEnableContextMenu",
						new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setEnableContextMenu",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "setUiMode", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getUiMode", new HResult(),
						new Parameter[] { new Pointer(new BStr()) }, 0),
				new VirtualMethodCallback(this, "getStretchToFit",
						new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setStretchToFit",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getWindowlessVideo",
						new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "setWindowlessVideo",
						new HResult(), new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this, "getIsRemote", new HResult(),
						new Parameter[] { new Pointer(new VariantBool()) }, 0),
				new VirtualMethodCallback(this, "getPlayerApplication",
						new HResult(),
						new Parameter[] { new Pointer(
								new IWMPPlayerApplicationImpl()) }, 0),
				new VirtualMethodCallback(this, "openPlayer", new HResult(),
						new Parameter[] { new BStr() })
		});
	}

}
