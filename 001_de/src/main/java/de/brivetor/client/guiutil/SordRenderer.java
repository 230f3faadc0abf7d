package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.ConnectionInfo;

/**
 * Cell renderer of the search result list; it renders as the document view's table does.
 */
public class SordRenderer extends EViewSordRenderer {
	private static final long serialVersionUID = 1L;

	/** The connection argument is not needed. */
	public SordRenderer(ConnectionInfo connectionInfo) {
		super(null);
	}
}
