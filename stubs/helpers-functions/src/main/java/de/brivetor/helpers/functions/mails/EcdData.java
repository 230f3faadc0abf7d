// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): a link to archive entries, sent as an ECD file.
package de.brivetor.helpers.functions.mails;

public class EcdData {

	private String name;
	private String archiveName;
	private String guid;
	private String objId;
	private String guids;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArchiveName() {
		return archiveName;
	}

	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getGuids() {
		return guids;
	}

	public void setGuids(String guids) {
		this.guids = guids;
	}
}
