/*
 * Builds the COM virtual method table for an Outlook-style contact item served from Java, so that
 * native callers using the table reach Java handler methods by name. The constructor passes the
 * class metadata up to IDispatchVTBL, which supplies the IDispatch slots, and then appends one
 * VirtualMethodCallback for each further slot in a single addMembers call. Each callback pairs a
 * handler name with an HResult return type and a list of prototype parameters that describe how
 * the arguments are marshalled. Property reads hand their value back through a Pointer out
 * parameter, while property writes and actions take their inputs by value.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlBusinessCardType;
import de.brivetor.client.comfyj.outlook.OlContactPhoneNumber;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlGender;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMailingAddress;
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.impl.ActionsImpl;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.ConflictsImpl;
import de.brivetor.client.comfyj.outlook.impl.FormDescriptionImpl;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl.LinksImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._InspectorImpl;
import de.brivetor.client.comfyj.outlook.impl._MailItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Table of callbacks for the contact item interface, layered on the IDispatch table from the base
 * class. It has no fields and no state of its own: all of its behaviour is fixed by the member
 * list the constructor registers. The Java methods named in that list are looked up by their
 * string names rather than linked by the compiler. A renamed or missing handler therefore shows up
 * only when a caller invokes that slot, not when the code is built.
 */
