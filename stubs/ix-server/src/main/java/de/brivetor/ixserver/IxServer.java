// Stand-in for the document server: its own program, HTTP on 127.0.0.1, serving the client API stand-in.
package de.brivetor.ixserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXJson;

/**
 * The document-server stand-in. Command line: {@code --port N --data DIR --users FILE --archive NAME
 * --ticket-lifetime SECONDS} (defaults 9090, ./ix-data, the users.properties shipped in this module, Archive, 1800).
 * The archive URL is
 * {@code http://localhost:PORT/ix-NAME/ix}.
 */
public class IxServer {

	private final Store store;
	private final Sessions sessions;
	private final IxService service;
	private final String basePath;
	private final int port;
	private HttpServer http;

	public IxServer(int port, String archiveName, File dataDir, Users users, long ticketLifetime) throws IOException {
		this.port = port;
		this.basePath = "/ix-" + archiveName + "/ix";
		this.store = new Store(dataDir, users);
		// The client shows the name of the root entry as the archive's name.
		if (store.state.sords.get(Store.ROOT_ID).getName().isEmpty()) {
			store.state.sords.get(Store.ROOT_ID).setName(archiveName);
		}
		this.sessions = new Sessions(ticketLifetime);
		this.service = new IxService(store, sessions, "http://localhost:" + port + basePath, archiveName, users);
	}

