/*
 * Turns a Graph API user response into a SocialAccountUser and passes it to an IGetUserResponse
 * listener. The GraphRequest.Callback built in the constructor is exposed through getCallback, so
 * it can be handed to a request such as UserRequest.makeUserRequest.
 */
package com.calravex.app.vybe.features.shared.login.listener;

import android.net.Uri;

import com.calravex.app.vybe.features.shared.login.model.SocialAccountUser;
import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCallback
{
    private final IGetUserResponse mGetUserResponse;
    private final GraphRequest.Callback mCallback;

    public GetUserCallback(IGetUserResponse getUserResponse)
    {
        mGetUserResponse = getUserResponse;
        mCallback = response ->
        {
            SocialAccountUser user = null;
            try
            {
                JSONObject object = response.getJSONObject();
                // If the response has no JSON body, the callback returns here and the listener is
                // never called.
                if (object == null) return;
                user = jsonToUser(object);
            } catch (JSONException e)
            {
            }
            // user is still null here if any required field was missing or had the wrong type,
            // because jsonToUser then throws JSONException.
            mGetUserResponse.onCompleted(user);
        };
    }

    private SocialAccountUser jsonToUser(JSONObject object) throws JSONException
    {


        String image_url = object.getJSONObject("picture").getJSONObject("data").getString("url");
        Uri photoUri = Uri.parse(image_url);
        final String firstName = object.getString("first_name");
        final String lastName = object.getString("last_name");
        final String uid = object.getString("id");
        // Email is the only optional field; id, first_name, last_name and picture.data.url must
        // all be present.
        final String email = object.has("email") ? object.getString("email") : null;

        return new SocialAccountUser(uid, firstName, lastName, email, null, photoUri);
    }

    public GraphRequest.Callback getCallback() { return mCallback; }

    public interface IGetUserResponse
    {
        void onCompleted(SocialAccountUser user);
    }
}
