/*
 * Holds one fixture as plain text: date, time, place, the two team names, a vs label, a venue and
 * map coordinates. Every field starts as an empty string rather than null, and each setter stores
 * its argument unchanged, so a null passed in is kept. Being Serializable, whole instances can be
 * written out and read back.
 */
package com.alretec.model;

import java.io.Serializable;

public class FixtureModel implements Serializable{

    public String date="";
    public String place="";
    public String time="";
    public String vs="";
    public String team1 = "", team2 = "";
    public String venue = "";
    /**
     * Coordinates are kept as text, so a caller needing a number must parse them, and the empty
     * default makes Double.parseDouble throw.
     */
    public String latitude = "";
    public String longitude ="";

    public String get_date(){
        return date;
    }
    public void set_date(String d){
        this.date = d;
    }
    public String get_place(){
        return place;
    }
    public void set_place(String p){
        this.place = p;
    }
    public String get_time(){
        return time;
    }
    public void set_time(String t){
        this.time = t;
    }
    public String get_vs(){
        return vs;
    }
    public void set_vs(String v){
        this.vs = v;
    }
    public String get_team1(){
        return team1;
    }
    public void set_team1(String t1){
        this.team1 = t1;
    }
    public String get_team2(){
        return team2;
    }
    public void set_team2(String t2){
        this.team2 = t2;
    }
    public String get_venue(){
        return venue;
    }
    public void set_venue(String ven){
        this.venue = ven;
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
