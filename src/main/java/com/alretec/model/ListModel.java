/*
 * Holds one list entry of a country id, country name and image URL as text, all defaulting to
 * empty strings; it is Serializable.
 */
package com.alretec.model;

import java.io.Serializable;

public class ListModel implements Serializable {
    /**
     * No getter or setter touches id; set_country_id writes country_id instead, so id changes only
     * by direct field access.
     */
    public String id = "";
    public String country_id = "";
    public String country_name = "";
    public String image_url = "";


    public String get_country_id() {
        return country_id;
    }

    public void set_country_id(String id) {
        this.country_id = id;
    }

    public String get_country_name() {
        return country_name;
    }

    public void set_country_name(String name) {
        this.country_name = name;
    }

    public String get_image() {
        return image_url;
    }

    public void set_image(String url) {
        this.image_url = url;
    }

}
