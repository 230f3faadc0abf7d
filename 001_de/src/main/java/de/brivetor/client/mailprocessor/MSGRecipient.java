package de.brivetor.client.mailprocessor;

/**
 * A recipient read from an Outlook MSG file: display name, addresses and MAPI recipient type (1 to,
 * 2 cc, 3 bcc).
 */
public class MSGRecipient {

	private String displayName;
	private String mapiEmailAddress;
	private String mapiSmtpAddress;
	private int type;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setMapiEmailAddress(String mapiEmailAddress) {
		this.mapiEmailAddress = mapiEmailAddress;
	}

	public void setMapiSmtpAddress(String mapiSmtpAddress) {
		this.mapiSmtpAddress = mapiSmtpAddress;
	}

	/** The SMTP address if the file holds one, else the MAPI e-mail address (which may be an Exchange address). */
	public String getAddress() {
		return mapiSmtpAddress != null && !mapiSmtpAddress.isEmpty() ? mapiSmtpAddress : mapiEmailAddress;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
