// Stand-in for at.jta.Regor: access to the Windows registry, which this platform does not have.
package at.jta;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The root keys exist as handles; every access answers with a {@link RegistryErrorException},
 * as the real library does when no Windows registry can be reached.
 */
public class Regor {
    public static final Key HKEY_CLASSES_ROOT = new Key("HKEY_CLASSES_ROOT");
    public static final Key HKEY_CURRENT_USER = new Key("HKEY_CURRENT_USER");
    public static final Key HKEY_LOCAL_MACHINE = new Key("HKEY_LOCAL_MACHINE");

    public Regor() throws RegistryErrorException {
        throw notAvailable();
    }

    private static RegistryErrorException notAvailable() {
        return new RegistryErrorException("The Windows registry is not available on this system");
    }

    public Key openKey(Key key, String subKey) throws RegistryErrorException {
        throw notAvailable();
    }

    public Key openKey(Key key, String subKey, int access) throws RegistryErrorException {
        throw notAvailable();
    }

    public void createKey(Key key, String subKey) throws RegistryErrorException {
        throw notAvailable();
    }

    public void closeKey(Key key) throws RegistryErrorException {
        throw notAvailable();
    }

    public List<String> listKeys(Key key) throws RegistryErrorException {
        throw notAvailable();
    }

    public byte[] readValue(Key key, String valueName) throws RegistryErrorException {
        throw notAvailable();
    }

    public void saveValue(Key key, String valueName, String value) throws RegistryErrorException {
        throw notAvailable();
    }

    /**
     * Reads a registry string value: the bytes up to the first 0 byte.
     */
    public static String parseValue(byte[] value) {
        if (value == null) {
            return null;
        }
        int end = 0;
        while (end < value.length && value[end] != 0) {
            end++;
        }
        return new String(value, 0, end, StandardCharsets.ISO_8859_1);
    }
}
