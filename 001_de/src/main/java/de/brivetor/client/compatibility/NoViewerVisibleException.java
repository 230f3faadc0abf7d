/*
 * A checked exception with no message or fields beyond its serialization id.
 */
package de.brivetor.client.compatibility;

class NoViewerVisibleException extends Exception {

    private static final long serialVersionUID = 2580326221027297692L;
}
