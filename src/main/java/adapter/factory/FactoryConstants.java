/*
 * Declares an empty final class with no members or behaviour.
 */
package adapter.factory;

public final class FactoryConstants {
}
