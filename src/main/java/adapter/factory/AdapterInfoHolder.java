/*
 * Holds one AdapterInfoProvider instance, created when the holder is constructed.
 */
package adapter.factory;

public final class AdapterInfoHolder {

    public final AdapterInfoProvider infoProvider = new AdapterInfoProvider();

}
