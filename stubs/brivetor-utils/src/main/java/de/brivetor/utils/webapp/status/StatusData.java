// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): what the status page of a web application shows.
package de.brivetor.utils.webapp.status;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class StatusData {

  public enum State {
    STARTING, RUNNING, STOPPED
  }

  private final String programName;
  private String programVersion;
  private volatile State state = State.STARTING;
  private final Errors errors = new Errors();
  private final Actions actions = new Actions();
  private final Properties properties = new Properties();

  public StatusData(String programName, String programVersion) {
    this.programName = programName;
    this.programVersion = programVersion;
  }

  public String getProgramName() {
    return programName;
  }

  public void setProgramVersion(String programVersion) {
    this.programVersion = programVersion;
  }

  public State getState() {
    return state;
  }

  public void setState(State state) {
    this.state = state;
  }

  public Errors getErrors() {
    return errors;
  }

  public Actions getActions() {
    return actions;
  }

  public Properties getProperties() {
    return properties;
  }

  public static class Action {
    public final String html;

    public Action(String html) {
      this.html = html;
    }
  }

  public static class Actions extends ArrayList<Action> {
    private static final long serialVersionUID = 1L;
  }

  public static class Errors extends ArrayList<String> {
    private static final long serialVersionUID = 1L;

    public void add(String msg, Throwable e) {
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      add(msg + "\n" + sw);
    }
  }

  /** Rows of name and value; a header row has no value. */
  public class Properties extends ArrayList<String[]> {
    private static final long serialVersionUID = 1L;

    public void addHeader(String header) {
      add(new String[] {header});
    }

    public void add(String name, Object value) {
      add(new String[] {name, String.valueOf(value)});
    }

    /** Adds the program version, and with javaDetails the Java runtime too. */
    public void addVersion(boolean javaDetails) {
      add("Program version", programVersion);
      if (javaDetails) {
        add("Java version", System.getProperty("java.version"));
      }
    }
  }
}
