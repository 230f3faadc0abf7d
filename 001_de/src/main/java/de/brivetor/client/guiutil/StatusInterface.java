/*
 * Contract for showing a status text, optionally tagged with one of the four Status values.
 */
package de.brivetor.client.guiutil;

public interface StatusInterface
{
    enum Status
    {
        NORMAL, RED, GREEN, YELLOW
    };

    void setStatus(String text);

    Status setStatus(String text, Status status);

    void setStatusAndOk(String text, Status status);
}
