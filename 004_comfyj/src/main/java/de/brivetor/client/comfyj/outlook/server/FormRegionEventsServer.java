/*
 * Dispatch sink for form region events: the constructor registers the FormRegionEvents methods,
 * and both handlers are empty. The isExpanded flag passed to expanded is ignored unless a subclass
 * overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.FormRegionEvents;

/**
 * Empty server implementation.
 */
public class FormRegionEventsServer extends IDispatchServer implements
		FormRegionEvents
{
	public FormRegionEventsServer( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( FormRegionEvents.class );
	}

	public void expanded( VariantBool isExpanded )
	{
	}

	public void close()
	{
	}

}
