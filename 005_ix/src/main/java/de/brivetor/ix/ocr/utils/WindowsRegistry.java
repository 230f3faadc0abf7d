/*
 * Reads Windows registry values by running the reg query command, draining its output on a helper
 * thread, and parsing the first result line typed REG_SZ or REG_DWORD. READSTRING mode returns a
 * String, or an Integer for DWORDs, while READPATH mode returns only REG_SZ text. Any failure,
 * including a missing value or a parse error, yields null.
 */
package de.brivetor.ix.ocr.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowsRegistry {
	private static Logger log = LoggerFactory.getLogger(WindowsRegistry.class);

	private static final int READSTRING = 1;
	private static final int READPATH = 2;

	@SuppressWarnings("resource")
	private static final Object readRegistry(String keyName, String valueName, final int splitmode) {
		Object resultValue = null;
		try {
			// A null or empty value name selects the key's default value via /ve; for example, key
			// K and name Foo give reg query "K" /v Foo.
			String cmd = "reg query \"" + keyName + "\"" + (valueName == null || valueName.isEmpty() ? " /ve"
					: (" /v " + valueName));
			String output = null;
			Process process = Runtime.getRuntime().exec(cmd);

			// Reading stdout on its own thread keeps the child from blocking on a full pipe, and
			// join after waitFor makes sure all output is captured before getResult.
			StreamReader reader = new StreamReader(process.getInputStream());

			reader.start();
			process.waitFor();
			reader.join();

			output = reader.getResult();
			final List<String> lines = Stream.of(output.split("\n")).map(String::trim).collect(Collectors.toList());

			// Only the first REG_SZ or REG_DWORD line counts; other value types give null.
			String resultLine = lines.stream()
					.filter(s -> s.contains("REG_SZ") || s.contains("REG_DWORD"))
					.findFirst()
					.orElse("");

			if (resultLine.isEmpty()) {
				return null;
			}

			switch (splitmode) {
			case READSTRING: {
				String[] resultCols = resultLine.split("\\s+");
				int typeCol = IntStream.range(0, resultCols.length)
						.filter(i -> resultCols[i].contains("REG_")).findFirst()
						.orElseThrow();
				String type = resultCols[typeCol];
				// The value is everything after the type token, so spaces inside strings survive:
				// "Dir    REG_SZ    C:\a b" yields "C:\a b".
				String svalue = resultLine.substring(resultLine.indexOf(type) + type.length()).trim();
				switch (type) {
				case "REG_SZ":
				default:
					resultValue = svalue;
					break;

				case "REG_DWORD":
					// reg prints DWORDs as hex with a 0x prefix, so "0x1a" becomes 26; values
					// above 0x7fffffff fail parseInt and end as null.
					resultValue = Integer.parseInt(svalue.substring(2), 16);
					break;
				}
				break;
			}

			case READPATH: {
				int indexOf = resultLine.indexOf("REG_SZ");

				if (indexOf != -1) {
					// The offset 6 skips the length of "REG_SZ".
					resultValue = resultLine.substring(indexOf + 6).trim();
				}
				break;
			}
			}
		} catch (Exception ignored) {
		} 		
		return resultValue;
	}

	public static final Object readRegistry(final String keyName, final String valueName) {
		return readRegistry(keyName, valueName, READSTRING);
	}

	public static final Object readRegistry(String location) {
		return readRegistry(location, "");
	}

	/**
	 * Logs when the path is absent but still returns the null or empty result to the caller.
	 */
	public static final Object readPathFromRegistry(String keyName) {
		String location = (String) readRegistry(keyName, "", READPATH);
		if ((location == null) || (location.length() == 0)) {
			log.error("Cannot read path in registry location {}", keyName);
		}
		return location;
	}

	/**
	 * Copies each byte as one char, so the output is not decoded through a charset.
	 */
	static class StreamReader extends Thread {

		private InputStream is;
		private StringWriter sw = new StringWriter();

		public StreamReader(InputStream is) {
			this.is = is;
		}

		@Override
		public void run() {
			try {
				int c;
				while ((c = is.read()) != -1) {
					sw.write(c);
				}
			} catch (IOException ignored) {
			}
		}

		public String getResult() {
			return sw.toString();
		}
	}

}
