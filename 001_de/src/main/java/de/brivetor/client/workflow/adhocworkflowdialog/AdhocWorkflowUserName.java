package de.brivetor.client.workflow.adhocworkflowdialog;

import de.brivetor.ix.client.UserName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Empfaenger eines Adhoc Workflows mit Bearbeitungshinweis, Frist und Eskalationsempfaenger.
 */
public class AdhocWorkflowUserName extends UserName { 

	private static final Log log = LogFactory.getLog(AdhocWorkflowUserName.class);
  	
 	private static final long serialVersionUID = -6615296258499549374L;
	
 	private String jobInstruction; 
	private int durationHours;
	private int durationMinutes;
	private int durationDays;
  private boolean skipWeekend;
	
	private UserName escalationUser;

	/**
	 * Copies only name, id, type and display name; durations, flags, weekend and escalation keep
	 * their defaults.
	 */
	public AdhocWorkflowUserName(UserName userName, String jobInstruction) {
		this.jobInstruction = jobInstruction;
		
		setName(userName.getName());
		setId(userName.getId());
		setType(userName.getType());
		setDisplayName(userName.getDisplayName());
	}

	/**
	 * Initialisiert den User aus einem Konfigurationsstring.
	 */
	public AdhocWorkflowUserName(String config) {
		// The split is on a literal "|"; parts of an instruction that contains "|" are joined again
		// below.
		String[] sa = config.split("\\|");
		
		// Needs at least 11 parts and the AWUserName marker; otherwise the object stays empty with
		// default values rather than throwing.
		if (sa.length <= 10 || !sa[0].equals("AWUserName")) {
			log.info("Invalid username part ignored: " + config);
			return;
		}
		
		setName (sa [1]);
		// A non-numeric id or duration throws NumberFormatException out of the constructor.
		setId (Integer.parseInt(sa[2]));
		
		setDurationDays (Integer.parseInt(sa[3]));
		setDurationHours (Integer.parseInt(sa[4]));
    setDurationMinutes (Integer.parseInt(sa[5]));
    setFlags2(Integer.parseInt(sa[6]));
    // Anything other than the exact text "true" reads as false.
    setSkipWeekend(sa[7].equals("true") ? true : false);
	  
		jobInstruction = sa[8];
		for (int i = 9; i < sa.length - 2; i++) {
			jobInstruction += "|" + sa[i];
		}
		
		String escalationUserName = sa[sa.length - 2];
		// "-" marks a missing escalation user, matching what toString writes; the escalation id is
		// then not parsed.
		if (!escalationUserName.equals("-")) {
			escalationUser = new UserName();
			escalationUser.setName(escalationUserName);
			escalationUser.setId(Integer.parseInt(sa[sa.length - 1]));
		}
	}
	
	/**
	 * Erzeugt einen Konfigurationsstring
	 * Format: "AWUserName|Kennung|Id|Tage|Stunden|Minuten|Flags2|Wochenende|Anweisung|EskalationsKennung|EskalationsId"
	 * durch "|" separierte Komponenten mit den Bezeichner 'AWUserName':
	 * - Kennung: Name des Empfaengers
	 * - Id: Id des Empfaengers
	 * - Tage, Stunden, Minuten: Frist
	 * - Flags2: Flags des Empfaengers
	 * - Wochenende: true, wenn das Wochenende uebersprungen wird
	 * - Anweisung: Bearbeitungshinweis fuer diesen Empfaenger
	 * - EskalationsKennung: Name des Escalationsempfaengers oder '-'
	 * - EskalationsId: Id des Escalationsempfaengers oder '-'
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(200);
		buf.append("AWUserName|");
		buf.append(getName());
		buf.append("|");
		buf.append(getId());
		buf.append("|");
		buf.append(getDurationDays());
		buf.append("|");
		buf.append(getDurationHours());
		buf.append("|");
		buf.append(getDurationMinutes());
    buf.append("|");
    buf.append(getFlags2());
    buf.append("|");
    buf.append(isSkipWeekend());
		buf.append("|");
		// A null instruction is written as the text "null" and read back that way.
		buf.append(jobInstruction);
		buf.append("|");
		if (escalationUser != null) {
			buf.append (escalationUser.getName());
			buf.append("|");
			buf.append (escalationUser.getId());
		} else {
			buf.append ("-|-");
		}
		
		return buf.toString();
	}

	public String getJobInstruction() {
		return jobInstruction;
	}
	
	public void setJobInstuction (String jobInstruction) {
		this.jobInstruction = jobInstruction;
	}
  
  public int getDurationHours() {
    return durationHours;
  }
  
  public void setDurationHours(int durationHours) {
    this.durationHours = durationHours;
  }

  public int getDurationMinutes() {
    return durationMinutes;
  }

  public void setDurationMinutes(int durationMinutes) {
    this.durationMinutes = durationMinutes;
  }
  
  public int getDurationDays() {
    return durationDays;
  }

  public void setDurationDays(int durationDays) {
    this.durationDays = durationDays;
  }
	
	public UserName getEscalationUser() {
		return escalationUser;
	}
	
	public void setEscalationUser(UserName escalationUser) {
		this.escalationUser = escalationUser;
	}

  public boolean isSkipWeekend() {
    return skipWeekend;
  }

  public void setSkipWeekend(boolean skipWeekend) {
    this.skipWeekend = skipWeekend;
  }
  
}
