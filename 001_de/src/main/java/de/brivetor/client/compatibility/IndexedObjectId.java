/*
 * Maps a position index to the numeric object id at that position.
 */
package de.brivetor.client.compatibility;

interface IndexedObjectId {
    int objectId(int index);
}
