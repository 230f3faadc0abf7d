/*
 * Builds the virtual method table for the second player-services interface by taking the first
 * services table from its superclass and adding one callback, setBackgroundProcessingPriority,
 * which takes a BStr and returns an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Virtual method table of interface {@link IWMPPlayerServices2Impl}.
 * 
 */
public class IWMPPlayerServices2VTBL extends IWMPPlayerServicesVTBL {

	public IWMPPlayerServices2VTBL(CoClassMetaInfo classInfo) {
		super(classInfo);
		addMembers(new VirtualMethodCallback[] { new VirtualMethodCallback(this,
				"setBackgroundProcessingPriority", new HResult(),
				new Parameter[] { new BStr() }) });
	}
}
