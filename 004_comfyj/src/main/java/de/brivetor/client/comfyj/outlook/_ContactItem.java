package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

/**
 * Binding to an Outlook contact item. Methods come first, then the common members, then the item
 * and contact properties. Every call can throw ComException. Strings pass as BStr, flags as
 * VariantBool and dates as the COM Date type.
 */
public interface _ContactItem extends IDispatch {
    /**
     * The COM interface ID for ContactItem. It must match the type library exactly, or the object
     * cannot be bound as a contact.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063021-0000-0000-C000-000000000046}";

    /**
     * Saves
     * and closes the item. The value of saveMode determines what action Outlook
     * takes if the item is open and unsaved.
     */
    void close(OlInspectorClose saveMode) throws ComException ;

    /**
     * Creates
     * a new copy of a Contact item.
     */
    IDispatch copy() throws ComException ;

    /**
     * Deletes
     * the Outlook item.
     */
    void delete() throws ComException ;

    /**
     * Displays
     * the Outlook item.
     */
    void display(Variant modal) throws ComException ;

    /**
     * Displays
     * the Outlook item.
     */
    void display() throws ComException ;

    /**
     * Moves
     * the current ContactItem to the specified Folder.
     */
    IDispatch move(MAPIFolder destFolder) throws ComException ;

    /**
     * Prints
     * the Outlook item.
     */
    void printOut() throws ComException ;

    /**
     * Saves
     * the Contact item.
     */
    void save() throws ComException ;

    /**
     * Saves
     * the Contact item to a file.
     */
    void saveAs(BStr path, Variant type) throws ComException ;

    /**
     * Saves
     * the Contact item to a file.
     */
    void saveAs(BStr path) throws ComException ;

    /**
     * Returns
     * a MailItem object.
     */
    _MailItem forwardAsVcard() throws ComException ;

    /**
     * Displays
     * the Categories dialog box for the item, to assign categories to the item.
     */
    void showCategoriesDialog() throws ComException ;

    /**
     * Adds
     * a picture to the Contact item from a file.
     */
    void addPicture(BStr pathName) throws ComException ;

    /**
     * Removes
     * the picture from the contact item.
     */
    void removePicture() throws ComException ;

    /**
     * Returns
     * a MailItem object.
     */
    _MailItem forwardAsBusinessCard() throws ComException ;

    /**
     * Shows
     * the Outlook Business Card Designer.
     */
    void showBusinessCardEditor() throws ComException ;

    /**
     * Saves
     * the Business Card image as a file.
     */
    void saveBusinessCardImage(BStr pathName) throws ComException ;

    /**
     * Shows
     * the check phone number box.
     */
    void showCheckPhoneDialog(OlContactPhoneNumber phoneNumberType) throws ComException ;

    /**
     * Marks
     * a contact item as a task.
     */
    void markAsTask(OlMarkInterval markInterval) throws ComException ;

    /**
     * Clears
     * a task marked by using the MarkAsTask method.
     */
    void clearTaskFlag() throws ComException ;

    /**
     * Resets
     * the business card layout to the default layout.
     */
    void resetBusinessCard() throws ComException ;

    /**
     * Adds
     * a picture to a Contact item as a logo for a business card.
     */
    void addBusinessCardLogoPicture(BStr pathName) throws ComException ;

    /**
     * Returns
     * a Conversation object that represents all the items in the conversation
     * to which this item belongs.
     */
    _Conversation getConversation() throws ComException ;

    /**
     * The common members shared with the other Outlook wrappers start here.
     */
    _Application getApplication() throws ComException ;

    /**
     * Renamed to avoid clashing with the final Object.getClass.
     */
    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * The parent is returned as generic IDispatch because its concrete type is not fixed by this
     * interface.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Returns
     * an Actions collection object to manage actions that have been assigned
     * to the item.
     */
    Actions getActions() throws ComException ;

    /**
     * Returns
     * the Attachments collection. Attachments exposes the properties and methods
     * of Attachment objects. An Attachment object represents the actual files
     * that are attached to an item.
     */
    Attachments getAttachments() throws ComException ;

    /**
     * Returns
     * or sets a string representing billing information associated with the
     * item.
     */
    BStr getBillingInformation() throws ComException ;

    /**
     * Returns
     * or sets a string representing billing information associated with the
     * item.
     */
    void setBillingInformation(BStr value) throws ComException ;

    /**
     * Access
     * the body text of an item.
     */
    BStr getBody() throws ComException ;

