package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * receives the events of a page collection it is advised to.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IFRPagesEvents {
}
