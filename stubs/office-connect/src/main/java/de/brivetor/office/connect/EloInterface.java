// Stand-in for de.brivetor.office.connect.EloInterface: what the mobile app connector asks of the client.
package de.brivetor.office.connect;

import de.brivetor.office.connect.data.ClientInfo;
import de.brivetor.office.connect.data.UploadOptions;
import java.io.File;

public interface EloInterface {
    ClientInfo getClientInfo();

    boolean ping();

    boolean registerDevice(String guid, String deviceName);

    void fileToElo(File file, UploadOptions options);

    void close();
}
