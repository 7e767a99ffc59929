/*
 * Declares an empty final class with no fields or methods.
 */
package app.rewards.yandex;

public final class EmptyStub {

}
