/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package adapter;

public final class AdRequestMapper {
}
