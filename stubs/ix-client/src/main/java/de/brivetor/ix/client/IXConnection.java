// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import byps.BAsyncResult;
import de.brivetor.utils.net.RemoteException;
import de.brivetor.ix.client.feed.FeedServiceAuth;
import de.brivetor.ix.client.health.HealthCheckServiceAuth;

/**
 * A logged-in connection to the document server. Each call of {@link #ix()} and of the other services is
 * one HTTP request to the server: {@code POST <archiveUrl>/rpc} with the method name, its parameter types
 * and the arguments as JSON ({@link IXJson}); the session ticket travels in the header {@code X-IX-Ticket}.
 * An answer with an error becomes the API's exception ({@link RemoteException}) whose message
 * {@link IXExceptionParser} reads. Document files go through {@link #upload} and {@link #download}.
 */
public class IXConnection implements IXConnectionIF {

  /** Header carrying the session ticket. */
  public static final String TICKET_HEADER = "X-IX-Ticket";
  /** Version of the wire form this stand-in speaks (reported as stream and implementation version). */
  public static final String STREAM_VERSION = "23.05.000.000";

  private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "ix-async");
    t.setDaemon(true);
    return t;
  });

  private final IXConnFactory factory;
  private final ClientInfo clientInfo;
  private final EAuthenticationType authType;
  private final String url;
  private final HttpClient http;
  private final Duration timeout;
  private final List<IXAuthenticationListener> authListeners = new CopyOnWriteArrayList<>();

  private volatile LoginResult loginResult;
  private volatile String ticket;
  private volatile boolean closed;
  private String serverVersion;
  private String[] credentials;
  private boolean sso;

  private IXConnIXServicePortIF_2 ix;
  private EventBusApi eventBusApi;
  private FeedServiceAuth feedService;
  private HealthCheckServiceAuth healthCheckService;
  private PackageServiceAuth packageService;
  private PluginService pluginService;

  IXConnection(IXConnFactory factory, ClientInfo clientInfo, EAuthenticationType authType) {
    this.factory = factory;
    this.clientInfo = clientInfo == null ? new ClientInfo() : clientInfo;
    this.authType = authType;
    this.url = factory.getUrl();
    this.timeout = Duration.ofSeconds(Math.max(1, factory.getTimeoutSeconds()));
    HttpClient.Builder b = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
        .connectTimeout(Duration.ofSeconds(20))
        .followRedirects(HttpClient.Redirect.NORMAL);
    if (CookieHandler.getDefault() != null) {
      b.cookieHandler(CookieHandler.getDefault());
    }
    this.http = b.build();
  }

  // ------------------------------------------------------------------ login

  void login(String user, String password, String computer, String runAs, boolean sso) throws RemoteException {
    JsonObject body = new JsonObject();
    body.addProperty("user", user);
    body.addProperty("password", password);
    body.addProperty("computer", computer);
    body.addProperty("runAs", runAs);
    body.add("clientInfo", IXJson.gson().toJsonTree(clientInfo, ClientInfo.class));
    body.add("sessionOptions", IXJson.gson().toJsonTree(factory.getSessionOptions()));
    body.addProperty("sso", sso);
    JsonElement result = post("/login", body, false);
    LoginResult lr = IXJson.gson().fromJson(result, LoginResult.class);
    if (lr == null || lr.getClientInfo() == null || lr.getClientInfo().getTicket() == null) {
      throw new RemoteException(IXExceptionParser.format(IXExceptionParser.INVALID_SESSION, "login answer without ticket"));
    }
    this.loginResult = lr;
    this.ticket = lr.getClientInfo().getTicket();
    this.credentials = new String[] { user, password, computer, runAs };
    this.sso = sso;
    this.closed = false;
  }

  /** Logs in once more with the same credentials after the server dropped the session. */
  private synchronized boolean relogin(String expiredTicket) {
    if (closed || credentials == null) {
      return false;
    }
    if (ticket != null && !ticket.equals(expiredTicket)) {
      return true; // another thread logged in again already
    }
    try {
      login(credentials[0], credentials[1], credentials[2], credentials[3], sso);
      for (IXAuthenticationListener l : authListeners) {
        l.setAsyncResult(null, null);
      }
      return true;
    } catch (RemoteException e) {
      for (IXAuthenticationListener l : authListeners) {
        l.setAsyncResult(null, e);
      }
      return false;
    }
  }

  // ------------------------------------------------------------------ wire

  private JsonElement post(String path, JsonObject body, boolean withTicket) throws RemoteException {
    HttpRequest.Builder rb = HttpRequest.newBuilder(URI.create(url + path)).timeout(timeout)
        .header("Content-Type", "application/json; charset=UTF-8")
        .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8));
    if (withTicket && ticket != null) {
      rb.header(TICKET_HEADER, ticket);
    }
    HttpResponse<String> resp = send(rb.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    if (resp.statusCode() != 200) {
      throw new RemoteException("HTTP " + resp.statusCode() + " from " + url + path);
    }
    JsonObject answer;
    try {
      answer = JsonParser.parseString(resp.body()).getAsJsonObject();
    } catch (RuntimeException e) {
      throw new RemoteException("invalid answer from " + url + path, e);
    }
    if (answer.has("error") && !answer.get("error").isJsonNull()) {
      throw new RemoteException(answer.get("error").getAsString());
    }
    return answer.get("result");
  }

  private <T> HttpResponse<T> send(HttpRequest req, HttpResponse.BodyHandler<T> handler) throws RemoteException {
    try {
      return http.send(req, handler);
    } catch (IOException e) {
      throw new RemoteException("server " + url + " not reachable: " + e, e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RemoteException("interrupted", e);
    }
  }

  /**
   * One service call: {@code method} is the name the server knows (for the methods of
   * {@link IXConnIXServicePortIF_2} their own name).
   */
  Object call(String method, Type[] paramTypes, Object[] args, Type returnType) throws RemoteException {
    if (closed) {
      throw new RemoteException(IXExceptionParser.format(IXExceptionParser.INVALID_SESSION, "connection closed"));
    }
    JsonObject body = new JsonObject();
    body.addProperty("method", method);
    JsonArray params = new JsonArray();
    JsonArray jargs = new JsonArray();
    for (int i = 0; i < paramTypes.length; i++) {
      params.add(erasure(paramTypes[i]).getName());
      Object a = args == null ? null : args[i];
      jargs.add(a == null ? com.google.gson.JsonNull.INSTANCE : IXJson.gson().toJsonTree(a, paramTypes[i]));
    }
    body.add("params", params);
    body.add("args", jargs);
    String usedTicket = ticket;
    JsonElement result;
    try {
      result = post("/rpc", body, true);
    } catch (RemoteException e) {
      IXExceptionData d = IXExceptionParser.parse(e.getMessage());
      if (d != null && d.getExceptionType() == IXExceptionParser.INVALID_SESSION && relogin(usedTicket)) {
        result = post("/rpc", body, true);
      } else {
        throw e;
      }
    }
    if (returnType == void.class || returnType == Void.class || result == null || result.isJsonNull()) {
      return defaultValue(returnType);
    }
    return IXJson.gson().fromJson(result, returnType);
  }

  private static Object defaultValue(Type t) {
    if (t == boolean.class) {
      return false;
    }
    if (t == int.class) {
      return 0;
    }
    if (t == long.class) {
      return 0L;
    }
    if (t == double.class) {
      return 0.0;
    }
    return null;
  }

  private static Class<?> erasure(Type t) {
    if (t instanceof Class<?> c) {
      return c;
    }
    if (t instanceof ParameterizedType p) {
      return (Class<?>) p.getRawType();
    }
    return Object.class;
  }

  /** Calls of {@link #ix()}: the last parameter of an asynchronous variant is the result receiver. */
  private final class ServiceHandler implements InvocationHandler {
    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      if (m.getDeclaringClass() == Object.class) {
        switch (m.getName()) {
          case "toString":
            return "IXConnIXServicePortIF_2[" + url + "]";
          case "hashCode":
            return System.identityHashCode(proxy);
          default:
            return proxy == args[0];
        }
      }
      Type[] pt = m.getGenericParameterTypes();
      int n = pt.length;
      if (n > 0 && erasure(pt[n - 1]) == BAsyncResult.class) {
        BAsyncResult<Object> receiver = (BAsyncResult<Object>) args[n - 1];
        Type rt = pt[n - 1] instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : Object.class;
        Type resultType = rt == Object.class ? void.class : rt;
        Type[] syncTypes = Arrays.copyOf(pt, n - 1);
        Object[] syncArgs = Arrays.copyOf(args, n - 1);
        ASYNC.execute(() -> {
          Object r;
          try {
            r = call(m.getName(), syncTypes, syncArgs, resultType);
          } catch (Throwable e) {
            if (receiver != null) {
              receiver.setAsyncResult(null, e);
            }
            return;
          }
          if (receiver != null) {
            receiver.setAsyncResult(r, null);
          }
        });
        return null;
      }
      return call(m.getName(), pt, args, m.getGenericReturnType());
    }
  }

  // ------------------------------------------------------------------ services

  public synchronized IXConnIXServicePortIF_2 ix() {
    if (ix == null) {
      ix = (IXConnIXServicePortIF_2) Proxy.newProxyInstance(IXConnIXServicePortIF_2.class.getClassLoader(),
          new Class<?>[] { IXConnIXServicePortIF_2.class }, new ServiceHandler());
    }
    return ix;
  }

  /** This connection itself (it logs in again by itself when its session expired). */
  public IXConnection getLogin() {
    return this;
  }

  public LoginResult getLoginResult() {
    return loginResult;
  }

  public IXServicePortC getCONST() {
    return factory.getCONST();
  }

  public EAuthenticationType getAuthenticationType() {
    return authType;
  }

  public String getEndpointUrl() {
    return url;
  }

  /** The server's version, as its {@code getServerInfo} reports it. */
  public synchronized String getVersion() {
    if (serverVersion == null) {
      try {
        ServerInfo info = ix().getServerInfo();
        serverVersion = info == null ? null : info.getVersion();
      } catch (RemoteException e) {
        return null;
      }
    }
    return serverVersion;
  }

  public String getImplVersion() {
    return STREAM_VERSION;
  }

  public String getStreamVersion() {
    return STREAM_VERSION;
  }

  public UserName getUserName() {
    LoginResult lr = loginResult;
    return lr == null || lr.getUser() == null ? null : new UserName(lr.getUser());
  }

  /** The session ticket; other applications of the server accept it as proof of this session. */
  public String getApprovedToken() {
    return ticket;
  }

  /** The value of the server's session cookie, if the server set one; else null. */
  public String getHttpSession() {
    CookieHandler h = CookieHandler.getDefault();
    if (h instanceof CookieManager cm) {
      for (HttpCookie c : cm.getCookieStore().get(URI.create(url))) {
        if ("JSESSIONID".equalsIgnoreCase(c.getName())) {
          return c.getValue();
        }
      }
    }
    return null;
  }

  /**
   * The form in which a password is handed to the server in a data object (e.g. {@code UserInfo.pwd}).
   * The stand-in server is reached on this machine only and takes the password as it is.
   */
  public String encryptPassword(String password) {
    return password;
  }

  /** Switches the session to the given roles (ids of groups the user may act as); the server answers with the new login result. */
  public LoginResult activateRoles(List<Integer> roleIds) throws RemoteException {
    LoginResult lr = (LoginResult) call("activateRoles", new Type[] { List.class }, new Object[] { roleIds },
        LoginResult.class);
    if (lr != null) {
      loginResult = lr;
    }
    return lr;
  }

  public void addAuthenticationListener(IXAuthenticationListener listener) {
    authListeners.add(listener);
  }

  public void removeAuthenticationListener(IXAuthenticationListener listener) {
    authListeners.remove(listener);
  }

  public synchronized EventBusApi getEventBusApi() {
    if (eventBusApi == null) {
      eventBusApi = new EventBusApi(this);
    }
    return eventBusApi;
  }

  public synchronized FeedServiceAuth getFeedService() {
    if (feedService == null) {
      feedService = new FeedServiceAuth(this);
    }
    return feedService;
  }

  public synchronized HealthCheckServiceAuth getHealthCheckService() {
    if (healthCheckService == null) {
      healthCheckService = new HealthCheckServiceAuth(this);
    }
    return healthCheckService;
  }

  public synchronized PackageServiceAuth getPackageService() {
    if (packageService == null) {
      packageService = new PackageServiceAuth(this);
    }
    return packageService;
  }

  public synchronized PluginService getPluginService() {
    if (pluginService == null) {
      pluginService = new PluginService(this);
    }
    return pluginService;
  }

  /** Calls a method of one of the other services ({@code Service.method} on the server). */
  public Object callService(String method, Type returnType, Type[] paramTypes, Object... args) throws RemoteException {
    return call(method, paramTypes, args, returnType);
  }

  // ------------------------------------------------------------------ files

  private HttpRequest.Builder request(String fileUrl) throws RemoteException {
    try {
      HttpRequest.Builder rb = HttpRequest.newBuilder(URI.create(fileUrl)).timeout(timeout);
      if (ticket != null) {
        rb.header(TICKET_HEADER, ticket);
      }
      return rb;
    } catch (IllegalArgumentException e) {
      throw new RemoteException("invalid URL " + fileUrl, e);
    }
  }

  private static void checkStatus(HttpResponse<?> resp, String fileUrl) throws RemoteException {
    int st = resp.statusCode();
    if (st == 404) {
      throw new RemoteException(IXExceptionParser.format(IXExceptionParser.NOT_FOUND, "not found: " + fileUrl));
    }
    if (st == 401 || st == 403) {
      throw new RemoteException(IXExceptionParser.format(IXExceptionParser.ACCESS_DENIED, "access denied: " + fileUrl));
    }
    if (st != 200 && st != 206) {
      throw new RemoteException("HTTP " + st + " from " + fileUrl);
    }
  }

  /** Downloads a document file (URL handed out by the server) into the file. */
  public void download(String fileUrl, File file) throws RemoteException {
    HttpResponse<InputStream> resp = send(request(fileUrl).GET().build(), HttpResponse.BodyHandlers.ofInputStream());
    try (InputStream in = resp.body()) {
      checkStatus(resp, fileUrl);
      File dir = file.getAbsoluteFile().getParentFile();
      if (dir != null) {
        dir.mkdirs();
      }
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (RemoteException e) {
      throw e;
    } catch (IOException e) {
      throw new RemoteException("download of " + fileUrl + " failed: " + e, e);
    }
  }

  /**
   * Opens a document file (URL handed out by the server) from byte {@code offset} on, at most
   * {@code length} bytes ({@code length < 0}: up to the end).
   */
  public InputStream download(String fileUrl, int offset, int length) throws RemoteException {
    HttpRequest.Builder rb = request(fileUrl).GET();
    if (offset > 0 || length >= 0) {
      rb.header("Range", "bytes=" + Math.max(0, offset) + "-" + (length >= 0 ? Long.toString((long) Math.max(0, offset) + length - 1) : ""));
    }
    HttpResponse<InputStream> resp = send(rb.build(), HttpResponse.BodyHandlers.ofInputStream());
    checkStatus(resp, fileUrl);
    InputStream in = resp.body();
    try {
      if (resp.statusCode() == 200) {
        // the server sent the whole file: skip and cut here
        in.skipNBytes(Math.max(0, offset));
        if (length >= 0) {
          byte[] data = in.readNBytes(length);
          in.close();
          return new java.io.ByteArrayInputStream(data);
        }
      }
      return in;
    } catch (IOException e) {
      throw new RemoteException("download of " + fileUrl + " failed: " + e, e);
    }
  }

  /** Uploads a file to an upload URL of the server; returns the server's answer (the id of the stored file). */
  public String upload(String uploadUrl, File file) throws RemoteException {
    try {
      return upload(uploadUrl, HttpRequest.BodyPublishers.ofFile(file.toPath()), contentTypeOf(file.getName()));
    } catch (FileNotFoundException e) {
      throw new RemoteException("file not found: " + file, e);
    }
  }

  /** Uploads {@code length} bytes of the stream ({@code length < 0}: all of it) to an upload URL of the server. */
  public String upload(String uploadUrl, InputStream in, long length, String contentType) throws RemoteException {
    byte[] data;
    try {
      data = length >= 0 ? in.readNBytes((int) Math.min(Integer.MAX_VALUE, length)) : in.readAllBytes();
    } catch (IOException e) {
      throw new RemoteException("upload to " + uploadUrl + " failed: " + e, e);
    }
    return upload(uploadUrl, HttpRequest.BodyPublishers.ofByteArray(data), contentType);
  }

  private String upload(String uploadUrl, HttpRequest.BodyPublisher body, String contentType) throws RemoteException {
    HttpRequest req = request(uploadUrl)
        .header("Content-Type", contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType)
        .POST(body).build();
    HttpResponse<String> resp = send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    checkStatus(resp, uploadUrl);
    return resp.body().trim();
  }

  private static String contentTypeOf(String name) {
    String t = java.net.URLConnection.guessContentTypeFromName(name);
    return t == null ? "application/octet-stream" : t;
  }

  // ------------------------------------------------------------------ end

  /** Logs out; the connection cannot be used any more. */
  public synchronized void close() {
    if (closed) {
      return;
    }
    try {
      if (ticket != null) {
        post("/logout", new JsonObject(), true);
      }
    } catch (RemoteException e) {
      // the session ends on the server by itself
    } finally {
      closed = true;
      ticket = null;
    }
  }
}
