package de.brivetor.client.workflow.adhocworkflowdialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * stores the configurations for an ad hoc workflow
 *
 */
public class AdhocTemplateConfig {
	private static final Log log = LogFactory.getLog(AdhocTemplateConfig.class);

	/** name of this configuration */
	private String name;

	/** how the users should be treated */
	private int type;

	/** the user configurations */
	private AdhocWorkflowUserName[] userNames;

	/** this user can stop the workflow */
	private String terminateUser;

	/** message which will be shown after a successful workflow start */
	private String successMessage;

	/** message which will be shown after a succesful workflow termination */
	private String terminateMessage;

	/** if the workflow should be deleted after its termination */
	private boolean removeWorkflow;

	/** script which will be executed after the workflow termination */
	private String endScript;

	/** the default job instruction */
	private String defaultJobInstruction;

	public AdhocTemplateConfig() {
	}

	/**
	 * Creates the configuration through the fields
	 *
	 * @param name - the name of this configuration
	 * @param type - the users treatment
	 * @param userNames - the users configuration
	 * @param terminateUser - the user who can stop the workflow
	 * @param successMessage - message after a succesful wf start
	 * @param termMessage - message after a succesful wf termination
	 * @param removeWorkflow - if the wf should be deleted
	 * @param endScript - script which will be executed when the wf ends
	 */
	public AdhocTemplateConfig(String name, int type, AdhocWorkflowUserName[] userNames,
			String terminateUser, String successMessage, String termMessage, boolean removeWorkflow,
			String endScript) {
		this.name = name;
		this.type = type;
		this.userNames = userNames;
		this.terminateUser = terminateUser;
		this.successMessage = successMessage;
		this.terminateMessage = termMessage;
		this.removeWorkflow = removeWorkflow;
		this.endScript = endScript;
	}

	/**
	 * Creates the template config through a string representation
	 *
	 * @param config - string representation of the configuration
	 */
	public AdhocTemplateConfig(String config) {
		List<AdhocWorkflowUserName> users = new ArrayList<AdhocWorkflowUserName>();

		// The string is split on "¶" into parts, each with a five character tag such as "NAME:",
		// "USER:" or "INFO:" followed by its value.
		String parts[] = config.split("¶");

		for (String part : parts) {
			// every part must have a length greater than five
			if (part.length() > 5) {
				// the first five letters are describing the type of the user
				// config
				String cmd = part.substring(0, 5);
				// the rest is the value of this part
				part = part.substring(5);

				switch (cmd) {
				case "NAME:":
					name = part;
					break;
				case "USER:":
					// USER parts are collected in file order and only stored as the array after
					// all parts are read.
					users.add(new AdhocWorkflowUserName(part));
					break;
				case "INFO:":
					// INFO needs at least six fields separated by "|"; fewer raises
					// ArrayIndexOutOfBoundsException and a non-numeric first field raises
					// NumberFormatException. A seventh field is read as the default job
					// instruction.
					String[] subparts = part.split("\\|", 7);
					type = Integer.parseInt(subparts[0]);
					terminateUser = subparts[1];
					successMessage = subparts[2];
					terminateMessage = subparts[3];
					endScript = subparts[4];
					// Any value other than exactly "true" gives false.
					removeWorkflow = subparts[5].equals("true");
					if (subparts.length > 6) {
						defaultJobInstruction = subparts[6];
					}
					break;
				}
			} else {
				log.info("Invalid part ignored: " + part);
			}
		}

		// If no USER part was found the array is empty rather than null.
		setUserNames(users);
	}

	/**
	 * Generate a string representation of this class.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Produces the format the string constructor reads back. Null fields other than the
		// default job instruction are written as the text "null" and are read back as that
		// string, not as null.
		StringBuilder buf = new StringBuilder(1000);
		buf.append("NAME:");
		buf.append(name);

		buf.append("¶");
		buf.append("INFO:");
		buf.append(type);
		buf.append("|");
		buf.append(terminateUser);
		buf.append("|");
		buf.append(successMessage);
		buf.append("|");
		buf.append(terminateMessage);
		buf.append("|");
		buf.append(endScript);
		buf.append("|");
		buf.append(removeWorkflow);
		// The default job instruction is written as the seventh INFO field only when it is set,
		// so the string constructor leaves it null otherwise.
		if (defaultJobInstruction != null) {
			buf.append("|");
			buf.append(defaultJobInstruction);
		}

		// Throws NullPointerException if userNames was never set, as after the no-argument
		// constructor.
		for (AdhocWorkflowUserName userName : userNames) {
			buf.append("¶");
			buf.append("USER:");
			buf.append(userName.toString());
		}

		return buf.toString();
	}

	/**
	 * Sets the name of the configuration
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name of the configuration
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the type of the users treatment
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets the type of the users treatment
	 *
	 * @param type - the users treatment
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Sets the users configuration
	 *
	 * @param userNames
	 */
	public void setUserNames(AdhocWorkflowUserName[] userNames) {
		this.userNames = userNames;
	}

	/**
	 * Sets the users configuration
	 *
	 * @param userNames
	 */
	private void setUserNames(List<AdhocWorkflowUserName> userNames) {
		this.userNames = userNames.toArray(new AdhocWorkflowUserName[0]);
	}

	/**
	 * @return the users configuration
	 */
	public AdhocWorkflowUserName[] getUserNames() {
		return userNames;
	}

	/**
	 * @return the user who can stop the workflow
	 */
	public String getTerminateUser() {
		return terminateUser;
	}

	/**
	 * Sets the user who can stop the workflow
	 *
	 * @param terminateUser
	 */
	public void setTerminateUser(String terminateUser) {
		this.terminateUser = terminateUser;
	}

	/**
	 * @return the message after a successful workflow start
	 */
	public String getSuccessMessage() {
		return successMessage;
	}

	/**
	 * Sets the message which will be shown after a successful workflow start
	 * @param successMessage
	 */
	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	/**
	 * Get the default job instruction
	 *
	 * @return the default job instruction
	 */
	public String getDefaultJobInstruction() {
		return defaultJobInstruction;
	}

	/**
	 * Sets the default job instruction
	 *
	 * @param defaultJobInstruction
	 */
	public void setDefaultJobInstruction(String defaultJobInstruction) {
		this.defaultJobInstruction = defaultJobInstruction;
	}

	/**
	 * Get the message which will be shown after a successful workflow
	 * termination
	 *
	 * @return the message which will be shown after a successful workflow
	 *         termination
	 */
	public String getTerminateMessage() {
		return terminateMessage;
	}

	/**
	 * Sets the message which will be shown after a successful workflow
	 * termination
	 *
	 * @param terminateMessage
	 */
	public void setTerminateMessage(String terminateMessage) {
		this.terminateMessage = terminateMessage;
	}

	/**
	 * @return <code>true</code> if the workflow will be deleted after
	 *         termination, <code>false</code> otherwise
	 */
	public boolean getRemoveWorkflow() {
		return removeWorkflow;
	}

	/**
	 * Sets if the workflow should be deleted after termination
	 *
	 * @param removeWorkflow
	 */
	public void setRemoveWorkflow(boolean removeWorkflow) {
		this.removeWorkflow = removeWorkflow;
	}

	/**
	 * @return the script which will be executed after the workflow termination
	 */
	public String getEndScript() {
		return endScript;
	}

	/**
	 * Sets the script which should be executed after the workflow termination
	 *
	 * @param endScript
	 */
	public void setEndScript(String endScript) {
		this.endScript = endScript;
	}

}
