/*
 * Declares the COM dispatch interface for the application root object. It reaches the active
 * explorer, inspector and window, and it creates items, objects and namespaces. It also runs
 * advanced searches, copies files and quits. It exposes collections such as explorers, inspectors,
 * reminders and time zones, along with helpers imported from the office package. Like the other
 * interfaces here, it returns its own application, class, session and parent, and each call
 * declares ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.office.AnswerWizard;
import de.brivetor.client.comfyj.office.Assistant;
import de.brivetor.client.comfyj.office.COMAddIns;
import de.brivetor.client.comfyj.office.IAssistance;
import de.brivetor.client.comfyj.office.LanguageSettings;
import de.brivetor.client.comfyj.office.MsoFeatureInstall;
import de.brivetor.client.comfyj.office.PickerDialog;

public interface _Application extends IDispatch {
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063001-0000-0000-C000-000000000046}";

	public _Explorer activeExplorer() throws ComException;

	public _Inspector activeInspector() throws ComException;

	/**
	 * createItem returns a plain IDispatch, so callers must query the result for a more specific
	 * interface.
	 */
	public IDispatch createItem(OlItemType itemType) throws ComException;

	public IDispatch createItemFromTemplate(BStr templatePath, Variant inFolder) throws ComException;

	public IDispatch createItemFromTemplate(BStr templatePath) throws ComException;

	public IDispatch createObject(BStr objectName) throws ComException;

	public _NameSpace getNamespace(BStr type) throws ComException;

	public void quit() throws ComException;

	public IDispatch activeWindow() throws ComException;

	public IDispatch copyFile(BStr filePath, BStr destFolderPath) throws ComException;

	public Search advancedSearch(BStr scope, Variant filter, Variant searchSubFolders, Variant tag) throws ComException;

	/**
	 * advancedSearch comes in three forms: all four arguments named, the trailing ones passed as
	 * one Variant array, or scope alone.
	 */
	public Search advancedSearch(BStr scope, Variant[] optionalArgs) throws ComException;

	public Search advancedSearch(BStr scope) throws ComException;

	public VariantBool isSearchSynchronous(BStr lookInFolders) throws ComException;

	/**
	 * getNewNickNames returns void and takes a Variant, so any result can only come back through
	 * that argument.
	 */
	public void getNewNickNames(Variant nickNames) throws ComException;

	public IDispatch getObjectReference(IDispatch item, OlReferenceType referenceType)
			throws ComException;

	public void refreshFormRegionDefinition(BStr regionName) throws ComException;

	public _Application getApplication() throws ComException;

	public OlObjectClass getClassProperty() throws ComException;

	public _NameSpace getSession() throws ComException;

	public IDispatch getParent() throws ComException;

	public Assistant getAssistant() throws ComException;

	public BStr getName() throws ComException;

	public BStr getVersion() throws ComException;

	public COMAddIns getCOMAddIns() throws ComException;

	public _Explorers getExplorers() throws ComException;

	public _Inspectors getInspectors() throws ComException;

	public LanguageSettings getLanguageSettings() throws ComException;

	public BStr getProductCode() throws ComException;

	public AnswerWizard getAnswerWizard() throws ComException;

	public MsoFeatureInstall getFeatureInstall() throws ComException;

	/**
	 * Feature install is the only property on this interface with a setter.
	 */
	public void setFeatureInstall(MsoFeatureInstall featureInstall) throws ComException;

	public _Reminders getReminders() throws ComException;

	public BStr getDefaultProfileName() throws ComException;

	public VariantBool getIsTrusted() throws ComException;

	public IAssistance getAssistance() throws ComException;

	public _TimeZones getTimeZones() throws ComException;

	public PickerDialog getPickerDialog() throws ComException;
}
