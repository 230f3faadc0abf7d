/*
 * Holds one archive profile: its name, a primary and an optional second IndexServer URL, and the
 * hkcu flag. It also derives related endpoint URLs from the primary URL. getIXURL and getAuth2URL
 * convert between the '/ix' form and the auth and auth2 plug-in forms. isIXAvailable and
 * hasAuth2PlugIn probe those endpoints through IndexServerUrlChecker and cache each answer in an
 * Optional, so a probe runs once until a retry or a new IX check clears it. Every new IX probe
 * empties the auth2 cache, and the auth2 cache is only filled while the IndexServer is reachable.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.guiutil.StringUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Optional;

public class ArchiveProfile {
	private String profileName;
	private String profileIndexServerUrl;
	private boolean hkcuProfile;
	private String profileIndexServerUrl2;

	/**
	 * Probe caches: empty means not checked yet; otherwise each holds the last
	 * IndexServerUrlChecker result, for the auth2 status endpoint and for the IX URL. Neither is
	 * part of equals or hashCode, and the setters leave both unchanged.
	 */
	private Optional<Boolean> checkedAuth2 = Optional.empty();
	private Optional<Boolean> checkedIX = Optional.empty();

	public ArchiveProfile(String profileName, String profileIndexServerUrl, String profileIndexServerUrl2, boolean hkcuProfile) {
		this.profileName = profileName;
		this.profileIndexServerUrl = profileIndexServerUrl;
		this.profileIndexServerUrl2 = profileIndexServerUrl2;
		this.hkcuProfile = hkcuProfile;
	}

	public String getProfileName() {
		return profileName;
	}

	public String getProfileIndexServerUrl() {
		return profileIndexServerUrl;
	}
	
	public String getProfileIndexServerUrl2() {
		return profileIndexServerUrl2;
	}
	
	public boolean hasSecondIxUrl() {
		// A value that is null or shorter than 10 characters counts as no second URL.
		return profileIndexServerUrl2 != null && profileIndexServerUrl2.length() >= 10;
	}
	
	public URL getProfileIndexServerURL() {
		try {
			// Returns null instead of throwing when the string is not a valid URI or cannot be
			// turned into a URL.
			return new URI(profileIndexServerUrl).toURL();
		} catch (URISyntaxException | MalformedURLException e) {
			return null;
		}
	}
	
	public URL getProfileIndexServerURL2() {
		try {
			return new URI(profileIndexServerUrl2).toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			return null;
		}
	}

	public boolean isHkcuProfile() {
		return hkcuProfile;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setProfileIndexServerUrl(String profileIndexServerUrl) {
		this.profileIndexServerUrl = profileIndexServerUrl;
	}
	
	public void setProfileIndexServerUrl2(String profileIndexServerUrl2) {
		this.profileIndexServerUrl2 = profileIndexServerUrl2;
	}

	public String getAuth2URL() {
		// A URL that already contains the auth2 path is returned unchanged. Otherwise the '/ix'
		// suffix, or everything from the auth plug-in path onward, is replaced by the auth2 path;
		// for example 'base/ix' becomes 'base/plugin/de.brivetor.ix.plugin.rest/auth2/'. Any other
		// form yields null.
		if (profileIndexServerUrl.contains("/plugin/de.brivetor.ix.plugin.rest/auth2/")) {
			return profileIndexServerUrl;
		}
		if (profileIndexServerUrl.endsWith("/ix")) {
			return profileIndexServerUrl.substring(0, profileIndexServerUrl.length() - 3) + "/plugin/de.brivetor.ix.plugin.rest/auth2/";
		}
		if (profileIndexServerUrl.contains("/plugin/de.brivetor.ix.plugin.auth")) {
			return profileIndexServerUrl.substring(0, profileIndexServerUrl.indexOf("/plugin/de.brivetor.ix.plugin.auth")) + "/plugin/de.brivetor.ix.plugin.rest/auth2/";
		}
		return null;
	}

	public String getIXURL() {
		// Inverse of getAuth2URL: 'base/plugin/de.brivetor.ix.plugin.rest/auth2/' and
		// 'base/plugin/de.brivetor.ix.plugin.auth...' both become 'base/ix'; unrecognised forms
		// give null.
		if (profileIndexServerUrl.endsWith("/ix")) {
			return profileIndexServerUrl;
		}
		if (profileIndexServerUrl.contains("/plugin/de.brivetor.ix.plugin.rest/auth2/")) {
			return profileIndexServerUrl.substring(0, profileIndexServerUrl.indexOf("/plugin/de.brivetor.ix.plugin.rest/auth2/")) + "/ix";
		}
		if (profileIndexServerUrl.contains("/plugin/de.brivetor.ix.plugin.auth")) {
			return profileIndexServerUrl.substring(0, profileIndexServerUrl.indexOf("/plugin/de.brivetor.ix.plugin.auth")) + "/ix";
		}
		return null;
	}

	/**
	 * Reports, whether an IndexServer configured with this profile is reachable
	 * AND has the auth2 plug-In installed.
	 */
	public boolean hasAuth2PlugIn() {
		// isIXAvailable runs first, so a fresh IX probe, which empties checkedAuth2, happens
		// before the auth2 cache is read. The auth2 URL ends with '/', so 'status' is appended
		// directly, and it is probed once per IX check.
		if (isIXAvailable() && checkedAuth2.isEmpty()) {
			checkedAuth2 = Optional.of(IndexServerUrlChecker.checkConnection(getAuth2URL() + "status"));
		}
		return isIXAvailable() && checkedAuth2.get();
	}

	/**
	 * @return true, if this profile uses the auth1 servlet.
	 */
	public boolean isAuth1Configured() {
		return profileIndexServerUrl.contains("/plugin/de.brivetor.ix.plugin.auth"); 
	}
	
	
	public boolean isIXAvailable() {
		return isIXAvailable(false);
	}
	
	/**
	 * Checks and caches, whether an IndexServer configured with this profile is reachable.
	 * With retry set, a cached negative result is checked again. 
	 */
	public boolean isIXAvailable(boolean retry) {
		// Evaluated as isEmpty() || (retry && !cached). With retry set, only a cached false is
		// probed again; a cached true is kept. Every new probe clears the auth2 cache, because the
		// auth2 answer depends on the IX result.
		if (checkedIX.isEmpty() || retry && !checkedIX.orElse(false)) {
			checkedIX = Optional.of(IndexServerUrlChecker.checkConnection(getIXURL()));
			checkedAuth2 = Optional.empty();
		}
		return checkedIX.get();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (hkcuProfile ? 1231 : 1237);
		result = prime * result + ((profileIndexServerUrl == null) ? 0 : profileIndexServerUrl.hashCode());
		result = prime * result + ((profileIndexServerUrl2 == null) ? 0 : profileIndexServerUrl2.hashCode());
		result = prime * result + ((profileName == null) ? 0 : profileName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArchiveProfile other = (ArchiveProfile) obj;
		if (hkcuProfile != other.hkcuProfile)
			return false;
		if (profileIndexServerUrl == null) {
			if (other.profileIndexServerUrl != null)
				return false;
		} else if (!profileIndexServerUrl.equals(other.profileIndexServerUrl))
			return false;
		if (profileIndexServerUrl2 == null) {
			if (other.profileIndexServerUrl2 != null)
				return false;
		} else if (!profileIndexServerUrl2.equals(other.profileIndexServerUrl2))
			return false;
		if (profileName == null) {
			if (other.profileName != null)
				return false;
		} else if (!profileName.equals(other.profileName))
			return false;
		return true;
	}

	/**
	 * An archive profile is valid if both profile name and IndexServer URL are not empty.
	 */
	public boolean isValid() {
		return !StringUtils.isEmpty(profileName) && !StringUtils.isEmpty(profileIndexServerUrl);
	}

	@Override
	public String toString() {
		return profileName;
	}
}
