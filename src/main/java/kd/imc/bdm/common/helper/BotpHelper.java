package kd.imc.bdm.common.helper;

public class BotpHelper {

    /** The setting imc.botp.forceGoodsMatch, a JVM system property; false when unset. */
    public static boolean isForceGoodsMatch() {
        return Boolean.getBoolean("imc.botp.forceGoodsMatch");
    }
}
