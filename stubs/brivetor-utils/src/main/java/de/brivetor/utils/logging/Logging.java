// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): logging set-up over logback and a nested diagnostic context kept in the MDC key "NDC".
package de.brivetor.utils.logging;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class Logging {

  private static final Logging instance = new Logging();

  public static Logging get() {
    return instance;
  }

  public NDC ndc() {
    return NDC.local.get();
  }

  /** Level of the root logger, e.g. "INFO". */
  public String getLevel() {
    Logger root = (Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
    return root.getEffectiveLevel().toString();
  }

  /** Configures logback from a logback XML stream. */
  public void setConfig(InputStream istream) {
    if (istream == null) {
      return;
    }
    LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
    JoranConfigurator jc = new JoranConfigurator();
    jc.setContext(context);
    context.reset();
    try {
      jc.doConfigure(istream);
    } catch (JoranException e) {
      e.printStackTrace();
    }
  }

  public static class NDC {
    private static final ThreadLocal<NDC> local = ThreadLocal.withInitial(NDC::new);
    private final Deque<String> stack = new ArrayDeque<>();

    public void push(String s) {
      stack.push(s);
      MDC.put("NDC", String.join(" ", stack.reversed()));
    }

    public String pop() {
      String s = stack.poll();
      if (stack.isEmpty()) {
        MDC.remove("NDC");
      } else {
        MDC.put("NDC", String.join(" ", stack.reversed()));
      }
      return s;
    }
  }
}
