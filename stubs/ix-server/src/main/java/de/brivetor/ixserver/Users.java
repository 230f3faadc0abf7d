// Stand-in for the document server: the users file (name=password[,admin]) it reads at start.
package de.brivetor.ixserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The users of the settings file: each line {@code name=password} or {@code name=password,admin}. */
public class Users {

	public record Entry(String name, String password, boolean admin) {
	}

	private final List<Entry> entries = new ArrayList<>();

	public List<Entry> entries() {
		return entries;
	}

	/** Reads the file, or the users.properties shipped with the server if {@code file} is null. */
	public static Users load(String file) throws IOException {
		Properties p = new Properties();
		try (InputStream in = file != null ? new FileInputStream(file)
				: Users.class.getResourceAsStream("users.properties")) {
			if (in == null) {
				throw new IOException("users.properties missing");
			}
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Users u = new Users();
		for (String name : p.stringPropertyNames().stream().sorted().toList()) {
			String v = p.getProperty(name);
			int comma = v.lastIndexOf(',');
			boolean admin = comma >= 0 && v.substring(comma + 1).trim().equalsIgnoreCase("admin");
			u.entries.add(new Entry(name, admin ? v.substring(0, comma) : v, admin));
		}
		return u;
	}
}
