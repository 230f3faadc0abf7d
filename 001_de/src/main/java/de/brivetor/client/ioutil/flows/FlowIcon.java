package de.brivetor.client.ioutil.flows;

/**
 * An icon of the server's flow action definitions, as listed in its JSON icon list: the icon id
 * and the reference (path) of its file.
 */
public class FlowIcon {

	private String id;
	private String ref;

	public String getId() {
		return id;
	}

	public String getRef() {
		return ref;
	}
}
