// Stand-in for de.brivetor.office.connect.data.UploadOptions: where a file sent from a mobile device goes.
package de.brivetor.office.connect.data;

public class UploadOptions {
    public enum Target {
        INBOX, CURRENT_FOLDER
    }

    private String deviceGuid;
    private Target target = Target.INBOX;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public Target getTarget() {
        return target;
    }
}
