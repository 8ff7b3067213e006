/*
 * Holds a shared default flag value, false.
 */
package io.tallatix.app;

public final class Defaults {

    public static final Boolean DEFAULT_FLAG = false;

}
