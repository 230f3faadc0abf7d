package de.brivetor.client.scripting.internal;

import java.io.IOException;
import java.io.Reader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Resource bundle of a script folder, read from a properties file; the bundles of one resource are
 * chained from the most specific language to the base file.
 */
public class ScriptingResourceBundle extends PropertyResourceBundle {

	public ScriptingResourceBundle(Reader reader) throws IOException {
		super(reader);
	}

	@Override
	public void setParent(ResourceBundle parent) {
		super.setParent(parent);
	}
}
