// Stand-in for the byps RPC runtime (not served by any registry): the servlet of a byps server. Each HTTP session gets its byps session;
// the byps HTTP protocol is not carried: a call is answered with 501.
package byps.http;

import byps.BApiDescriptor;
import byps.BException;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import java.io.IOException;

public abstract class HHttpServlet extends HttpServlet implements HServerContext {

  private static final long serialVersionUID = 1L;
  private static final String SESSION_ATTR = HSession.class.getName();

  protected abstract BApiDescriptor getApiDescriptor();

  protected abstract HSession createSession(HttpSession hsess, String remoteUser) throws BException;

  @Override
  public BApiDescriptor getApiDescriptorOfServer() {
    return getApiDescriptor();
  }

  @Override
  protected void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    HttpSession hsess = request.getSession(true);
    try {
      if (hsess.getAttribute(SESSION_ATTR) == null) {
        hsess.setAttribute(SESSION_ATTR, createSession(hsess, request.getRemoteUser()));
      }
    } catch (BException e) {
      response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
      return;
    }
    response.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED,
        "The byps HTTP protocol is a stand-in here and cannot carry calls to " + getApiDescriptor() + ".");
  }
}
