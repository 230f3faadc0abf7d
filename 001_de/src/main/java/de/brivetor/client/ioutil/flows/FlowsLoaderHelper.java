/*
 * Static helpers that build flow service URLs from the workflow server address and append the
 * session and locale parameters.
 */
package de.brivetor.client.ioutil.flows;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;

import java.util.Locale;

public class FlowsLoaderHelper {

	private FlowsLoaderHelper() {
		// only static
	}

	public static StringBuilder getBaseURL(Workspace workspace) {
		StringBuilder url = new StringBuilder();
		String wfUrl = FormWorkflowHelper.getWorkflowServerUrl(workspace);
		url.append(wfUrl.substring(0, wfUrl.lastIndexOf("/wf")));
		return url;
	}

	protected static void appendURLParams(StringBuilder url, Workspace workspace) {
		url.append((url.indexOf("?") > -1 ? '&' : '?'));
		String ticket = workspace.getConnectionInfo().getTicket();
		url.append("ticket=").append(ticket);
		String lang = Locale.getDefault().toLanguageTag();
		url.append("&lang=").append(lang);
		FormWorkflowHelper.appendTheme(url);
		FormWorkflowHelper.appendTimeZone(workspace, url);
	}

}
