package nativeads.adapter;

/**
 * Holds no members.
 */
public final class NativeAdConstants {
}
