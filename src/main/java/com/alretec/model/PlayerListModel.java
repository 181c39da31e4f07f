/*
 * Holds one player entry as text: name, position, id and image URL, each empty until its setter
 * runs. It is Serializable, and setters store whatever they get, including null.
 */
package com.alretec.model;

import java.io.Serializable;

public class PlayerListModel implements Serializable {
    public String player_name="";
    public String player_position = "";
    /**
     * The id is a string, so any numeric comparison or ordering needs the caller to parse it
     * first.
     */
    public String player_id = "";
    public String player_image ="";


    public String get_player_name() {
        return player_name;
    }

    public void set_player_name(String name) {
        this.player_name = name;
    }

    public String get_player_position() {
        return player_position;
    }

    public void set_player_position(String pos) {
        this.player_position = pos;
    }

    public String get_player_id() {
        return player_id;
    }

    public void set_player_id(String id) {
        this.player_id = id;
    }

    public String get_player_image() {
        return player_image;
    }

    public void set_player_image(String url) {
        this.player_image = url;
    }


}
