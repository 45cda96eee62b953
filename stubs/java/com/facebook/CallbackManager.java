/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: the
 * manager that the SDK's callbacks are registered with. The stand-in opens no activity of its own,
 * so there is no activity result to hand on.
 */
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
