/*
 * Runs the program's commands over real HTTP. A local file server answers under /doc/ with
 * "content of" plus the request path. startWebAddons starts the program once per JVM with cleared
 * user data and settings, and the file server's origin is accepted as a document server. INIT is
 * posted once before all tests. Each test posts one JSON command with the fixed user and archive,
 * then checks the status, the answer and the files left in the user's directories. The tests share
 * these directories, the settings and the message queue.
 */
package de.brivetor.web.connect.processors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import de.brivetor.web.connect.EloWebConnect;
import de.brivetor.web.connect.PluginServiceTracker;
import de.brivetor.web.connect.Settings;
import de.brivetor.web.connect.api.Message;
import de.brivetor.web.connect.api.WebMessage;
import de.brivetor.web.connect.data.ProcessorException;
import de.brivetor.web.connect.data.WebMessages;
import de.brivetor.web.connect.utils.FileUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.concurrent.CompletableFuture;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;

/**
 * Each command through the running server: EloWebConnect.main starts it as the bundle does, 008's
 * Activator registers the processors with 007's PluginServiceTracker, and requests go over HTTP
 * through ErrorHandler, the CORS filter and RequestParser. Documents come from a small local file
 * server; the document server is not reachable here (see DocumentServerCommandsTest).
 */
class CommandsTest {

	/**
	 * Fixed GUIDs make the user's temp and checkout directory paths predictable for the checks.
	 */
	static final String ARCHIVE = "(11111111-2222-3333-4444-555555555555)";
	static final String USER = "(AAAAAAAA-BBBB-CCCC-DDDD-EEEEEEEEEEEE)";

	static HttpServer files;
	static String origin;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port. The resulting origin serves both as the
		// Origin header of each request and as the base of the document server URL.
		files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		files.createContext("/doc/", ex -> {
			// Every request is answered with a text derived from its path. For example,
			// /doc/open.txt returns "content of /doc/open.txt".
			byte[] body = ("content of " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		files.start();
		origin = "http://localhost:" + files.getAddress().getPort();

		port = startWebAddons();
		// the user has accepted this server before (otherwise INIT asks in a dialog)
		Settings.INSTANCE.addIxServer(origin + "/ix-Archive/ix");
		// INIT must succeed once before the tests, so the user's directories exist before any
		// other command is posted.
		post(init(), 200);
	}

	/** Starts the server and registers 008's processors with 007's tracker, as the OSGi host does. */
	static int startWebAddons() throws Exception {
		// The map is empty only before the first start in this JVM. A later caller, such as
		// another test class, reuses the running server and only reads its port.
		if (PluginServiceTracker.processorFactoryMap.isEmpty()) {
			// a fresh user: no files and no settings from earlier runs
			org.apache.commons.io.FileUtils.deleteDirectory(FileUtils.getBaseDataDir(false));
			Preferences.userRoot().node("de/brivetor/web/connect").removeNode();
			// Port 0 asks for any free port. The return below relies on the started server having
			// stored its bound port in the settings.
			Settings.INSTANCE.setHttpPort(0);
			EloWebConnect.main(new String[0]);
			Object[] service = new Object[1];
			PluginServiceTracker[] tracker = new PluginServiceTracker[1];
			// The proxy BundleContext stores the service passed to registerService and immediately
			// tells the tracker about it. getService then returns that stored service, and every
			// other method returns null. The one-element arrays serve as holders the lambda can
			// reach.
			BundleContext context = (BundleContext) Proxy.newProxyInstance(CommandsTest.class.getClassLoader(),
					new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
						if (method.getName().equals("registerService")) {
							service[0] = args[1];
							tracker[0].addingService(null);
						}
						return method.getName().equals("getService") ? service[0] : null;
					});
			// The tracker is assigned before the Activator starts, because registration calls it
			// from inside the proxy.
			tracker[0] = new PluginServiceTracker(context);
			new Activator().start(context);
		}
		return Settings.INSTANCE.getHttpPort();
	}

	@AfterAll
	static void stop() {
		// Only the file server is stopped. The program's server keeps running for other test
		// classes in the same JVM.
		files.stop(0);
	}

	static String init() {
		return "{\"command\":\"INIT\",\"userId\":\"" + USER + "\",\"archiveGuid\":\"" + ARCHIVE
				+ "\",\"parameters\":{\"url\":\"" + origin + "/ix-Archive/ix\"}}";
	}

	static String command(String command, String parameters) {
		return "{\"command\":\"" + command + "\",\"userId\":\"" + USER + "\",\"archiveGuid\":\"" + ARCHIVE
				+ "\",\"parameters\":" + parameters + "}";
	}

	static String files(String... names) {
		StringBuilder sb = new StringBuilder("[");
		for (String name : names) {
			// A comma is added only once the builder holds more than "[". For example, files("a")
			// gives [{"fileName":"a","url":"<origin>/doc/a","guid":"G-a"}].
			sb.append(sb.length() > 1 ? "," : "").append("{\"fileName\":\"").append(name).append("\",\"url\":\"")
					.append(origin).append("/doc/").append(name).append("\",\"guid\":\"G-").append(name).append("\"}");
		}
		return sb.append("]").toString();
	}

	static JsonObject post(String body, int status) throws Exception {
		return post(body, "application/json", origin, status);
	}

	static JsonObject post(String body, String contentType, String originHeader, int status) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/"))
				.header("Content-Type", contentType).header("Origin", originHeader)
				.POST(HttpRequest.BodyPublishers.ofString(body)).build();
		HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
		// The status is checked with the response body as the failure message. The body is then
		// parsed as a JSON object, so error responses must be JSON as well.
		assertEquals(status, response.statusCode(), response.body());
		return JsonParser.parseString(response.body()).getAsJsonObject();
	}

