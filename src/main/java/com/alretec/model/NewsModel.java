/*
 * Holds one news item as three strings, title, body text and image URL, each starting empty and
 * exposed through a getter/setter pair; it is Serializable so items can be written out whole.
 */
package com.alretec.model;

import java.io.Serializable;

public class NewsModel implements Serializable {
    public String news_title ="";
    public String news_detail ="";
    public String news_image = "";

    public String get_news_title() {
        return news_title;
    }

    public void set_news_title(String title) {
        this.news_title = title;
    }

    public String get_news_detail() {
        return news_detail;
    }

    public void set_news_detail(String detail) {
        this.news_detail = detail;
    }

    public String get_image() {
        return news_image;
    }

    public void set_image(String url) {
        this.news_image = url;
    }


}
