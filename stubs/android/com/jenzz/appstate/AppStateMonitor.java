// Stand-in for com.jenzz.appstate.AppStateMonitor (the AppState library, not served by any
// registry we can use): the app only declares a field of this type (Common.appStateMonitor).
package com.jenzz.appstate;

/** Watches whether the app is in the foreground; no members are used by the app. */
public class AppStateMonitor {

    private AppStateMonitor() {
    }
}