	static File tempDir() throws Exception {
		return FileUtils.getTempDirectory(ARCHIVE, USER);
	}

	@Test
	void initCreatesUserDirectoriesAndOffersOnlyLocalCommandsWithoutServer() throws Exception {
		JsonObject commands = post(init(), 200).getAsJsonObject("parameters");
		assertTrue(commands.get("OPEN").getAsBoolean());
		assertTrue(commands.get("MAIL").getAsBoolean());
		// Without a reachable document server, INIT offers only the local commands.
		assertFalse(commands.has("AUTH"));
		assertFalse(commands.has("CHECKOUTCHECKIN"));
		assertTrue(FileUtils.getCheckoutDirectory(ARCHIVE, USER).isDirectory());
	}

	@Test
	void authWithoutConnectionOffersNoServerCommands() throws Exception {
		JsonObject commands = post(command("AUTH", "{}"), 200).getAsJsonObject("parameters");
		assertTrue(commands.get("PRINT").getAsBoolean());
		assertFalse(commands.has("AUTH"));
	}

	@Test
	void openDownloadsReadOnlyTempFile() throws Exception {
		post(command("OPEN", "{\"files\":" + files("open.txt") + "}"), 200);
		File file = new File(tempDir(), "open.txt");
		assertTrue(file.isFile());
		// The downloaded file must not be writable by its owner. Reading POSIX permissions throws
		// an UnsupportedOperationException on file systems that do not support them.
		assertFalse(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE));
	}

	@Test
	void openWithFilesNotAnArrayIsAMissingParameter() throws Exception {
		// A string where an array is expected is reported as a missing parameter, with status 400.
		assertEquals("ELO Web Add-ons: Missing parameter 'files'.",
				post(command("OPEN", "{\"files\":\"open.txt\"}"), 400).get("msg").getAsString());
	}

	@Test
	void printDownloadsAndPrints() throws Exception {
		post(command("PRINT", "{\"files\":" + files("print.pdf") + "}"), 200);
		assertTrue(new File(tempDir(), "print.pdf").isFile());
	}

	@Test
	void mailSendsAttachmentsAndLinksAndDeletesThem() throws Exception {
		String ecd = "[{\"fileName\":\"Contract\",\"archiveName\":\"Archive\",\"guid\":\"(G1)\",\"objId\":\"42\"}]";
		post(command("MAIL", "{\"files\":" + files("mail.txt") + ",\"ecdFiles\":" + ecd
				+ ",\"webClientUrlBase\":\"http://localhost/web/\",\"receiver\":\"a@b.c\"}"), 200);
		// After sending, both the downloaded attachment and the link file named after the entry
		// must be gone.
		assertFalse(new File(tempDir(), "mail.txt").exists());
		assertFalse(new File(tempDir(), "Contract.ecd").exists());
	}

	@Test
	void checkoutListsAndDiscardsCheckedOutFiles() throws Exception {
		// A checkout downloads the file into the checkout directory and records its GUID and file
		// name in the settings. getCheckedOutFiles lists those records, keyed by GUID. Passing a
		// list of GUIDs deletes those files and their records.
		post(command("CHECKOUTCHECKIN", "{\"checkout\":true,\"files\":" + files("edit.docx") + "}"), 200);
		File file = new File(FileUtils.getCheckoutDirectory(ARCHIVE, USER), "edit.docx");
		assertTrue(file.isFile());

		JsonObject list = post(command("CHECKOUTCHECKIN", "{\"checkout\":true,\"getCheckedOutFiles\":true}"), 200)
				.getAsJsonObject("parameters");
		assertEquals("edit.docx", list.get("G-edit.docx").getAsString());

		post(command("CHECKOUTCHECKIN", "{\"checkout\":true,\"guids\":[\"G-edit.docx\"]}"), 200);
		assertFalse(file.exists());
		assertEquals(null, Settings.INSTANCE.getCheckedOutFileName(ARCHIVE, USER, "G-edit.docx"));
	}

	@Test
	void checkoutOfAGuidNotCheckedOutOpensNothing() throws Exception {
		// Only the status 200 is checked: an unknown GUID is not an error.
		post(command("CHECKOUTCHECKIN", "{\"checkout\":true,\"guid\":\"G-never-checked-out\"}"), 200);
	}

	@Test
	void pollingHandsOutQueuedMessageAndResponseWakesSender() throws Exception {
		// send blocks for up to 10000 ms until a RESPONSE arrives, so it runs on another thread
		// while this thread polls.
		CompletableFuture<Message> answer = CompletableFuture.supplyAsync(() -> {
			try {
				return WebMessages.INSTANCE.send(new WebMessage(new Message("MOBILECONNECT_CLIENTINFO", null)), 10000);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JsonObject message = null;
		// Polls up to 50 times, 100 ms apart, until the queued message shows up in the answer.
		for (int i = 0; i < 50 && message == null; i++) {
			var messages = post(command("POLLING", "{\"commands\":[\"MOBILECONNECT_CLIENTINFO\"]}"), 200)
					.getAsJsonObject("parameters").getAsJsonArray("messages");
			message = messages.isEmpty() ? null : messages.get(0).getAsJsonObject();
			Thread.sleep(100);
		}
		assertEquals("MOBILECONNECT_CLIENTINFO", message.getAsJsonObject("msg").get("command").getAsString());

		// A RESPONSE that carries the message ID wakes the waiting sender. The sender receives the
		// RESPONSE's parameters, including userName.
		post(command("RESPONSE", "{\"id\":\"" + message.get("id").getAsString() + "\",\"userName\":\"anna\"}"), 200);
		assertEquals("anna", answer.get().getParameters().get("userName").getAsString());
	}

	@Test
	void messageWhoseSenderTimedOutIsNotHandedOut() throws Exception {
		// With a 100 ms timeout, send gives up and throws. The message must then be removed from
		// the queue, so the following poll hands out nothing.
		assertThrows(ProcessorException.class, () -> WebMessages.INSTANCE
				.send(new WebMessage(new Message("MOBILECONNECT_REGISTERDEVICE", null)), 100));
		assertTrue(post(command("POLLING", "{\"commands\":[\"MOBILECONNECT_REGISTERDEVICE\"]}"), 200)
				.getAsJsonObject("parameters").getAsJsonArray("messages").isEmpty());
	}

	@Test
	void hotkeyIsRegistered() throws Exception {
		// A successful HOTKEY registration answers with empty parameters.
		assertEquals(0, post(command("HOTKEY", "{\"hotkey\":\"ctrl shift pressed F9\",\"eventName\":\"SEARCH\"}"), 200)
				.getAsJsonObject("parameters").size());
	}

	@Test
	void errorsAreSentAsConnectErrors() throws Exception {
		// An unknown command gives 500, and the JSON body repeats that status.
		JsonObject error = post(command("NOSUCHCOMMAND", "{}"), 500);
		assertEquals(500, error.get("status").getAsInt());
		assertTrue(error.get("msg").getAsString().startsWith("ELO Web Add-ons: Unknown processor"));

		// A body sent as text/plain is rejected with 500. The same command sent as JSON gives 400
		// for its missing parameter, so the content type is checked before the parameters are
		// read.
		assertEquals(500, post(command("OPEN", "{}"), "text/plain", origin, 500).get("status").getAsInt());

		error = post(command("OPEN", "{}"), 400);
		assertEquals("ELO Web Add-ons: Missing parameter 'files'.", error.get("msg").getAsString());

		// A request whose Origin is not accepted is refused with 401, even though the command
		// itself is valid.
		assertEquals(401, post(command("PRINT", "{\"files\":" + files("x.pdf") + "}"), "application/json",
				"http://localhost:1", 401).get("status").getAsInt());
		// HOTKEY without an event name is a 400 error.
		assertEquals(400, post(command("HOTKEY", "{\"hotkey\":\"F9\"}"), 400).get("status").getAsInt());
	}
}
