package de.brivetor.client;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * For the job tests: the document-server stand-in on a free port of this machine, and logins to it; a
 * workspace is built the way the program builds it after the login (it needs a display, as the CI gives).
 */
public final class ClientSession implements AutoCloseable {

	private final IxServer server;
	private final ArchiveProfile archive;

	public ClientSession(File data) throws Exception {
		Start.handleCommandLine(new String[0]);
		Start.initSystemProperties();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", data, Users.load(null), 1800);
		server.start();
		archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
	}

	public ConnectionInfo login(String name) throws Exception {
		return ConnectionInfo.connect(archive, new UserLogin(name, name));
	}

	public static Workspace workspace(ConnectionInfo connection) throws Exception {
		return onEdt(() -> new Workspace(connection, null, true, 1));
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	@Override
	public void close() {
		server.stop();
	}
}
