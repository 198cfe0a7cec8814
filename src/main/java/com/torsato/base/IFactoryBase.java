package com.torsato.base;

/**
 * The channel factory type: a channel package registers its factory with SdkManager, and the
 * channel API adapter is built over it.
 */
public interface IFactoryBase {
}
