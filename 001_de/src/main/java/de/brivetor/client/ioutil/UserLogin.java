package de.brivetor.client.ioutil;

import byps.RemoteException;
import de.brivetor.ix.client.ClientInfo;
import de.brivetor.ix.client.IXConnFactory;
import de.brivetor.ix.client.IXConnection;

import java.util.Objects;

/**
 * Name and password of a user who logs in to the document server with name and password.
 */
public class UserLogin {

	private final String userName;
	private String password;

	public UserLogin(String userName) {
		this(userName, "");
	}

	public UserLogin(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	/** Keeps a changed password, so that a later reconnect uses it. */
	public void setPasswort(String password) {
		this.password = password;
	}

	/** A login needs a user name. */
	public boolean isValid() {
		return userName != null && !userName.trim().isEmpty();
	}

	/** Logs in with this name and password through the factory. */
	public IXConnection connection(IXConnFactory factory, ClientInfo clientInfo, String computerName) throws RemoteException {
		return factory.create(clientInfo, userName, password, computerName, null);
	}

	/** Two logins are equal for the same user name and password. */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserLogin)) {
			return false;
		}
		UserLogin other = (UserLogin) obj;
		return Objects.equals(userName, other.userName) && Objects.equals(password, other.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(userName, password);
	}

	@Override
	public String toString() {
		return "UserLogin[" + userName + "]";
	}
}
