package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.main.osx.AppleScriptException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OSXAppleScriptUtils {

  private final static Log log = LogFactory.getLog(OSXAppleScriptUtils.class);

  /**
   * Runs AppleScript from file.
   * 
   * @param path absolute path to file with script
   * @param arguments arguments (string array) to be passed (if there are none: null or empty array)
   * @return string (may be empty)
   * @throws AppleScriptException if script is missing, executing script, reading line, ...
   */
  public static String runAppleScript(File path, String[] arguments) throws AppleScriptException {
    log.debug("called");

    // check if file exists
    if (path.exists()) {
      // concat script run command with arguments (if they exist)
      String[] cmd = {"osascript", path.getAbsolutePath()};
      // toString of an array is never empty, so a non-null array, even an empty one, takes the
      // concatenation branch, which then adds nothing.
      if (arguments == null || StringUtils.isEmpty(arguments.toString())) {
        // run script without arguments
        return callAppleScript(cmd);
      } else {
        // run script with arguments
        return callAppleScript(Stream.concat(Arrays.stream(cmd), Arrays.stream(arguments)).toArray(String[]::new));
      }
    } else {
      throw new AppleScriptException("Script not found (" + OSXConversionHelper.ERROR_CODE_SCRIPT_NOT_FOUND + ")");
    }
  }

  /**
   * Runs AppleScript embedded in string.
   * 
   * @param applescript string with applescript
   * @return string (may be empty)
   * @throws AppleScriptException if script is missing, executing script, reading line, ...
   */
  public static String runAppleScript(String applescript) throws AppleScriptException {

    log.debug("called");

    if (applescript != null && !StringUtils.isEmpty(applescript)) {
      return callAppleScript(new String[] {"osascript", "-e", applescript});
    } else {
      throw new AppleScriptException("Script not found (" + OSXConversionHelper.ERROR_CODE_SCRIPT_NOT_FOUND + ")");
    }

  }

  /**
   * Helping method to make the same calls for script from file and embedded script.
   */
  private static String callAppleScript(String[] cmd) throws AppleScriptException {

    log.debug("called");

    StringBuilder errorSb = new StringBuilder();
    StringBuilder inputStreamSb = new StringBuilder();

    try {
      // run osascript command
      Process process = Runtime.getRuntime().exec(cmd);

      try (OutputStream processInput = process.getOutputStream();
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
          BufferedReader bufferedReaderStdOut = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
        // read error messages from osascript process in the background
        final IOException[] errorReadFailure = new IOException[1];
        Thread errorReader = new Thread(() -> {
          try {
            String errorLine;
            while ((errorLine = bufferedReader.readLine()) != null) {
              errorSb.append(errorLine);
            }
          } catch (IOException ex) {
            errorReadFailure[0] = ex;
          }
        });
        errorReader.start();

        // Stderr and stdout are read at the same time; any stderr text fails the call even if the
        // script produced output.
        String line;
        // read normal output from osascript process
        while ((line = bufferedReaderStdOut.readLine()) != null) {
          inputStreamSb.append(line);
        }
        try {
          errorReader.join();
        } catch (InterruptedException ie) {
          Thread.currentThread().interrupt();
          throw new IOException("Interrupted while reading AppleScript output", ie);
        }
        if (errorReadFailure[0] != null) {
          throw errorReadFailure[0];
        }

        // throw exception if there was an error
        if (!errorSb.toString().isEmpty()) {
          throw new AppleScriptException("Running AppleScript returned error:" + errorSb.toString());
        }

        // return output as string
        return inputStreamSb != null && inputStreamSb.length() > 0 ? inputStreamSb.toString() : "";
      }
    } catch (IOException e) {
      throw new AppleScriptException("Error running AppleScript:", e);
    }
  }

  /**
   * Compiles embedded AppleScript (run-only) to the passed path.
   * 
   * @param script string with applescript
   * @param path absolute path for storing compiled script
   * @throws RuntimeException in case of error
   */
  public static void compileAppleScript(String script, String path) throws RuntimeException {

    log.debug("called");

    // -x stores the script run-only, so the compiled file cannot be read back as source.
    String[] cmd = {"osacompile", "-e", script, "-x", "-o", path};

    StringBuilder errorSb = new StringBuilder();

    try {
      // run compiling command
      Process process = Runtime.getRuntime().exec(cmd);

      // read for errors
      try (OutputStream processInput = process.getOutputStream();
          BufferedReader bufferedReaderStdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
        String line;
        while ((line = bufferedReader.readLine()) != null) {
          errorSb.append(line);
        }
      }
    } catch (IOException e) {
      throw new RuntimeException("Error compiling AppleScript:", e);
    }

    // throw exception if compiler returned error
    if (!errorSb.toString().isEmpty()) {
      throw new RuntimeException("Error compiling AppleScript: " + errorSb.toString());
    }

  }

}
