/*
 * Reads the string under the key "parameter" from the mediation extras and parses it as JSON into
 * ServerParameters.
 */
package adapter.factory;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerParametersParser {

    public ServerParameters parseServerParameters(Bundle mediationExtras) throws JSONException {
        final String serverParameterString = mediationExtras.getString("parameter");
        // A missing key raises JSONException, the same type that malformed JSON throws, so one
        // catch covers both cases.
        if (serverParameterString != null) {
            final JSONObject json = new JSONObject(serverParameterString);
            return new ServerParameters(json);
        } else {
            throw new JSONException("Server parameter must be not null");
        }
    }

}
