package com.mitavik.FREngine;

/**
 * Interface to be implemented in user application and its reference to be passed to the engine:
 * notified about network connection errors during licensing server operations.
 * The engine calls it from native code; no Java code calls it.
 */
public interface ILicensingConnectionRecoveryCallback {
}
