package de.brivetor.client.mailprocessor;

/**
 * Keys under which EMLProcessor stores the parsed message values.
 */
public class Fields {
	
	// use this for full html mail body
	public static final String BODY         = "body";
		
	// use this for plain text body
	public static final String PLAINTEXT    = "textbody";
	
	// use this for date/time
	public static final String DATE         = "date"; 
	
	// use this for full name field
	public static final String CC           = "cc";
	public static final String BCC          = "bcc";
	public static final String TO           = "to";
	public static final String FROM         = "from";

	// use this for e-mail address instead of full name field (with above)
	public static final String CC_ADDR      = "cc_addr";
	public static final String BCC_ADDR     = "bcc_addr";
	public static final String TO_ADDR      = "to_addr";
	public static final String FROM_ADDR    = "from_addr";

	// other fields
	public static final String SUBJECT      = "subject";
	/**
	 * Filled with the Message-ID, same as MESSAGEID.
	 */
	public static final String SEARCHKEY    = "searchkey";
	public static final String MESSAGEID	= "messageid";
	public static final String CONVERSATION_ID = "conversationId";
}