	public static void main(String[] args) throws IOException {
		int port = 9090;
		String archive = "Archive";
		File data = new File("ix-data");
		String usersFile = null;
		long ticketLifetime = 1800;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--port" -> port = Integer.parseInt(args[i + 1]);
				case "--data" -> data = new File(args[i + 1]);
				case "--users" -> usersFile = args[i + 1];
				case "--archive" -> archive = args[i + 1];
				case "--ticket-lifetime" -> ticketLifetime = Long.parseLong(args[i + 1]);
				default -> throw new IllegalArgumentException("unknown option " + args[i]
						+ " (use --port N --data DIR --users FILE --archive NAME --ticket-lifetime SECONDS)");
			}
		}
		Users users = Users.load(usersFile);
		IxServer server = new IxServer(port, archive, data, users, ticketLifetime);
		server.start();
		System.out.println("Document-server stand-in listening on http://localhost:" + port + server.basePath
				+ " (data in " + data.getAbsolutePath() + ")");
	}

	public void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(basePath, this::handle);
		new AiPlugin(service, store, sessions).register(http, basePath);
		http.setExecutor(Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "ix-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String rest = path.length() > basePath.length() ? path.substring(basePath.length()) : "";
			String verb = ex.getRequestMethod();
			if (rest.isEmpty() || rest.equals("/")) {
				send(ex, 200, "text/plain", "Document-server stand-in, archive " + basePath);
			} else if (rest.equals("/rpc") && verb.equals("POST")) {
				sendJson(ex, rpc(ex, readBody(ex)));
			} else if (rest.equals("/login") && verb.equals("POST")) {
				sendJson(ex, login(ex, readBody(ex)));
			} else if (rest.equals("/logout") && verb.equals("POST")) {
				service.logout(ex.getRequestHeaders().getFirst("X-IX-Ticket"));
				sendJson(ex, new JsonObject());
			} else if (rest.startsWith("/doc/") && verb.equals("GET")) {
				// parameters a client appends after "&" (a full-text search term) are not used here
				byte[] data = service.fileByKey(rest.substring(5).split("&")[0]);
				if (data == null) {
					send(ex, 404, "text/plain", "not found");
				} else {
					sendBytes(ex, 200, "application/octet-stream", data);
				}
			} else if (rest.startsWith("/public/") && verb.equals("GET")) {
				IxService.PublicFile file = service.publicFile(rest.substring(8));
				if (file == null) {
					send(ex, 404, "text/plain", "not found");
				} else {
					String name = java.net.URLEncoder.encode(file.fileName(), StandardCharsets.UTF_8).replace("+", "%20");
					ex.getResponseHeaders().set("Content-Disposition",
							(file.attachment() ? "attachment" : "inline") + "; filename*=UTF-8''" + name);
					sendBytes(ex, 200, "application/octet-stream", file.data());
				}
			} else if (rest.startsWith("/upload/") && verb.equals("POST")) {
				String id = service.receiveUpload(rest.substring(8), readBody(ex));
				if (id == null) {
					send(ex, 404, "text/plain", "unknown upload URL");
				} else {
					send(ex, 200, "text/plain", id);
				}
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private JsonObject login(HttpExchange ex, byte[] body) {
		Gson gson = IXJson.gson();
		try {
			JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
			String user = str(req, "user");
			String password = str(req, "password");
			String runAs = str(req, "runAs");
			String computer = str(req, "computer");
			boolean sso = req.has("sso") && req.get("sso").getAsBoolean();
			de.brivetor.ix.client.ClientInfo ci = req.has("clientInfo") && !req.get("clientInfo").isJsonNull()
					? gson.fromJson(req.get("clientInfo"), de.brivetor.ix.client.ClientInfo.class) : null;
			Object result = service.doLogin(user, password, sso, runAs, computer, ci);
			JsonObject answer = new JsonObject();
			answer.add("result", gson.toJsonTree(result));
			return answer;
		} catch (IxError e) {
			return error(e);
		}
	}

	private JsonObject rpc(HttpExchange ex, byte[] body) {
		Gson gson = IXJson.gson();
		JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		String name = req.get("method").getAsString();
		try {
			JsonArray params = req.has("params") ? req.getAsJsonArray("params") : new JsonArray();
			JsonArray args = req.has("args") ? req.getAsJsonArray("args") : new JsonArray();
			Class<?>[] types = new Class<?>[params.size()];
			for (int i = 0; i < types.length; i++) {
				types[i] = classFor(params.get(i).getAsString());
			}
			// A method of the service interface, or one of the connection's other calls (activateRoles,
			// "Service.method" of the further services), which the service class names with '_' for '.'.
			Method api = null;
			try {
				api = IXConnIXServicePortIF_2.class.getMethod(name, types);
			} catch (NoSuchMethodException e) {
				// not a method of the service interface
			}
			if (api == null && !IxService.EXTRA_CALLS.contains(name)) {
				throw IxError.notSupported(name);
			}
			Method impl;
			try {
				impl = IxService.class.getMethod(name.replace('.', '_'), api != null ? api.getParameterTypes() : types);
			} catch (NoSuchMethodException e) {
				throw IxError.notSupported(name);
			}
			if (api == null) {
				api = impl;
			}
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				JsonElement a = i < args.size() ? args.get(i) : JsonNull.INSTANCE;
				values[i] = a == null || a.isJsonNull() ? defaultOf(types[i])
						: gson.fromJson(a, api.getGenericParameterTypes()[i]);
			}
			JsonObject answer = new JsonObject();
			synchronized (store) {
				service.begin(sessions.get(ex.getRequestHeaders().getFirst("X-IX-Ticket")), name);
				try {
					Object result = impl.invoke(service, values);
					if (result != null) {
						answer.add("result", gson.toJsonTree(result, api.getGenericReturnType()));
					}
				} finally {
					service.end(name);
				}
			}
			return answer;
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof IxError ixe) {
				return error(ixe);
			}
			t.printStackTrace();
			return error(new IxError(IxError.INTERNAL, name + ": " + t));
		} catch (IxError e) {
			return error(e);
		} catch (Exception e) {
			e.printStackTrace();
			return error(new IxError(IxError.INTERNAL, name + ": " + e));
		}
	}

	private static Object defaultOf(Class<?> type) {
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == double.class) {
			return 0d;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == char.class) {
			return (char) 0;
		}
		if (type == byte.class) {
			return (byte) 0;
		}
		if (type == short.class) {
			return (short) 0;
		}
		return 0;
	}

	private static Class<?> classFor(String name) throws ClassNotFoundException {
		return switch (name) {
			case "int" -> int.class;
			case "long" -> long.class;
			case "boolean" -> boolean.class;
			case "double" -> double.class;
			case "float" -> float.class;
			case "short" -> short.class;
			case "byte" -> byte.class;
			case "char" -> char.class;
			default -> Class.forName(name, false, IxServer.class.getClassLoader());
		};
	}

	private static JsonObject error(IxError e) {
		JsonObject o = new JsonObject();
		o.addProperty("error", e.wireMessage());
		o.addProperty("type", "RemoteException");
		return o;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
		sendBytes(ex, 200, "application/json; charset=utf-8", IXJson.gson().toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		sendBytes(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendBytes(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(data);
			}
		}
	}
}
