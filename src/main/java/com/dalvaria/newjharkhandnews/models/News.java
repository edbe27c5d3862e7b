/*
 * Holds one saved news item as an immutable, Serializable record of id, title, url and status; the
 * constructor takes the id, but no getter returns it.
 */
package com.dalvaria.newjharkhandnews.models;

import java.io.Serializable;

public class News implements Serializable {

    private int id;
    private String title;
    private String url;
    private String status;

    public News(int id, String title, String url, String status) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }
}
