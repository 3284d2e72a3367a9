/*
 * Sends an asynchronous GET to the Graph API /me endpoint with the current access token, asking
 * for id, names, email and picture, and delivers the response to the supplied callback.
 */
package com.calravex.app.vybe.features.shared.login.listener;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class UserRequest
{
    private static final String ME_ENDPOINT = "/me";

    public static void makeUserRequest(GraphRequest.Callback callback)
    {
        Bundle parameters = createParameters();
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(), ME_ENDPOINT, parameters, HttpMethod.GET, callback
        );
        request.executeAsync();
    }

    private static Bundle createParameters()
    {
        Bundle parameters = new Bundle();
        // These field names match the keys that GetUserCallback reads back from the response.
        parameters.putString("fields", "id, first_name, last_name, email, picture");
        return parameters;
    }
}
