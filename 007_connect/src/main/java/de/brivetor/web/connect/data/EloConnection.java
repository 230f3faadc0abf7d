package de.brivetor.web.connect.data;

import byps.RemoteException;

import de.brivetor.ix.client.IXConnFactory;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.utils.GUID;
import de.brivetor.web.connect.EloWebConnect;
import de.brivetor.web.connect.utils.LogUtils;
import de.brivetor.web.connect.utils.Utils;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One web session: holds the IX URL, a generated token, and after login the user GUID and archive
 * root GUID and name.
 */
public class EloConnection {

	private static final Logger log = LoggerFactory.getLogger(EloConnection.class);

	private final String ixUrl;
	private final String token;

	private String archiveGuid;
	private String archiveName;
	private String userId;

	private IXConnection conn;
	private IXConnFactory connFact;

	/**
	 * Creates a new EloConnection by saving the ixUrl and creating an ELO web
	 * session token.
	 * 
	 * @param ixUrl Used when creating IXConnFactory
	 */
	public EloConnection(String ixUrl) {
		this.ixUrl = ixUrl;
		// Token is fixed for the life of this object; re-login keeps the same token.
		token = GUID.create();
	}

	public IXConnection getConn() {
		return conn;
	}

	/**
	 * Creates a connection to ix.
	 * 
	 * @throws IOException
	 */
	public void login() throws IOException {
		int id = LogUtils.start(log, "login");

		// create connection factory on first login
		if (connFact == null) {
			log.info("creating connection factory");
			Properties opts = new Properties();
			opts.setProperty("clientApp.type", "QRDC");
			opts.setProperty("clientApp.name", "ELO Web Add-ons");
			opts.setProperty("clientApp.version", EloWebConnect.VERSION);

			Properties props = new Properties();
			props.setProperty("connection.url", ixUrl);
			// Passed straight to the IX factory as set; its meaning comes from that library.
			props.setProperty("serverR.nbOfCnns", "0");

			connFact = new IXConnFactory(props, opts);
		}

		// create connection
		log.info("creating sso connection");
		// SSO login with no extra argument; a null result leaves userId and the archive fields
		// unset and skips registration.
		conn = connFact.createSso(null);

		// on success
		if (conn != null) {
			// userId must be set first: removeOldToken and writeTokenIntoProfileOpts both address
			// the profile by it.
			userId = conn.getLoginResult().getUser().getGuid();

			// Runs before this connection is listed, so the old session for the same user is
			// dropped before the new one appears.
			removeOldToken();
			checkoutArchiveGuid();
			if (archiveGuid == null) {
				conn.close();
				conn = null;
				LogUtils.end(log, id, "login");
				throw new IOException("could not read archive root");
			}

			// add this to the connection list
			Utils.addConnListItem(this);
		}

		LogUtils.end(log, id, "login");
	}

	/**
	 * Closes the connection to ix
	 */
	public void logout() {
		if (conn != null) {
			log.info("logout");
			conn.close();
		}
	}
	
	/**
	 * Removes a possibly existing old token and connection. Token has to be
	 * removed here, otherwise Connect wouldn't know that the new token belongs
	 * to this user
	 */
	private void removeOldToken() {

		int id = LogUtils.start(log, "removeOldToken");
		// checkout profile options to find possibly set token
		KeyValue opt = new KeyValue();
		opt.setKey("elo.webaddons.TOKEN");
		try {
			UserProfile up = conn.ix().checkoutUserProfile(new UserProfile(new KeyValue[] { opt }, userId), LockC.NO);
			// Only the first option is read; an empty value means no earlier token.
			if (up.getOptions().length > 0 && up.getOptions()[0].getValue().length() > 0) {
				String oldToken = up.getOptions()[0].getValue();
				// Assumes a token of at least 9 characters; a shorter one throws
				// StringIndexOutOfBoundsException, which the RemoteException catch does not
				// handle.
				log.info("found token " + oldToken.substring(0, 9) + "...");
				// if the user has a connection, disconnect the old one and
				// remove the token from it
				EloConnection oldConn = ConnectionCache.get(oldToken);
				if (oldConn != null) {
					log.info("found token has a connection, removing...");
					oldConn.logout();
					ConnectionCache.remove(oldToken);
					log.info("old token and connection removed");
				}
			}
		} catch (RemoteException ex) {
			// can't find user profile
			log.error("could not checkout user profile", ex);
		} finally {
			LogUtils.end(log, id, "removeOldToken");
		}
	}

	/**
	 * Checks out the archive root Sord
	 */
	private void checkoutArchiveGuid() {
		try {
			// Object id "1" is read as the archive root; its GUID identifies the archive in
			// checkArchiveAndUser.
			Sord sord = conn.ix().checkoutSord("1", new SordZ(32L), LockC.NO);
			archiveGuid = sord.getGuid();
			archiveName = sord.getName();
		} catch (RemoteException ex) {
			// On failure archiveGuid is null, and login then fails.
			archiveGuid = null;
			log.error("could not checkout sord with id 1", ex);
		}
	}

	public String getToken() {
		return token;
	}

	/**
	 * Stores the new web session token into the users profile option with the
	 * key elo.webaddons.TOKEN.
	 */
	public void writeTokenIntoProfileOpts() {
		int id = LogUtils.start(log, "writeTokenIntoProfileOpts");
		try {
			KeyValue opt = new KeyValue("elo.webaddons.TOKEN", token);
			conn.ix().checkinUserProfile(new UserProfile(new KeyValue[] { opt }, userId), LockC.NO);
		} catch (RemoteException ex) {
			log.error("could not write token into profile opts", ex);
		} finally {
			LogUtils.end(log, id, "writeTokenIntoProfileOpts");
		}
	}

	/**
	 * Checks archive and user of a request against this connection. Both have
	 * to match.
	 * 
	 * @param archiveGuid
	 * @param userId
	 * @return true if archive and user match
	 */
	public boolean checkArchiveAndUser(String archiveGuid, String userId) {
		// Both checks always run so both results are logged; a null archive GUID or user ID in
		// this object throws.
		boolean archiveValid = this.archiveGuid.equals(archiveGuid);
		boolean userValid = this.userId.equals(userId);
		log.info("checkArchiveAndUser: archiveGuid is " + (archiveValid ? "valid" : "not valid"));
		log.info("checkArchiveAndUser: userGuid is " + (userValid ? "valid" : "not valid"));
		return archiveValid && userValid;
	}

	public String getArchiveGuid() {
		return this.archiveGuid;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getArchiveName() {
		return archiveName;
	}

}
