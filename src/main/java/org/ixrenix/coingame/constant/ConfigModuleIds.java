/*
 * Holds the remote-config module ids as int constants in a class that cannot be instantiated.
 * Being static final, each value is inlined into calling code when that code compiles, so a change
 * here only takes effect once those callers are rebuilt.
 */
package org.ixrenix.coingame.constant;

/**
 * Module ids of the coin game's remote config, one per kind of data (0 would turn a kind off).
 */
public final class ConfigModuleIds {
    public static final int SCRATCH_CARD = 2101;
    public static final int SCRATCH_PROBABILITY = 2102;
    public static final int TURNTABLE_PROBABILITY = 2103;
    public static final int WIN_INFO = 2104;
    public static final int IDIOM_DATA = 2105;
    public static final int FUNCTION_BACK = 2106;
    public static final int BACK_RED_PACKAGE = 2107;
    public static final int LOTTERY_PHONE = 2108;
    public static final int ENTER_FUNCTION_TIP = 2109;
    public static final int LOTTERY_PHONE_WIN_INFO = 2110;
    public static final int IDIOM_AID = 2111;

    private ConfigModuleIds() {
    }
}
