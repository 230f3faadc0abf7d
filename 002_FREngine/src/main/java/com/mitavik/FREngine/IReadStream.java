package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * the engine reads image or layout data from it.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IReadStream {
}
