package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * the engine writes exported documents to it.
 * The engine calls it from native code; no Java code calls it.
 */
public interface IFileWriter {
}
