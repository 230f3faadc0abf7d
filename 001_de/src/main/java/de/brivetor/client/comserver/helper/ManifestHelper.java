package de.brivetor.client.comserver.helper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManifestHelper {

  private final static Log log = LogFactory.getLog(ManifestHelper.class);

  private static final String MANIFEST_JAR_FILE = "manifest.jar";
  private static final String ENCODING = "UTF-8";
  private static final String SPACE = " ";
  private static final String NEWLINE = "\n";
  private static final int MAX_LINE_LENGTH = 72;

  /**
   * Creates a new manifest jar file
   * 
   * @param directory
   *        directory where the jar files are located in
   * @return the new manifest file
   * @throws IOException
   */
  public File createManifestJarFile(File directory) throws IOException {
    Manifest manifest = this.createManifest(directory);
    // The jar is written beside the library directory, not inside it, so later scans of that
    // directory never pick it up.
    File manifestJar = new File(directory.getParentFile(), MANIFEST_JAR_FILE);
    // The jar holds only the manifest; its Class-Path entry carries the real libraries.
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(manifestJar), manifest)) {
      jos.flush();
    }
    return manifestJar;
  }

  /**
   * Creates a manifest object with classpath for the given directory
   * 
   * @param directory
   *        directory that contains the jar files to add
   * @return
   *         manifest object
   * @throws IOException
   */
  private Manifest createManifest(File directory) throws IOException {
    ByteArrayInputStream bais = null;
    try {
      StringBuilder sb = new StringBuilder();
      sb.append("Manifest-Version: 1.0" + NEWLINE);
      sb.append("Main-Class: de.brivetor.client.main.Start" + NEWLINE);
      sb.append("Class-Path:");
      // Entries are joined with spaces as the Class-Path attribute requires.
      for (File jarFile : directory.listFiles(new JarFileFilter())) {
        sb.append(SPACE);
        sb.append(this.getRelativePath(jarFile));
      }
      // Wrapping must happen after the whole text is built, because one long Class-Path line is
      // what needs splitting.
      String content = this.breakLines(sb.toString());
      bais = new ByteArrayInputStream(content.getBytes(ENCODING));
      return new Manifest(bais);

    } finally {
      this.closeByteArrayInputStream(bais);
    }
  }

  private void closeByteArrayInputStream(ByteArrayInputStream bais) {
    log.debug("called");
    if (bais != null) {
      try {
        bais.close();
      } catch (Exception exc) {
        log.warn("Exception while closing the byte array input stream: ", exc);
      }
    }
  }

  /**
   * Gives "lib/x.jar" relative to the parent directory, which matches where the manifest jar is
   * placed.
   */
  private String getRelativePath(File file) {
    StringBuilder sb = new StringBuilder();
    sb.append(file.getParentFile().getName());
    sb.append('/');
    sb.append(file.getName());
    return sb.toString();
  }

  /**
   * Break lines that are longer than 72 characters and adds a space char as
   * first char on follow up lines
   * 
   * @param input
   *        any kind of string
   * @return
   *         string that has lines with max 72 characters. Longer lines has
   *         \n\s in it
   */
  private String breakLines(String input) {
    StringBuilder result = new StringBuilder();
    String[] lines = input.split(NEWLINE);
    for (String line : lines) {
      // Width counts characters rather than UTF-8 bytes, so non-ASCII names can push a line past
      // 72 bytes.
      for (int i = 0; i < line.length(); i += MAX_LINE_LENGTH) {
        result.append(line.substring(i, Math.min(line.length(), i + MAX_LINE_LENGTH)));
        result.append(NEWLINE);
        result.append(SPACE);
      }
      result.append(NEWLINE);
    }
    return result.toString();
  }
}
