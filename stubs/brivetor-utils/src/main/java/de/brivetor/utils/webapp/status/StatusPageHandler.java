// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): serves the status page (request URI ending in "/status") as HTML.
package de.brivetor.utils.webapp.status;

import java.io.IOException;
import java.io.PrintWriter;

public class StatusPageHandler {

  public interface Request {
    String getParameter(String name);

    String getRequestURI();

    String getSessionId();
  }

  public interface Response {
    void setContentType(String v);

    void setCharacterEncoding(String v);

    PrintWriter getWriter() throws IOException;

    void sendRedirect(String v) throws IOException;
  }

  public interface StatusDataCallback {
    StatusData StatusPageHandler_updateStatusData(boolean isAuth) throws IOException;
  }

  /**
   * Writes the status page if the request asks for it.
   * No one is signed in here: the page is built with isAuth=false.
   * @return true, if the request was processed.
   */
  public boolean service(Request request, Response response, StatusDataCallback callback) throws IOException {
    String uri = request.getRequestURI();
    if (uri == null || !uri.endsWith("/status")) {
      return false;
    }
    StatusData data = callback.StatusPageHandler_updateStatusData(false);
    response.setContentType("text/html");
    response.setCharacterEncoding("UTF-8");
    PrintWriter wr = response.getWriter();
    wr.println("<html><head><title>" + esc(data.getProgramName()) + "</title></head><body>");
    wr.println("<h1>" + esc(data.getProgramName()) + "</h1>");
    wr.println("<p>State: " + data.getState() + "</p>");
    for (StatusData.Action action : data.getActions()) {
      wr.println("<p>" + action.html + "</p>");
    }
    wr.println("<table>");
    for (String[] row : data.getProperties()) {
      if (row.length == 1) {
        wr.println("<tr><th colspan=\"2\">" + esc(row[0]) + "</th></tr>");
      } else {
        wr.println("<tr><td>" + esc(row[0]) + "</td><td>" + esc(row[1]) + "</td></tr>");
      }
    }
    wr.println("</table>");
    for (String err : data.getErrors()) {
      wr.println("<pre>" + esc(err) + "</pre>");
    }
    wr.println("</body></html>");
    wr.flush();
    return true;
  }

  private static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
