/*
 * Declares an empty final class with no members or behaviour.
 */
package banner.adapter;

public final class BannerConstants {
}
