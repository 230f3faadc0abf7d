package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * gives the engine access to an image file of an image source.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IFileAdapter {
}
