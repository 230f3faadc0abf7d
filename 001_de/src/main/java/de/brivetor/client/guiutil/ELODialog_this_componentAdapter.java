/*
 * Forwards only the component-hidden event to the wrapped dialog's this_componentHidden; other
 * component events keep ComponentAdapter's empty defaults.
 */
package de.brivetor.client.guiutil;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ELODialog_this_componentAdapter extends ComponentAdapter
{
	private ELODialog adaptee;
	ELODialog_this_componentAdapter(ELODialog adaptee)
	{
		this.adaptee = adaptee;
	}

	@Override
	public void componentHidden(ComponentEvent e)
	{
		adaptee.this_componentHidden(e);
	}
}