    /**
     * Access
     * the body text of an item.
     */
    void setBody(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the categories that have been assigned to the item.
     */
    BStr getCategories() throws ComException ;

    /**
     * Returns
     * or sets the categories that have been assigned to the item.
     */
    void setCategories(BStr value) throws ComException ;

    /**
     * Returns
     * the companies that have been assigned to the item.
     */
    BStr getCompanies() throws ComException ;

    /**
     * Returns
     * the companies that have been assigned to the item.
     */
    void setCompanies(BStr value) throws ComException ;

    /**
     * Read-only.
     * Returns the conversation index of the Outlook item.
     */
    BStr getConversationIndex() throws ComException ;

    /**
     * Read-only.
     * A String value that represents the topic of the conversation thread to
     * which the Outlook item belongs.
     */
    BStr getConversationTopic() throws ComException ;

    /**
     * Returns
     * the date and time when the item was created.
     */
    Date getCreationTime() throws ComException ;

    /**
     * Read-only.
     * Returns the entry ID of the item.
     */
    BStr getEntryID() throws ComException ;

    /**
     * Returns
     * a FormDescription object associated with the item.
     */
    FormDescription getFormDescription() throws ComException ;

    /**
     * The
     * window corresponding to the item.
     */
    _Inspector getGetInspector() throws ComException ;

    /**
     * Returns
     * or sets a value indicating the importance weight of the item.
     */
    OlImportance getImportance() throws ComException ;

    /**
     * Returns
     * or sets a value indicating the importance weight of the item.
     */
    void setImportance(OlImportance value) throws ComException ;

    /**
     * Returns
     * the date and time when the item was last modified.
     */
    Date getLastModificationTime() throws ComException ;

    /**
     * Access
     * the MAPI object.
     */
    IUnknown getMAPIOBJECT() throws ComException ;

    /**
     * Returns
     * or sets the message class for the ContactItem object.
     */
    BStr getMessageClass() throws ComException ;

    /**
     * Returns
     * or sets the message class for the ContactItem object.
     */
    void setMessageClass(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the mileage for the contact.
     */
    BStr getMileage() throws ComException ;

    /**
     * Returns
     * or sets the mileage for the contact.
     */
    void setMileage(BStr mileageString) throws ComException ;

    /**
     * Specifies
     * whether the item ages. If True, Microsoft Outlook does not apply AutoArchive
     * to the item.
     */
    VariantBool getNoAging() throws ComException ;

    /**
     * Specifies
     * whether the item ages. If True, Microsoft Outlook does not apply AutoArchive
     * to the item.
     */
    void setNoAging(VariantBool value) throws ComException ;

    /**
     * Returns
     * the release-specific version of Outlook.
     */
    Int32 getOutlookInternalVersion() throws ComException ;

    /**
     * Returns
     * the Outlook product version.
     */
    BStr getOutlookVersion() throws ComException ;

    /**
     * Indicates
     * if the user has saved the item.
     */
    VariantBool getSaved() throws ComException ;

    /**
     * Returns
     * or sets a value indicating the sensitivity of the Outlook item.
     */
    OlSensitivity getSensitivity() throws ComException ;

    /**
     * Returns
     * or sets a value indicating the sensitivity of the Outlook item.
     */
    void setSensitivity(OlSensitivity value) throws ComException ;

    /**
     * Returns
     * the size in bytes of the item.
     */
    Int32 getSize() throws ComException ;

    /**
     * Indicates
     * the subject of the item.
     */
    BStr getSubject() throws ComException ;

    /**
     * Indicates
     * the subject of the item.
     */
    void setSubject(BStr value) throws ComException ;

    /**
     * Indicates
     * whether the item has been read.
     */
    VariantBool getUnRead() throws ComException ;

    /**
     * Indicates
     * whether the item has been read.
     */
    void setUnRead(VariantBool value) throws ComException ;

    /**
     * Returns
     * the collection of UserProperty objects.
     */
    UserProperties getUserProperties() throws ComException ;

    /**
     * Returns
     * or sets the account for the contact.
     */
    BStr getAccount() throws ComException ;

    /**
     * Returns
     * or sets the account for the contact.
     */
    void setAccount(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the date for the contact's wedding anniversary.
     */
    Date getAnniversary() throws ComException ;

    /**
     * Returns
     * or sets the date for the contact's wedding anniversary.
     */
    void setAnniversary(Date value) throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's assistant.
     */
    BStr getAssistantName() throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's assistant.
     */
    void setAssistantName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's assistant's telephone number.
     */
    BStr getAssistantTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's assistant's telephone number.
     */
    void setAssistantTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the date for the contact's birthday.
     */
    Date getBirthday() throws ComException ;

    /**
     * Returns
     * or sets the date for the contact's birthday.
     */
    void setBirthday(Date value) throws ComException ;

    /**
     * Returns
     * or sets a secondary business telephone number.
     */
    BStr getBusiness2TelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets a secondary business telephone number.
     */
    void setBusiness2TelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * the business address.
     */
    BStr getBusinessAddress() throws ComException ;

    /**
     * Returns
     * the business address.
     */
    void setBusinessAddress(BStr value) throws ComException ;

    /**
     * Indicates
     * the city in the contact's business address.
     */
    BStr getBusinessAddressCity() throws ComException ;

    /**
     * Indicates
     * the city in the contact's business address.
     */
    void setBusinessAddressCity(BStr value) throws ComException ;

    /**
     * Indicates
     * the country in the contact's business address.
     */
    BStr getBusinessAddressCountry() throws ComException ;

    /**
     * Indicates
     * the country in the contact's business address.
     */
    void setBusinessAddressCountry(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the postal code in the contact's business address.
     */
    BStr getBusinessAddressPostalCode() throws ComException ;

    /**
     * Returns
     * or sets the postal code in the contact's business address.
     */
    void setBusinessAddressPostalCode(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the post office box for the contact at his or her place of business.
     */
    BStr getBusinessAddressPostOfficeBox() throws ComException ;

    /**
     * Returns
     * or sets the post office box for the contact at his or her place of business.
     */
    void setBusinessAddressPostOfficeBox(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the state or province in the contact's business address.
     */
    BStr getBusinessAddressState() throws ComException ;

    /**
     * Returns
     * or sets the state or province in the contact's business address.
     */
    void setBusinessAddressState(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the street for the contact's business address.
     */
    BStr getBusinessAddressStreet() throws ComException ;

    /**
     * Returns
     * or sets the street for the contact's business address.
     */
    void setBusinessAddressStreet(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's business facsimile number (FAX).
     */
    BStr getBusinessFaxNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's business facsimile number (FAX).
     */
    void setBusinessFaxNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a home page address for the contact's business.
     */
    BStr getBusinessHomePage() throws ComException ;

    /**
     * Returns
     * or sets a home page address for the contact's business.
     */
    void setBusinessHomePage(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the business telephone number for the contact's business.
     */
    BStr getBusinessTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the business telephone number for the contact's business.
     */
    void setBusinessTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the telephone number Outlook attempts to call when calling back
     * a contact.
     */
    BStr getCallbackTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the telephone number Outlook attempts to call when calling back
     * a contact.
     */
    void setCallbackTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a number to call when calling the contact by car phone.
     */
    BStr getCarTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets a number to call when calling the contact by car phone.
     */
    void setCarTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the names of the contact's children.
     */
    BStr getChildren() throws ComException ;

    /**
     * Returns
     * or sets the names of the contact's children.
     */
    void setChildren(BStr value) throws ComException ;

    /**
     * Returns
     * the company name and the full name of the contact.
     */
    BStr getCompanyAndFullName() throws ComException ;

    /**
     * Returns
     * the name of the contact's company formatted last name [no space] comma
     * [space] first name.
     */
    BStr getCompanyLastFirstNoSpace() throws ComException ;

    /**
     * Returns
     * the name of the contact's company formatted last name [space] comma [space]
     * first name.
     */
    BStr getCompanyLastFirstSpaceOnly() throws ComException ;

    /**
     * Returns
     * or sets the primary business telephone number for the contact's company.
     */
    BStr getCompanyMainTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the primary business telephone number for the contact's company.
     */
    void setCompanyMainTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's company.
     */
    BStr getCompanyName() throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's company.
     */
    void setCompanyName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the NetBIOS name of the contact's server.
     */
    BStr getComputerNetworkName() throws ComException ;

    /**
     * Returns
     * or sets the NetBIOS name of the contact's server.
     */
    void setComputerNetworkName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's customer ID.
     */
    BStr getCustomerID() throws ComException ;

    /**
     * Returns
     * or sets the contact's customer ID.
     */
    void setCustomerID(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name of the department where the contact works.
     */
    BStr getDepartment() throws ComException ;

    /**
     * Returns
     * or sets the name of the department where the contact works.
     */
    void setDepartment(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's smtp email address.
     */
    BStr getEmail1Address() throws ComException ;

    /**
     * Returns
     * or sets the contact's smtp email address.
     */
    void setEmail1Address(BStr value) throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    BStr getEmail1AddressType() throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    void setEmail1AddressType(BStr value) throws ComException ;

    /**
     * Returns
     * the name Outlook uses for the first smtp email address for the contact.
     */
    BStr getEmail1DisplayName() throws ComException ;

    /**
     * Read-only.
     * Returns the entry ID associated with an item. The entry ID corresponds
     * to the Email 1 display name property.
     */
    BStr getEmail1EntryID() throws ComException ;

    /**
     * Returns
     * or sets the contact's second smtp email address.
     */
    BStr getEmail2Address() throws ComException ;

    /**
     * Returns
     * or sets the contact's second smtp email address.
     */
    void setEmail2Address(BStr value) throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    BStr getEmail2AddressType() throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    void setEmail2AddressType(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name Outlook should use for the second smtp email address
     * for the contact.
     */
    BStr getEmail2DisplayName() throws ComException ;

    /**
     * Read-only.
     * Returns the entry ID associated with an item. The entry ID corresponds
     * to the Email 2 display name property.
     */
    BStr getEmail2EntryID() throws ComException ;

    /**
     * Returns
     * or sets the third smtp email address for the contact.
     */
    BStr getEmail3Address() throws ComException ;

    /**
     * Returns
     * or sets the third smtp email address for the contact.
     */
    void setEmail3Address(BStr value) throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    BStr getEmail3AddressType() throws ComException ;

    /**
     * Returns
     * or sets an email address type for the contact. The default types are EX,
     * FAX, or SMTP.
     */
    void setEmail3AddressType(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name Outlook should use for third smtp email address for
     * the contact.
     */
    BStr getEmail3DisplayName() throws ComException ;

    /**
     * Read-only.
     * Returns the entry ID associated with an item. The entry ID corresponds
     * to the Email 3 display name property.
     */
    BStr getEmail3EntryID() throws ComException ;

    /**
     * Returns
     * or sets the text string that appears in a contact's listing.
     */
    BStr getFileAs() throws ComException ;

    /**
     * Returns
     * or sets the text string that appears in a contact's listing.
     */
    void setFileAs(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's first name.
     */
    BStr getFirstName() throws ComException ;

    /**
     * Returns
     * or sets the contact's first name.
     */
    void setFirstName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the FTP site address where the contact stores files.
     */
    BStr getFTPSite() throws ComException ;

    /**
     * Returns
     * or sets the FTP site address where the contact stores files.
     */
    void setFTPSite(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's full name.
     */
    BStr getFullName() throws ComException ;

    /**
     * Returns
     * or sets the contact's full name.
     */
    void setFullName(BStr value) throws ComException ;

    /**
     * Returns
     * the full name and company name of a contact, joined with a comma.
     */
    BStr getFullNameAndCompany() throws ComException ;

    /**
     * Returns
     * or sets the gender of the contact.
     */
    OlGender getGender() throws ComException ;

    /**
     * Returns
     * or sets the gender of the contact.
     */
    void setGender(OlGender value) throws ComException ;

    /**
     * Returns
     * or sets the contact's government identification number.
     */
    BStr getGovernmentIDNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's government identification number.
     */
    void setGovernmentIDNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's hobby(s).
     */
    BStr getHobby() throws ComException ;

    /**
     * Returns
     * or sets the contact's hobby(s).
     */
    void setHobby(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a secondary home telephone number for the contact.
     */
    BStr getHome2TelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets a secondary home telephone number for the contact.
     */
    void setHome2TelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the home address for a contact.
     */
    BStr getHomeAddress() throws ComException ;

    /**
     * Returns
     * or sets the home address for a contact.
     */
    void setHomeAddress(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the city in the contact's home address.
     */
    BStr getHomeAddressCity() throws ComException ;

    /**
     * Returns
     * or sets the city in the contact's home address.
     */
    void setHomeAddressCity(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the country in the contact's home address.
     */
    BStr getHomeAddressCountry() throws ComException ;

    /**
     * Returns
     * or sets the country in the contact's home address.
     */
    void setHomeAddressCountry(BStr value) throws ComException ;

    /**
     * Indicates
     * the postal code in the contact's home address.
     */
    BStr getHomeAddressPostalCode() throws ComException ;

    /**
     * Indicates
     * the postal code in the contact's home address.
     */
    void setHomeAddressPostalCode(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the post office box for the contact at his or her home address.
     */
    BStr getHomeAddressPostOfficeBox() throws ComException ;

    /**
     * Returns
     * or sets the post office box for the contact at his or her home address.
     */
    void setHomeAddressPostOfficeBox(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the state or province in the contact's home address.
     */
    BStr getHomeAddressState() throws ComException ;

    /**
     * Returns
     * or sets the state or province in the contact's home address.
     */
    void setHomeAddressState(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the street for the contact's home address.
     */
    BStr getHomeAddressStreet() throws ComException ;

    /**
     * Returns
     * or sets the street for the contact's home address.
     */
    void setHomeAddressStreet(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the home facsimile number (Fax).
     */
    BStr getHomeFaxNumber() throws ComException ;

    /**
     * Returns
     * or sets the home facsimile number (Fax).
     */
    void setHomeFaxNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the home telephone number for the contact.
     */
    BStr getHomeTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the home telephone number for the contact.
     */
    void setHomeTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the initials of the contact's first, middle, and last names.
     */
    BStr getInitials() throws ComException ;

    /**
     * Returns
     * or sets the initials of the contact's first, middle, and last names.
     */
    void setInitials(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the schedule Web address for the contact.
     */
    BStr getInternetFreeBusyAddress() throws ComException ;

    /**
     * Returns
     * or sets the schedule Web address for the contact.
     */
    void setInternetFreeBusyAddress(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the Integrated Services Digital Network (ISDN) number for the
     * contact.
     */
    BStr getISDNNumber() throws ComException ;

    /**
     * Returns
     * or sets the Integrated Services Digital Network (ISDN) number for the
     * contact.
     */
    void setISDNNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's job title.
     */
    BStr getJobTitle() throws ComException ;

    /**
     * Returns
     * or sets the contact's job title.
     */
    void setJobTitle(BStr value) throws ComException ;

    /**
     * Returns
     * or sets True if Outlook automatically creates a journal entry to contain
     * synchronized information about communications (particularly email) to
     * or from the contact.
     */
    VariantBool getJournal() throws ComException ;

    /**
     * Returns
     * or sets True if Outlook automatically creates a journal entry to contain
     * synchronized information about communications (particularly email) to
     * or from the contact.
     */
    void setJournal(VariantBool value) throws ComException ;

    /**
     * Returns
     * or sets the primary language for the contact.
     */
    BStr getLanguage() throws ComException ;

    /**
     * Returns
     * or sets the primary language for the contact.
     */
    void setLanguage(BStr value) throws ComException ;

    /**
     * Returns
     * the name of a contact, formatted as last, first middle suffix.
     */
    BStr getLastFirstAndSuffix() throws ComException ;

    /**
     * Returns
     * the contact's last name and first name without a space between them.
     */
    BStr getLastFirstNoSpace() throws ComException ;

    /**
     * Returns
     * the last name [no space] comma [space] first name and company name of
     * a contact.
     */
    BStr getLastFirstNoSpaceCompany() throws ComException ;

    /**
     * Returns
     * the contact's last name [space] first name.
     */
    BStr getLastFirstSpaceOnly() throws ComException ;

    /**
     * Returns
     * the last name [space] comma [space] first name and company name of a
     * contact.
     */
    BStr getLastFirstSpaceOnlyCompany() throws ComException ;

    /**
     * Returns
     * or sets the contact's last name.
     */
    BStr getLastName() throws ComException ;

    /**
     * Returns
     * or sets the contact's last name.
     */
    void setLastName(BStr value) throws ComException ;

    /**
     * Returns
     * the last name space, first name of the contact.
     */
    BStr getLastNameAndFirstName() throws ComException ;

    /**
     * Returns
     * or sets the alternate mailing address for the contact.
     */
    BStr getMailingAddress() throws ComException ;

    /**
     * Returns
     * or sets the alternate mailing address for the contact.
     */
    void setMailingAddress(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the city portion of the alternate mailing address for the contact.
     */
    BStr getMailingAddressCity() throws ComException ;

    /**
     * Returns
     * or sets the city portion of the alternate mailing address for the contact.
     */
    void setMailingAddressCity(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the country portion of the alternate mailing address for the
     * contact.
     */
    BStr getMailingAddressCountry() throws ComException ;

    /**
     * Returns
     * or sets the country portion of the alternate mailing address for the
     * contact.
     */
    void setMailingAddressCountry(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the postal code portion of the alternate mailing address for
     * the contact.
     */
    BStr getMailingAddressPostalCode() throws ComException ;

    /**
     * Returns
     * or sets the postal code portion of the alternate mailing address for
     * the contact.
     */
    void setMailingAddressPostalCode(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the post office box portion of the alternate mailing address
     * for the contact.
     */
    BStr getMailingAddressPostOfficeBox() throws ComException ;

    /**
     * Returns
     * or sets the post office box portion of the alternate mailing address
     * for the contact.
     */
    void setMailingAddressPostOfficeBox(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the state or province portion of the alternate mailing address
     * for the contact.
     */
    BStr getMailingAddressState() throws ComException ;

    /**
     * Returns
     * or sets the state or province portion of the alternate mailing address
     * for the contact.
     */
    void setMailingAddressState(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the street portion of the alternate mailing address for the contact.
     */
    BStr getMailingAddressStreet() throws ComException ;

    /**
     * Returns
     * or sets the street portion of the alternate mailing address for the contact.
     */
    void setMailingAddressStreet(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's manager.
     */
    BStr getManagerName() throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's manager.
     */
    void setManagerName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's middle name.
     */
    BStr getMiddleName() throws ComException ;

    /**
     * Returns
     * or sets the contact's middle name.
     */
    void setMiddleName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's mobile telephone number.
     */
    BStr getMobileTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's mobile telephone number.
     */
    void setMobileTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the alias Microsoft NetMeeting uses for the contact.
     */
    BStr getNetMeetingAlias() throws ComException ;

    /**
     * Returns
     * or sets the alias Microsoft NetMeeting uses for the contact.
     */
    void setNetMeetingAlias(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the DNS name of the Microsoft NetMeeting server the contact uses
     * to place meeting calls.
     */
    BStr getNetMeetingServer() throws ComException ;

    /**
     * Returns
     * or sets the DNS name of the Microsoft NetMeeting server the contact uses
     * to place meeting calls.
     */
    void setNetMeetingServer(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's nickname.
     */
    BStr getNickName() throws ComException ;

    /**
     * Returns
     * or sets the contact's nickname.
     */
    void setNickName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's office location.
     */
    BStr getOfficeLocation() throws ComException ;

    /**
     * Returns
     * or sets the contact's office location.
     */
    void setOfficeLocation(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that indicates the contact's identification number at
     * his or her organization.
     */
    BStr getOrganizationalIDNumber() throws ComException ;

    /**
     * Returns
     * or sets a value that indicates the contact's identification number at
     * his or her organization.
     */
    void setOrganizationalIDNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets an additional address for the contact.
     */
    BStr getOtherAddress() throws ComException ;

    /**
     * Returns
     * or sets an additional address for the contact.
     */
    void setOtherAddress(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the city portion of an additional address for the contact.
     */
    BStr getOtherAddressCity() throws ComException ;

    /**
     * Returns
     * or sets the city portion of an additional address for the contact.
     */
    void setOtherAddressCity(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the country portion of an additional address for the contact.
     */
    BStr getOtherAddressCountry() throws ComException ;

    /**
     * Returns
     * or sets the country portion of an additional address for the contact.
     */
    void setOtherAddressCountry(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the postal code portion of an additional address for the contact.
     */
    BStr getOtherAddressPostalCode() throws ComException ;

    /**
     * Returns
     * or sets the postal code portion of an additional address for the contact.
     */
    void setOtherAddressPostalCode(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the post office box portion of an additional address for the
     * contact.
     */
    BStr getOtherAddressPostOfficeBox() throws ComException ;

    /**
     * Returns
     * or sets the post office box portion of an additional address for the
     * contact.
     */
    void setOtherAddressPostOfficeBox(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the state or province portion of an additional address for the
     * contact.
     */
    BStr getOtherAddressState() throws ComException ;

    /**
     * Returns
     * or sets the state or province portion of an additional address for the
     * contact.
     */
    void setOtherAddressState(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the street portion of an additional address for the contact.
     */
    BStr getOtherAddressStreet() throws ComException ;

    /**
     * Returns
     * or sets the street portion of an additional address for the contact.
     */
    void setOtherAddressStreet(BStr value) throws ComException ;

    /**
     * Returns
     * or sets an additional facsimile number for the contact.
     */
    BStr getOtherFaxNumber() throws ComException ;

    /**
     * Returns
     * or sets an additional facsimile number for the contact.
     */
    void setOtherFaxNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a telephone number other than the one specifically distinguished
     * as a car, callback, primary company main, home, home2, ISDN, mobile,
     * pager, telex, or TTYTDD phone number.
     */
    BStr getOtherTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets a telephone number other than the one specifically distinguished
     * as a car, callback, primary company main, home, home2, ISDN, mobile,
     * pager, telex, or TTYTDD phone number.
     */
    void setOtherTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's pager telephone number.
     */
    BStr getPagerNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's pager telephone number.
     */
    void setPagerNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's personal HomePage address.
     */
    BStr getPersonalHomePage() throws ComException ;

    /**
     * Returns
     * or sets the contact's personal HomePage address.
     */
    void setPersonalHomePage(BStr value) throws ComException ;

    /**
     * Contact's
     * primary telephone number.
     */
    BStr getPrimaryTelephoneNumber() throws ComException ;

    /**
     * Contact's
     * primary telephone number.
     */
    void setPrimaryTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's profession.
     */
    BStr getProfession() throws ComException ;

    /**
     * Returns
     * or sets the contact's profession.
     */
    void setProfession(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's radio telephone number.
     */
    BStr getRadioTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's radio telephone number.
     */
    void setRadioTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name of the person who referred this contact.
     */
    BStr getReferredBy() throws ComException ;

    /**
     * Returns
     * or sets the name of the person who referred this contact.
     */
    void setReferredBy(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that indicates the mailing address for the contact.
     */
    OlMailingAddress getSelectedMailingAddress() throws ComException ;

    /**
     * Returns
     * or sets a value that indicates the mailing address for the contact.
     */
    void setSelectedMailingAddress(OlMailingAddress value) throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's spouse or partner.
     */
    BStr getSpouse() throws ComException ;

    /**
     * Returns
     * or sets the name of the contact's spouse or partner.
     */
    void setSpouse(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a string used to personalize the formatted name or address field.
     */
    BStr getSuffix() throws ComException ;

    /**
     * Returns
     * or sets a string used to personalize the formatted name or address field.
     */
    void setSuffix(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's telex number.
     */
    BStr getTelexNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's telex number.
     */
    void setTelexNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's title.
     */
    BStr getTitle() throws ComException ;

    /**
     * Returns
     * or sets the contact's title.
     */
    void setTitle(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's telecommunications device for the deaf (TTY/TDD)
     * telephone number.
     */
    BStr getTTYTDDTelephoneNumber() throws ComException ;

    /**
     * Returns
     * or sets the contact's telecommunications device for the deaf (TTY/TDD)
     * telephone number.
     */
    void setTTYTDDTelephoneNumber(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    BStr getUser1() throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    void setUser1(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    BStr getUser2() throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    void setUser2(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    BStr getUser3() throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    void setUser3(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    BStr getUser4() throws ComException ;

    /**
     * Returns
     * or sets a value that represents an arbitrary text field.
     */
    void setUser4(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the contact's digital encryption certificate in base-64 format.
     */
    BStr getUserCertificate() throws ComException ;

    /**
     * Returns
     * or sets the contact's digital encryption certificate in base-64 format.
     */
    void setUserCertificate(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the Web page to which users are sent when they open the contact.
     */
    BStr getWebPage() throws ComException ;

    /**
     * Returns
     * or sets the Web page to which users are sent when they open the contact.
     */
    void setWebPage(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's company.
     */
    BStr getYomiCompanyName() throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's company.
     */
    void setYomiCompanyName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's first name.
     */
    BStr getYomiFirstName() throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's first name.
     */
    void setYomiFirstName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's last name.
     */
    BStr getYomiLastName() throws ComException ;

    /**
     * Returns
     * or sets a phonetic pronunciation for the contact's last name.
     */
    void setYomiLastName(BStr value) throws ComException ;

    /**
     * Returns
     * the Links collection for the item.
     */
    Links getLinks() throws ComException ;

    /**
     * Returns
     * the ItemProperties collection for the item.
     */
    ItemProperties getItemProperties() throws ComException ;

    /**
     * Returns
     * a formatted name of a contact, formatted as last name [no space] comma
     * [space] first middle.
     */
    BStr getLastFirstNoSpaceAndSuffix() throws ComException ;

    /**
     * Determines
     * whether an item, attachment, or a portion of its content (or attachment)
     * is stored locally in an Offline Folder file (.ost).
     */
    OlDownloadState getDownloadState() throws ComException ;

    /**
     * Returns
     * or sets a contact's instant messaging address.
     */
    BStr getIMAddress() throws ComException ;

    /**
     * Returns
     * or sets a contact's instant messaging address.
     */
    void setIMAddress(BStr value) throws ComException ;

    /**
     * Returns
     * or sets a value that determines which headers, message body, and attachments
     * are downloaded to the offline store when the item is next synchronized.
     */
    OlRemoteStatus getMarkForDownload() throws ComException ;

    /**
     * Returns
     * or sets a value that determines which headers, message body, and attachments
     * are downloaded to the offline store when the item is next synchronized.
     */
    void setMarkForDownload(OlRemoteStatus value) throws ComException ;

    /**
     * Sets
     * the name Outlook should use for the first smtp email address for the
     * contact.
     */
    void setEmail1DisplayName(BStr value) throws ComException ;

    /**
     * Sets
     * the name Outlook should use for the second smtp email address for the
     * contact.
     */
    void setEmail2DisplayName(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the name Outlook should use for third smtp email address for
     * the contact.
     */
    void setEmail3DisplayName(BStr value) throws ComException ;

    /**
     * Value
     * that indicates whether there is conflict.
     */
    VariantBool getIsConflict() throws ComException ;

    /**
     * Value
     * that indicates whether the most recent synchronization resulted in a
     * conflict being automatically resolved.
     */
    VariantBool getAutoResolvedWinner() throws ComException ;

    /**
     * A
     * collection that represents all the conflicting versions of the corresponding
     * item.
     * Read-only.
     */
    Conflicts getConflicts() throws ComException ;

    /**
     * True
     * if the contact item has a picture; otherwise, False.
     */
    VariantBool getHasPicture() throws ComException ;

    /**
     * The
     * PropertyAccessor object for the item.
     * Read-only.
     */
    _PropertyAccessor getPropertyAccessor() throws ComException ;

    /**
     * Returns
     * or sets the subject of a Task item.
     */
    BStr getTaskSubject() throws ComException ;

    /**
     * Returns
     * or sets the subject of a Task item.
     */
    void setTaskSubject(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the due date of the task for the item.
     */
    Date getTaskDueDate() throws ComException ;

    /**
     * Returns
     * or sets the due date of the task for the item.
     */
    void setTaskDueDate(Date value) throws ComException ;

    /**
     * Returns
     * or sets the start date of the task for the item.
     */
    Date getTaskStartDate() throws ComException ;

    /**
     * Returns
     * or sets the start date of the task for the item.
     */
    void setTaskStartDate(Date value) throws ComException ;

    /**
     * Returns
     * or sets the date on which the user marks a Task item as complete.
     */
    Date getTaskCompletedDate() throws ComException ;

    /**
     * Returns
     * or sets the date on which the user marks a Task item as complete.
     */
    void setTaskCompletedDate(Date value) throws ComException ;

    /**
     * Returns
     * or sets the date used to order the task for the item.
     */
    Date getToDoTaskOrdinal() throws ComException ;

    /**
     * Returns
     * or sets the date used to order the task for the item.
     */
    void setToDoTaskOrdinal(Date value) throws ComException ;

    /**
     * Returns
     * or sets the ReminderOverrideDefault property for Task or AppointmentItem
     * objects.
     */
    VariantBool getReminderOverrideDefault() throws ComException ;

    /**
     * Returns
     * or sets the ReminderOverrideDefault property for Task or AppointmentItem
     * objects.
     */
    void setReminderOverrideDefault(VariantBool value) throws ComException ;

    /**
     * Returns
     * or sets the ReminderPlaySound property for Task or AppointmentItem objects.
     */
    VariantBool getReminderPlaySound() throws ComException ;

    /**
     * Returns
     * or sets the ReminderPlaySound property for Task or AppointmentItem objects.
     */
    void setReminderPlaySound(VariantBool value) throws ComException ;

    /**
     * Returns
     * or sets whether a reminder is set on the item. True if a reminder is
     * set; otherwise, False.
     */
    VariantBool getReminderSet() throws ComException ;

    /**
     * Returns
     * or sets whether a reminder is set on the item. True if a reminder is
     * set; otherwise, False.
     */
    void setReminderSet(VariantBool value) throws ComException ;

    /**
     * Returns
     * or sets the sound file associated with an item. The default value is
     * the current sound file associated with the item.
     */
    BStr getReminderSoundFile() throws ComException ;

    /**
     * Returns
     * or sets the sound file associated with an item. The default value is
     * the current sound file associated with the item.
     */
    void setReminderSoundFile(BStr value) throws ComException ;

    /**
     * Returns
     * or sets the time at which the user is to be reminded.
     */
    Date getReminderTime() throws ComException ;

    /**
     * Returns
     * or sets the time at which the user is to be reminded.
     */
    void setReminderTime(Date value) throws ComException ;

    /**
     * True
     * if the item was marked as a task using the MarkAsTask method; otherwise,
     * false.
     */
    VariantBool getIsMarkedAsTask() throws ComException ;

    /**
     * Returns
     * or sets the XML that contains the business card layout on the back
     * of a contact object.
     */
    BStr getBusinessCardLayoutXml() throws ComException ;

    /**
     * Returns
     * or sets the XML that contains the business card layout on the back
     * of a contact object.
     */
    void setBusinessCardLayoutXml(BStr value) throws ComException ;

    /**
     * Returns
     * the business card type for the back of a contact object.
     */
    OlBusinessCardType getBusinessCardType() throws ComException ;

    /**
     * Read-only.
     * Returns the conversation ID of the item.
     */
    BStr getConversationID() throws ComException ;

    /**
     * Body
     * of the item in RTF format.
     */
    Variant getRTFBody() throws ComException ;

    /**
     * Body
     * of the item in RTF format.
     */
    void setRTFBody(Variant value) throws ComException ;
}
