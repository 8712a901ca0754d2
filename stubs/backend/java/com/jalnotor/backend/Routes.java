// Replacement backend for the app's server: the contract of one app module's routes class.
package com.jalnotor.backend;

/**
 * One class per app module, listed in Backend.modules. register runs once per Backend; seed runs
 * on every start and reset, and (re)loads the module's state, e.g. from its data file.
 */
public interface Routes {

    void register(Backend b);

    default void seed(Backend b) {
    }
}
