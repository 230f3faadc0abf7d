/*
 * Joins the jar files of a directory with the platform path separator. If the result exceeds 1024
 * characters, it writes a manifest jar through ManifestHelper and returns that jar's absolute path
 * instead.
 */
package de.brivetor.client.comserver.helper;

import java.io.File;
import java.io.IOException;

public class ClassPathHelper {

  private static final String PATH_SEPARATOR = System.getProperty("path.separator");
  private static final int UPPER_BOUND_FOR_CLASSPATH = 1024;

  public String createClassPath(File libDir) {
    String classPath = this.flatten(libDir.listFiles(new JarFileFilter()));
    if (this.isTooLong(classPath)) {
      classPath = this.createManifestJarFile(libDir);
    }
    return classPath;
  }

  private String createManifestJarFile(File directory) {
    try {
      return new ManifestHelper().createManifestJarFile(directory).getAbsolutePath();
    } catch (IOException e) {
      // A failed write gives an empty class path rather than an exception.
      return "";
    }
  }

  private boolean isTooLong(String classPath) {
    // Counts characters: a string of 1024 is kept, one of 1025 is replaced.
    return classPath.length() > UPPER_BOUND_FOR_CLASSPATH;
  }

  private String flatten(File[] files) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < files.length; i++) {
      if (i > 0) {
        sb.append(PATH_SEPARATOR);
      }
      sb.append(files[i]);
    }
    return sb.toString();
  }
}
