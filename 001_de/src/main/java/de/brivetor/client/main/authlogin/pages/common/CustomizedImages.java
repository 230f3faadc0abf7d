/*
 * Caches per-profile branding images, downloaded from each profile's auth plug-in URL, in a
 * "branding" directory under the client base directory, with one subfolder per profile name. The
 * singleton constructor creates the directory and starts a virtual thread that prefetches the
 * background, primary and secondary images of every profile with an auth2 plug-in. getFile and
 * getImage only read what is already on disk, so an image shows up only after its download has
 * finished and been renamed into place.
 */
package de.brivetor.client.main.authlogin.pages.common;

import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.ioutil.EloDirectories;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizedImages {
	private static final Log log = LogFactory.getLog(CustomizedImages.class);

	/**
	 * Created on the first getInstance call.
	 */
	private static CustomizedImages instance;

	public enum ImageType {
		Background("background"),
		Primary("logo-primary"),
		Secondary("logo-secondary");

		/**
		 * Serves as the file name on disk and as the last segment of the download URL.
		 */
		private String path;

		ImageType(String path) {
			this.path = path;
		}

		public String path() {
			return path;
		}
	}

	private File storage;

	private CustomizedImages() {
		File baseDir = null;
		try {
			baseDir = EloDirectories.createBaseDir(null, "");
			this.storage = new File(baseDir, "branding");
			// If the base directory cannot be created, storage stays null.
			storage.mkdirs();
		} catch (BaseDirException exc) {
			log.warn("could not create directory for branding cache", exc);
		}

		// The constructor returns at once; the downloads run on a virtual thread.
		Thread.ofVirtual().start(this::prefetch);
	}

	private void prefetch() {
		long start = System.currentTimeMillis();
		List<ArchiveProfile> archives = LoginDlg.getArchives();
		// Profiles are handled in parallel, and each one writes only into its own subdirectory.
		archives.stream().parallel()
				.filter(ArchiveProfile::hasAuth2PlugIn)
				.forEach(profile -> {
					String authPluginURL = profile.getAuth2URL();
					File profileDir = new File(storage, profile.getProfileName());
					profileDir.mkdir();

					loadImage(profileDir, authPluginURL, ImageType.Background);
					loadImage(profileDir, authPluginURL, ImageType.Primary);
					loadImage(profileDir, authPluginURL, ImageType.Secondary);
				});
		long end = System.currentTimeMillis();
		log.debug("prefetch took " + (end - start) + "ms");
	}

	private static void loadImage(File profileDir, String authPluginURL, ImageType type) {
		// An image already on disk is not downloaded again.
		if (!new File(profileDir, type.path()).isFile()) {
			try {
				// The URL is the plug-in URL with "branding/" and the type path appended, e.g.
				// "…/auth/" becomes "…/auth/branding/logo-primary".
				FileUtils.copyURLToFile(
						new URI(authPluginURL + "branding/" + type.path()).toURL(),
						new File(profileDir, type.path() + ".part"));
				// Downloading into a ".part" file and renaming it afterwards means getFile never
				// sees a half-written image; if the rename fails, the partial file is deleted.
				if (!new File(profileDir, type.path() + ".part").renameTo(new File(profileDir, type.path()))) {
					FileUtils.deleteQuietly(new File(profileDir, type.path() + ".part"));
				}
			} catch (IOException | URISyntaxException exc) {
				// A failed download only removes the partial file and logs at debug level, so that
				// image stays missing.
				FileUtils.deleteQuietly(new File(profileDir, type.path() + ".part"));
				log.debug("failed to load, " + profileDir.getName() + " , " + type.path(), exc);
			}
		}
	}

	static public CustomizedImages getInstance() {
		if (instance == null) {
			instance = new CustomizedImages();
		}
		return instance;
	}

	public ELOImageIcon getImage(ArchiveProfile profile, ImageType type) {
		File imageFile = getFile(profile, type);
		if (imageFile != null) {
			int baseSize = switch (type) {
				case Background -> -1;
				case Primary -> -48;
				case Secondary -> -32;
			};
			// Returns null when there is no usable file, so callers can fall back to the default
			// images.
			return new ELOImageIcon(imageFile, baseSize);
		}
		return null;
	}

	public File getFile(ArchiveProfile profile, ImageType type) {
		if (profile.hasAuth2PlugIn()) {
			File profileDir = new File(storage, profile.getProfileName());
			File imageFile = new File(profileDir, type.path());
			// An empty file counts as missing.
			return imageFile.isFile() && imageFile.length() > 0 ? imageFile : null;
		} else {
			return null;
		}
	}

	/**
	 * Where the profile's generated dark-mode stylesheet lies, beside its branding images. The
	 * client itself writes no such file, so the caller checks that it exists.
	 */
	public File getCSSFile(ArchiveProfile profile) {
		return profile.hasAuth2PlugIn() ? new File(new File(storage, profile.getProfileName()), "auth2.css") : null;
	}

}
