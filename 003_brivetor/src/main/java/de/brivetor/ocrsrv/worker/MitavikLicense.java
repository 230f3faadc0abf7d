package de.brivetor.ocrsrv.worker;

import java.io.File;

/**
 * Licence of the OCR engine for each operating system: serial number,
 * password and name of the licence file in the licence directory.
 * No licence is shipped: all values are empty, so the engine's licence check does not pass.
 */
public enum MitavikLicense {
	LINUX("", "", ""),
	WIN("", "", "");

	private final String key;
	private final String password;
	private final String fileName;

	private MitavikLicense(String key, String password, String fileName) {
		this.key = key;
		this.password = password;
		this.fileName = fileName;
	}

	public String getKey() {
		return key;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * @return path of the licence file in the given licence directory.
	 */
	public String getFileInLicenseDir(String licenseDir) {
		return new File(licenseDir, fileName).getPath();
	}
}
