/*
 * Serves the views event interface to COM: the constructor registers the methods of _ViewsEvents
 * for dispatch, and viewAdd and viewRemove have empty bodies, so incoming events cause no action
 * here.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._ViewsEvents;

public class _ViewsEventsServer extends IDispatchServer implements _ViewsEvents {

	public _ViewsEventsServer(CoClassMetaInfo metaInfo) {
		super(metaInfo);
		registerMethods(_ViewsEvents.class);
	}

	public void viewAdd(View viewParam) {
	}

	public void viewRemove(View viewParam) {
	}
}
