// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): the settings of a web application,
// read from "config.properties" in its configuration folder (system property "webapp.config.dir", else the working folder).
package de.brivetor.utils.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;

public class WebAppContextParam {

  private final Properties params = new Properties();
  private File configDir = new File(System.getProperty("webapp.config.dir", "."));

  public void loadParameter() throws IOException {
    configDir = new File(System.getProperty("webapp.config.dir", "."));
    File file = new File(configDir, "config.properties");
    params.clear();
    if (file.isFile()) {
      try (InputStream istream = Files.newInputStream(file.toPath())) {
        params.load(istream);
      }
    }
  }

  public Set<String> getInitParameterNames() {
    return params.stringPropertyNames();
  }

  public String getInitParameter(String name) {
    return params.getProperty(name);
  }

  public String getInitParameter(String name, String defaultValue) {
    return params.getProperty(name, defaultValue);
  }

  public int getIntInitParameter(String name, int defaultValue) {
    String v = params.getProperty(name);
    return v == null || v.isBlank() ? defaultValue : Integer.parseInt(v.trim());
  }

  public boolean getBooleanInitParameter(String name, boolean defaultValue) {
    String v = params.getProperty(name);
    return v == null || v.isBlank() ? defaultValue : Boolean.parseBoolean(v.trim());
  }

  /** A file in the configuration folder. */
  public File getConfigFile(String name) {
    return new File(configDir, name);
  }
}
