/*
 * Starts the OCR servlet against a temporary config directory and drives it with dynamic proxy
 * request, session and response objects, so no servlet container is needed. The test waits for the
 * status page to leave the STARTING state and sets the hideStatusPage flag by reflection. It then
 * checks that a caller who is not logged in gets a login link instead of the stack dump link, and
 * that a dump=stacks request returns no stack frame lines.
 */
package de.brivetor.ocrsrv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The OCR servlet's own pages: its status page and the stack traces it links there.
 */
class OcrServletTest {

	@TempDir
	static Path dir;

	@Test
	void hiddenStatusPageGivesNoStackTracesToACallerNotLoggedIn() throws Exception {
		System.setProperty("webapp.config.dir", dir.toString());
		OcrServlet servlet = new OcrServlet();
		servlet.init();
		// Polls at most 100 times with 100 ms pauses, about ten seconds, while the status page
		// still reports STARTING; after that the test goes on regardless.
		for (int i = 0; i < 100 && get(servlet, "/ocr/status", null).contains("State: STARTING"); i++) {
			Thread.sleep(100);
		}
		// the setting hideStatusPage of config.properties, which the start reads in an exploded web archive only
		Field hide = OcrServlet.class.getDeclaredField("hideStatusPage");
		// setAccessible lets reflection read the field whatever its access modifier.
		hide.setAccessible(true);
		((AtomicBoolean) hide.get(servlet)).set(true);
		String status = get(servlet, "/ocr/status", null);
		// A hidden status page must link to the login page and must not offer the dump=stacks
		// link; the page text becomes the failure message.
		assertTrue(status.contains("login.jsp") && !status.contains("dump=stacks"), status);
		String answer = get(servlet, "/ocr/ocr", "stacks");
		// A tab followed by "at " starts each frame line of a printed Java stack trace, so its
		// absence shows no trace was sent.
		assertFalse(answer.contains("\tat "), answer);
		servlet.destroy();
	}

	/** A GET of the URI, with the parameter dump if not null, by a caller who is not logged in; returns the body sent. */
	private static String get(OcrServlet servlet, String uri, String dump) throws Exception {
		StringWriter body = new StringWriter();
		// The session answers only getId; every other call gets null, or FALSE or zero through
		// proxy for primitive returns.
		HttpSession session = proxy(HttpSession.class, (name, args) -> name.equals("getId") ? "s1" : null);
		HttpServletRequest request = proxy(HttpServletRequest.class, (name, args) -> switch (name) {
			case "getRequestURI" -> uri;
			case "getParameter" -> "dump".equals(args[0]) ? dump : null;
			// A dynamic proxy passes null args for getSession(), so both that call and
			// getSession(true) get the session, while getSession(false) gets null.
			case "getSession" -> args == null || (Boolean) args[0] ? session : null;
			default -> null;
		});
		HttpServletResponse response = proxy(HttpServletResponse.class, (name, args) -> {
			if (name.equals("getWriter")) {
				return new PrintWriter(body);
			}
			if (name.equals("sendError")) {
				// sendError is written into the body as the status code plus the optional message,
				// so an error answer can be searched like a page.
				body.write(args[0] + " " + (args.length > 1 ? args[1] : ""));
			}
			return null;
		});
		servlet.service(request, response);
		return body.toString();
	}

	private interface Answer {
		Object answer(String name, Object[] args);
	}

	/**
	 * Each call is routed by method name to the Answer. A null answer becomes FALSE for a boolean
	 * return and Integer 0 for another non-void primitive return, because a proxy cannot return
	 * null for a primitive type.
	 */
	private static <T> T proxy(Class<T> type, Answer answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			Object value = answer.answer(m.getName(), args);
			return value == null && m.getReturnType() == boolean.class ? Boolean.FALSE
					: value == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? 0 : value;
		}));
	}
}
