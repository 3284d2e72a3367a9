// Stand-in for facebook-core's HttpMethod (see GraphRequest): the method the app asks for.
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK's HttpMethod also has POST and DELETE.
     */
    GET
}
