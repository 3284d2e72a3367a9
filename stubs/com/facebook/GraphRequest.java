// Stand-in for facebook-core's GraphRequest: the Graph API is Facebook's server, which cannot be had here.
// "/me" answers from the signed-in device account (see login.widget.LoginButton): its e-mail, an id derived
// from it, and the fields a device account has not (names, picture) empty. Any other request, or one
// without a token, answers with no body. The callback runs later on the main thread, as the SDK's does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        // Parameters and method are ignored here; the Graph API answers only with the fields asked
        // for.
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private JSONObject answer() {
        if (accessToken == null || !"/me".equals(graphPath)) return null;
        try {
            return new JSONObject()
                    .put("id", String.valueOf(accessToken.email.toLowerCase().hashCode() & 0x7fffffffL))
                    .put("email", accessToken.email)
                    .put("first_name", "")
                    .put("last_name", "")
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
