/*
 * Catches a System.exit call made while a Runnable runs, by installing a temporary
 * SecurityManager, and returns the status that was requested.
 */
package com.ixnetix.master;

import java.security.Permission;

/** Runs a user action that ends the process with System.exit and returns the exit status instead of exiting. */
public final class ExitTrap {
    private static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    private ExitTrap() {
    }

    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // Every permission check passes, so only an exit is stopped; checkExit throws Exited,
        // which unwinds out of action.run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exited(status);
            }
        });
        try {
            action.run();
        } catch (Exited e) {
            return e.status;
        } finally {
            // The previous manager is restored on every path, including an exit or any other
            // exception.
            System.setSecurityManager(old);
        }
        throw new AssertionError("the app did not exit");
    }
}
