/*
 * Reads and writes a T stored in an E; getError supplies a T.
 */
package de.brivetor.client.compatibility;

interface PropertyAccess<E, T> {
    T get(E obj);
    void set(T value, E obj);
    T getError();
}
