package com.mitavik.FREngine;

/**
 * Holds an out-parameter: the caller passes a Ref, the engine stores the result in it,
 * and the caller reads it after the call.
 */
public final class Ref<T>
{
    private T value;

    public Ref() {}

    public Ref(T value) { this.value = value; }

    public T get() { return this.value; }

    public void set(T value) { this.value = value; }
}
