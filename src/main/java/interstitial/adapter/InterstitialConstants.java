package interstitial.adapter;

/**
 * Holds no members.
 */
public final class InterstitialConstants {
}
