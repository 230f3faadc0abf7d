/*
 * A StringFilter that is switched to mode 1 when constructed.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.StringFilter;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

public class FctFilter extends StringFilter {

	public FctFilter(Workspace ws, Options localOptions) {
		setMode(1);		
	}

}
