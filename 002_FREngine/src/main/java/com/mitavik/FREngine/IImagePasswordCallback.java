package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * called by the engine when an image file needs a password.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IImagePasswordCallback {
}
