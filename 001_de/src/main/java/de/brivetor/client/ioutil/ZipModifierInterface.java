package de.brivetor.client.ioutil;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

/**
 * Diese Interface stellt eine einfache Moeglichkeit bereit einen Modifier zu schreiben,
 * mit dem Zip-Datei-Namen und Zip-Verzeichnis-Namen angepasst werden koennen.
 *
 */
public interface ZipModifierInterface {

    /**
     * Diese Methode liefert den richtigen ZipEntry bezeichner zurück
     * Also dem Namen des Embrys/ Verzeichnis
     */
    public String getZipEntryName(File file);

    /**
     * Diese Methode erstellt die neue Datei
     *
     * @param targetDir der Zielordner
     * @param zipEntry  der ZipEntry
     * @return erstellte Datei
     * @throws IOException
     */
    public File getZipFile(File targetDir, ZipEntry zipEntry) throws IOException;
}
