package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * an external dictionary the engine consults during recognition.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IExternalDictionary {
}
