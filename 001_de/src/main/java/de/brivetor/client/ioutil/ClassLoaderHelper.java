package de.brivetor.client.ioutil;

import de.brivetor.client.main.Start;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClassLoaderHelper {
  private static Log log = LogFactory.getLog(ClassLoaderHelper.class);
  
  /**
   * Load the given JAR file into the running JVM. This is a hack
   * and may not work in future Java versions.
   * 
   * @param jarFile the jar
   */
  public static void loadJar(File jarFile) {
      // Throws ClassCastException when the context class loader is not a URLClassLoader.
      loadJar((URLClassLoader)Thread.currentThread().getContextClassLoader(), jarFile);
  }
 
  /**
   * Load the given JAR file into the running JVM. This is a hack
   * and may not work in future Java versions.
   * 
   * @param loader the JAR class loder attached to the JVM
   * @param jarFile the jar
   */
  public static void loadJar(URLClassLoader loader, File jarFile) {
    try {
        // Calls the protected addURL through reflection; any failure is only logged and the jar
        // stays unloaded.
        Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
        method.setAccessible(true);
        method.invoke(loader, jarFile.toURI().toURL());
    } catch (Exception exc) {
      log.warn("jar not loaded: ", exc);
    }
  }
  
  /**
   * Get the class loader for the using class.
   * TODO check local classloader from context object?
   *
   * @param contextClass class outside of classloader area (global or other plugin)
   */
  public static ClassLoader getClassLoader(Class<?> contextClass) {
    // Order of preference: context loader, then the loader of contextClass, then the system
    // loader.
    ClassLoader parentCL = Thread.currentThread().getContextClassLoader();
    if (parentCL == null) {
      parentCL = contextClass.getClassLoader();
      if (parentCL == null) {
        parentCL = ClassLoader.getSystemClassLoader(); 
      }
    }
    return parentCL;
  }
  
  /**
   * Get the directory of the main JAR file. This should be then accessed
   * way paths are actually paths.
   * 
   * @return directory of EloClient.jar, might be empty on failure.
   */
  public static String getMainJarDirectory() {
    final CodeSource codeSource = Start.class.getProtectionDomain().getCodeSource();
    String ressourcePath = null;
    try {
      String path = new File(codeSource.getLocation().toURI().getPath()).getAbsolutePath();
      ressourcePath = path;
    } catch (Exception e) {
      log.debug("can't read jar path", e);
    }
    
    String decodedPath = null;

    if (EloLookAndFeel.isWindows()) {

      // If reading the code source failed, ressourcePath is null and this throws
      // NullPointerException.
      if (!ressourcePath.endsWith(".jar")) {

        // When not started from a jar, a PATH entry whose name contains "ELO Java Client" and
        // which holds EloClient.jar is used first, then the two default install folders.
        String env_path = System.getenv("path");
        String[] env_pathElements = env_path.split(";");
        for (int i = 0; i < env_pathElements.length; i++) {
          if ((env_pathElements[i].contains("ELO Java Client")) 
              && new File(env_pathElements[i]).isDirectory() && new File(env_pathElements[i], "EloClient.jar").isFile()) {
            decodedPath = env_pathElements[i];
            break;
          }
        }

        if (decodedPath == null) {
          File x86default = new File("C:\\Program Files (x86)\\ELO Java Client");
          File x64default = new File("C:\\Program Files\\ELO Java Client");
          if ((x86default.isDirectory()) && new File(x86default, "EloClient.jar").isFile()) {
            decodedPath = x86default.getAbsolutePath();
          } else if ((x64default.isDirectory()) && new File(x64default, "EloClient.jar").isFile()) {
            decodedPath = x64default.getAbsolutePath();
          }
        }
      } else {
        decodedPath = FileUtil.getPath(ressourcePath);
      }
      
      if (decodedPath == null) {
        log.warn("no Java Client dir found");
        return "";
      }
      
      // fix path
      if (decodedPath.endsWith(File.separator)) {
        decodedPath = decodedPath.substring(0, decodedPath.length() - 1);
      }
      
      if (decodedPath.endsWith(File.separator + "bin")) {
        // Strips the trailing "\bin"; four characters are the separator plus "bin".
        decodedPath = decodedPath.substring(0, decodedPath.length() - 4);
      } 

    }
    // On non-Windows systems nothing is computed and null is returned.
    log.info(decodedPath);
    return decodedPath;   
  }
  
  /**
   * Get the build version from the JAR manifest
   * 
   * @return version
   */
  public static String getClientVersion() {
    try {
      // construct the class data location as a URL
      String classPath = Start.class.getResource(Start.class.getSimpleName() + ".class").toString();
      if (!classPath.startsWith("jar")) {
        // the Start class is not from a JAR
        log.debug("Class not from JAR");
        // The same fixed version is returned when not running from a jar and on any read error.
        return "23.06.001";
      }
      // Keeps the jar URL up to and including "!" and appends the manifest path inside the jar.
      String manifestPath = classPath.substring(0, classPath.lastIndexOf("!") + 1) + "/META-INF/MANIFEST.MF";
      
      Manifest manifest;
      try (InputStream in = new URI(manifestPath).toURL().openStream()) {
        manifest = new Manifest(in);
      }
      Attributes attr = manifest.getMainAttributes();
  
      String versionString = attr.getValue("Implementation-Version");
      // May be null when the manifest has no Implementation-Version.
      return versionString;
    } catch (Exception e) {
      log.info("can't read build version from manifest", e);
      return "23.06.001";
    }
  }


  /**
   * Get the build date from the JAR manifest
   * 
   * @return build date, empty if not available
   */
  public static String getBuildDate() {
    try {
      // construct the class data location as a URL
      String classPath = Start.class.getResource(Start.class.getSimpleName() + ".class").toString();
      if (!classPath.startsWith("jar")) {
        // the Start class is not from a JAR
        return "";
      }
      String manifestPath = classPath.substring(0, classPath.lastIndexOf("!") + 1) + "/META-INF/MANIFEST.MF";
      
      Manifest manifest;
      try (InputStream in = new URI(manifestPath).toURL().openStream()) {
        manifest = new Manifest(in);
      }
      Attributes attr = manifest.getMainAttributes();
  
      String buildDateString = attr.getValue("Build-Date");
      return buildDateString;
      
    } catch (Exception e) {
      log.info("can't read build date from manifest", e);
      return "";
    }
  }
  
}
