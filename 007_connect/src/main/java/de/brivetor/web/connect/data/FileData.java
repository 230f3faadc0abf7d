package de.brivetor.web.connect.data;

import java.io.File;

/**
 * A file named in a request: its name, its download URL, the GUID of its archive entry and, once
 * downloaded, the local file.
 */
public class FileData {

	private String name;
	private String url;
	private String guid;
	private File file;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