public class _ContactItemVTBL extends IDispatchVTBL
{
	/**
	 * Takes the metadata of the co-class this table serves and passes it on unchanged. The handler
	 * methods named below are resolved against what that metadata describes, so it must belong to
	 * the contact item server class whose methods match these names and signatures. A table built
	 * with metadata for an unrelated class would list slots whose handlers cannot be found.
	 */
	public _ContactItemVTBL(CoClassMetaInfo metaInfo)
	{
		// Must run first, as Java requires, and it also sets up the inherited IDispatch slots
		// before addMembers appends anything. The contact item callbacks are added after those
		// slots, so their position in the table starts where the base interface ends.
		super(metaInfo);
		// Slots are positional: the array order must follow the interface layout exactly, because
		// a caller invokes a slot by its index. This is why some setters sit far from their
		// getters, for example setEmail1DisplayName comes long after getEmail1DisplayName. Moving,
		// inserting or dropping one entry shifts every later slot and sends calls to the wrong
		// handler. A trailing number marks which parameter receives the result. Getters pass 0 for
		// a single Pointer at index 0. The entry named move passes 1 because its folder argument
		// comes first and the Pointer receiving the moved item is second. Entries without a
		// number, such as the setters, save and delete, return only the HResult.
		addMembers(new VirtualMethodCallback[] {
				new VirtualMethodCallback(this, "getApplication",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new _ApplicationImpl()) },
						0),
				new VirtualMethodCallback(this, "getClassProperty",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new OlObjectClass()) },
						0),
				new VirtualMethodCallback(this, "getSession",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new _NameSpaceImpl()) },
						0),
				new VirtualMethodCallback(this, "getParent",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new IDispatchImpl()) },
						0),
				new VirtualMethodCallback(this, "getActions",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new ActionsImpl()) },
						0),
				new VirtualMethodCallback(this, "getAttachments",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new AttachmentsImpl()) },
						0),
				new VirtualMethodCallback(this, "getBillingInformation",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBillingInformation", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getBody",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setBody",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getCategories",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setCategories",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getCompanies",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setCompanies",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getConversationIndex", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getConversationTopic", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "getCreationTime",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this, "getEntryID",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getFormDescription", new HResult(),
						new Parameter[] {
								new Pointer(
										new FormDescriptionImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getGetInspector", new HResult(),
						new Parameter[] {
								new Pointer(
										new _InspectorImpl()) },
						0),
				new VirtualMethodCallback(this, "getImportance",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new OlImportance()) },
						0),
				new VirtualMethodCallback(this, "setImportance",
						new HResult(),
						new Parameter[] { new OlImportance() }),
				new VirtualMethodCallback(this,
						"getLastModificationTime", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this, "getMAPIOBJECT",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new IUnknownImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getMessageClass", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMessageClass", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getMileage",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setMileage",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getNoAging",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this, "setNoAging",
						new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getOutlookInternalVersion", new HResult(),
						new Parameter[] {
								new Pointer(
										new Int32()) },
						0),
				new VirtualMethodCallback(this,
						"getOutlookVersion", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "getSaved",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"getSensitivity", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlSensitivity()) },
						0),
				new VirtualMethodCallback(this,
						"setSensitivity", new HResult(),
						new Parameter[] { new OlSensitivity() }),
				new VirtualMethodCallback(this, "getSize",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new Int32()) },
						0),
				new VirtualMethodCallback(this, "getSubject",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setSubject",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this, "getUnRead",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this, "setUnRead",
						new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getUserProperties", new HResult(),
						new Parameter[] {
								new Pointer(
										new UserPropertiesImpl()) },
						0),
				new VirtualMethodCallback(this, "close",
						new HResult(),
						new Parameter[] { new OlInspectorClose() }),
				new VirtualMethodCallback(this, "copy",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new IDispatchImpl()) },
						0),
				new VirtualMethodCallback(this, "delete",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "display",
						new HResult(),
						new Parameter[] { new Variant() }),
				new VirtualMethodCallback(this, "move",
						new HResult(),
						new Parameter[] {
								new MAPIFolderImpl(),
								new Pointer(
										new IDispatchImpl()) },
						1),
				new VirtualMethodCallback(this, "printOut",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "save",
						new HResult(), new Parameter[] {}),
				new VirtualMethodCallback(this, "saveAs",
						new HResult(),
						new Parameter[] {
								new BStr(),
								new Variant() }),
				new VirtualMethodCallback(this, "getAccount",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this, "setAccount",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getAnniversary", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setAnniversary", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getAssistantName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setAssistantName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getAssistantTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setAssistantTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBirthday", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setBirthday", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getBusiness2TelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusiness2TelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddress", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressCity", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressCity", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressCountry", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressCountry", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressPostalCode", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressPostalCode", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressPostOfficeBox",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressPostOfficeBox",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressState", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressState", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessAddressStreet", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessAddressStreet", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessFaxNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessFaxNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessHomePage", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessHomePage", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getCallbackTelephoneNumber",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setCallbackTelephoneNumber",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getCarTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setCarTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getChildren", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setChildren", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getCompanyAndFullName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getCompanyLastFirstNoSpace",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getCompanyLastFirstSpaceOnly",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getCompanyMainTelephoneNumber",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setCompanyMainTelephoneNumber",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getCompanyName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setCompanyName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getComputerNetworkName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setComputerNetworkName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getCustomerID", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setCustomerID", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getDepartment", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setDepartment", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail1Address", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail1Address", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail1AddressType", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail1AddressType", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail1DisplayName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getEmail1EntryID", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getEmail2Address", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail2Address", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail2AddressType", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail2AddressType", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail2DisplayName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getEmail2EntryID", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getEmail3Address", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail3Address", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail3AddressType", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setEmail3AddressType", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getEmail3DisplayName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getEmail3EntryID", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getFileAs", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setFileAs", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getFirstName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setFirstName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getFTPSite", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setFTPSite", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getFullName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setFullName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getFullNameAndCompany", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getGender", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlGender()) },
						0),
				new VirtualMethodCallback(this,
						"setGender", new HResult(),
						new Parameter[] { new OlGender() }),
				new VirtualMethodCallback(this,
						"getGovernmentIDNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setGovernmentIDNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHobby", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHobby", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHome2TelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHome2TelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddress", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressCity", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressCity", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressCountry", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressCountry", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressPostalCode", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressPostalCode", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressPostOfficeBox",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressPostOfficeBox",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressState", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressState", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeAddressStreet", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeAddressStreet", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeFaxNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeFaxNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getHomeTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setHomeTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getInitials", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setInitials", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getInternetFreeBusyAddress",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setInternetFreeBusyAddress",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getISDNNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setISDNNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getJobTitle", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setJobTitle", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getJournal", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"setJournal", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getLanguage", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setLanguage", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getLastFirstAndSuffix", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getLastFirstNoSpace", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getLastFirstNoSpaceCompany",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getLastFirstSpaceOnly", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getLastFirstSpaceOnlyCompany",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getLastName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setLastName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getLastNameAndFirstName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getMailingAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddress", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressCity", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressCity", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressCountry",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressCountry",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressPostalCode",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressPostalCode",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressPostOfficeBox",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressPostOfficeBox",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressState",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressState",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMailingAddressStreet", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMailingAddressStreet", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getManagerName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setManagerName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMiddleName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMiddleName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMobileTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setMobileTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getNetMeetingAlias", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setNetMeetingAlias", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getNetMeetingServer", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setNetMeetingServer", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getNickName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setNickName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOfficeLocation", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOfficeLocation", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOrganizationalIDNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOrganizationalIDNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddress", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressCity", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressCity", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressCountry", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressCountry", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressPostalCode",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressPostalCode",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressPostOfficeBox",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressPostOfficeBox",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressState", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressState", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherAddressStreet", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherAddressStreet", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherFaxNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherFaxNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getOtherTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setOtherTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getPagerNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setPagerNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getPersonalHomePage", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setPersonalHomePage", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getPrimaryTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setPrimaryTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getProfession", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setProfession", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getRadioTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setRadioTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getReferredBy", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setReferredBy", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getSelectedMailingAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlMailingAddress()) },
						0),
				new VirtualMethodCallback(this,
						"setSelectedMailingAddress", new HResult(),
						new Parameter[] { new OlMailingAddress() }),
				new VirtualMethodCallback(this,
						"getSpouse", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setSpouse", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getSuffix", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setSuffix", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getTelexNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setTelexNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getTitle", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setTitle", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getTTYTDDTelephoneNumber", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setTTYTDDTelephoneNumber", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getUser1", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setUser1", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getUser2", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setUser2", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getUser3", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setUser3", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getUser4", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setUser4", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getUserCertificate", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setUserCertificate", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getWebPage", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setWebPage", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getYomiCompanyName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setYomiCompanyName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getYomiFirstName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setYomiFirstName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getYomiLastName", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setYomiLastName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"forwardAsVcard", new HResult(),
						new Parameter[] {
								new Pointer(
										new _MailItemImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getLinks", new HResult(),
						new Parameter[] {
								new Pointer(
										new LinksImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getItemProperties", new HResult(),
						new Parameter[] {
								new Pointer(
										new ItemPropertiesImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getLastFirstNoSpaceAndSuffix",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getDownloadState", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlDownloadState()) },
						0),
				new VirtualMethodCallback(this,
						"showCategoriesDialog", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this,
						"getIMAddress", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setIMAddress", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getMarkForDownload", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlRemoteStatus()) },
						0),
				new VirtualMethodCallback(this,
						"setMarkForDownload", new HResult(),
						new Parameter[] { new OlRemoteStatus() }),
				new VirtualMethodCallback(this,
						"setEmail1DisplayName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"setEmail2DisplayName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"setEmail3DisplayName", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getIsConflict", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"getAutoResolvedWinner", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"getConflicts", new HResult(),
						new Parameter[] {
								new Pointer(
										new ConflictsImpl()) },
						0),
				new VirtualMethodCallback(this,
						"addPicture", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"removePicture", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this,
						"getHasPicture", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"getPropertyAccessor", new HResult(),
						new Parameter[] {
								new Pointer(
										new _PropertyAccessorImpl()) },
						0),
				new VirtualMethodCallback(this,
						"forwardAsBusinessCard", new HResult(),
						new Parameter[] {
								new Pointer(
										new _MailItemImpl()) },
						0),
				new VirtualMethodCallback(this,
						"showBusinessCardEditor", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this,
						"saveBusinessCardImage", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"showCheckPhoneDialog", new HResult(),
						new Parameter[] { new OlContactPhoneNumber() }),
				new VirtualMethodCallback(this,
						"getTaskSubject", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setTaskSubject", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getTaskDueDate", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setTaskDueDate", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getTaskStartDate", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setTaskStartDate", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getTaskCompletedDate", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setTaskCompletedDate", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getToDoTaskOrdinal", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setToDoTaskOrdinal", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"getReminderOverrideDefault",
						new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"setReminderOverrideDefault",
						new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getReminderPlaySound", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"setReminderPlaySound", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getReminderSet", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"setReminderSet", new HResult(),
						new Parameter[] { new VariantBool() }),
				new VirtualMethodCallback(this,
						"getReminderSoundFile", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setReminderSoundFile", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getReminderTime", new HResult(),
						new Parameter[] {
								new Pointer(
										new Date()) },
						0),
				new VirtualMethodCallback(this,
						"setReminderTime", new HResult(),
						new Parameter[] { new Date() }),
				new VirtualMethodCallback(this,
						"markAsTask", new HResult(),
						new Parameter[] { new OlMarkInterval() }),
				new VirtualMethodCallback(this,
						"clearTaskFlag", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this,
						"getIsMarkedAsTask", new HResult(),
						new Parameter[] {
								new Pointer(
										new VariantBool()) },
						0),
				new VirtualMethodCallback(this,
						"getBusinessCardLayoutXml", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"setBusinessCardLayoutXml", new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"resetBusinessCard", new HResult(),
						new Parameter[] {}),
				new VirtualMethodCallback(this,
						"addBusinessCardLogoPicture",
						new HResult(),
						new Parameter[] { new BStr() }),
				new VirtualMethodCallback(this,
						"getBusinessCardType", new HResult(),
						new Parameter[] {
								new Pointer(
										new OlBusinessCardType()) },
						0),
				new VirtualMethodCallback(this,
						"getConversation", new HResult(),
						new Parameter[] {
								new Pointer(
										new _ConversationImpl()) },
						0),
				new VirtualMethodCallback(this,
						"getConversationID", new HResult(),
						new Parameter[] {
								new Pointer(
										new BStr()) },
						0),
				new VirtualMethodCallback(this,
						"getRTFBody", new HResult(),
						new Parameter[] {
								new Pointer(
										new Variant()) },
						0),
				new VirtualMethodCallback(this,
						"setRTFBody", new HResult(),
						new Parameter[] { new Variant() }) });
	}
}
