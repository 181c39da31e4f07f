/*
 * Holds one row of a standings table as strings: a serial number, a team, the P, W, D, L and Point
 * values, a group name and a header flag. Each field has one getter/setter pair and starts empty,
 * except headerTrue. Unlike FixtureModel, it isn't Serializable.
 */
package com.alretec.model;

public class TablesModel {
    public String serial_number ="";
    public String Team = "";
    public String P="", W="",D="",L="",Point="";
    public String Group="";
    /**
     * The header flag is the string "false", not a boolean, so callers must compare text, e.g.
     * "true".equals(getHeaderTrue()); a value such as "TRUE" won't match that test.
     */
    public String headerTrue = "false";
    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getHeaderTrue() {
        return headerTrue;
    }

    public void setHeaderTrue(String headerTrue) {
        this.headerTrue = headerTrue;
    }

    public String get_team(){
        return Team;
    }
    public void set_team(String team){
        this.Team = team;
    }
    public String get_P(){
        return P;
    }
    public void set_P(String p){
        this.P = p;
    }
    public String get_W(){
        return W;
    }
    public void set_W(String w){
        this.W = w;
    }
    public String get_D(){
        return D;
    }
    public void set_D(String d){
        this.D = d;
    }
    public String get_L(){
        return L;
    }
    public void set_L(String l){
        this.L = l;
    }
    public String get_point(){
        return Point;
    }
    public void set_point(String po){
        this.Point = po;
    }
    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        this.Group = group;
    }
}
