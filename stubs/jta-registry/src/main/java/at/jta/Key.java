// Stand-in for at.jta.Key: a handle of a Windows registry key.
package at.jta;

public class Key {
    private final String path;

    Key(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
