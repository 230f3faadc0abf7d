package de.brivetor.ocrsrv.ix;

import de.brivetor.utils.io.WebAppContextParam;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A document server for which the OCR service recognizes documents:
 * its archive name, URL and the user the service logs in with.
 * The settings have the names that ConfigureOCR writes for an archive:
 * {@code OcrForIx.<archive>.url} and {@code OcrForIx.<archive>.credentials} ("loginName;password").
 */
public class IXConnectionConfig {

	private static final Pattern URL_PARAM = Pattern.compile("OcrForIx\\.(.+)\\.url");

	private final String archive;
	private final String url;
	private final String user;
	private final String password;

	public IXConnectionConfig(String archive, String url, String user, String password) {
		this.archive = archive;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * @return a configuration for each archive with a URL, sorted by archive name.
	 */
	public static List<IXConnectionConfig> createConfigFromWebAppContextParm(WebAppContextParam wacp) {
		List<IXConnectionConfig> ret = new ArrayList<>();
		wacp.getInitParameterNames().stream().sorted().forEach(name -> {
			Matcher m = URL_PARAM.matcher(name);
			String url = wacp.getInitParameter(name, "").trim();
			if (m.matches() && !url.isEmpty()) {
				String archive = m.group(1);
				String credentials = wacp.getInitParameter("OcrForIx." + archive + ".credentials", "");
				int sep = credentials.indexOf(';');
				String user = sep >= 0 ? credentials.substring(0, sep) : credentials;
				String password = sep >= 0 ? credentials.substring(sep + 1) : "";
				ret.add(new IXConnectionConfig(archive, url, user, password));
			}
		});
		return ret;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		return "[archive=" + archive + ", url=" + url + ", user=" + user + "]";
	}
}
