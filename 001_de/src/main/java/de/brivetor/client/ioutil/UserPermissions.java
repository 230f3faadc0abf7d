/*
 * Yes-or-no checks for what a user may do: edit or start workflows, delete documents, versions or
 * structure entries, and edit documents, masks, dates, permissions, keyword lists and scripts. It
 * also covers import, export, passwords, replication sets, administration, scanning and filing
 * paths. Implementations decide each answer independently.
 */
package de.brivetor.client.ioutil;

public interface UserPermissions {
	public boolean hasEditWorkflowRight();

	public boolean hasStartWorkflowRight();

	public boolean hasDeleteDocumentRight();

	public boolean hasDeleteDocVersionRight();

	public boolean hasDeleteStructureRight();

	public boolean hasAddStructureRight();

	/**
	 * Marked deprecated, so any use of this check draws a compiler warning.
	 */
	@Deprecated
	public boolean hasShowDocumentRight();

	public boolean hasEditDocumentRight();

	public boolean hasEditArchiveRight();

	public boolean hasChangeMaskRight();

	public boolean hasChangeDelDateRight();

	public boolean hasChangeRevLevelRight();

	public boolean hasChangePermissionsRight();

	public boolean hasEditKeywordListsRight();

	public boolean hasImportRight();

	public boolean hasExportRight();

	public boolean hasChangePasswordRight();

	public boolean hasEditReplSetsRight();

	public boolean hasAdminRight();

	public boolean hasSubAdminRight();

	public boolean hasEditScriptRight();

	public boolean hasEditScanRight();

	public boolean hasAuthorRight();

	public boolean hasEditFillingPathRight();

}
