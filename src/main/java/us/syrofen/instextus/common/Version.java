package us.syrofen.instextus.common;

/**
 * Callers inline these constants, so changing one means recompiling them.
 */
public class Version {
	public static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	// Flag for version(Free or Paid)
	public static final boolean PRO_VERSION = false;
}
