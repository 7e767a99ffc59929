/*
 * Wraps a parsed JSON object of server parameters in one public field.
 */
package adapter.factory;

import org.json.JSONObject;

public final class ServerParameters {

    public final JSONObject json;

    public ServerParameters(JSONObject json) {
        this.json = json;
    }
}
