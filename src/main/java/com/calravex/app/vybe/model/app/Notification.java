/*
 * Holds a notification in public fields. Gson maps title, type, id, link, image and content.
 * created_at and read carry no annotations, and read starts false when an instance is constructed.
 */
package com.calravex.app.vybe.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {
    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("id")
    @Expose
    public Long id;

    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("content")
    @Expose
    public String content;

    public Long created_at;

    public Boolean read = false;
}
