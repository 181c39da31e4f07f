/*
 * Holds a finished match's date, two team names and two scores, all as strings defaulting to
 * empty; it is Serializable and each accessor maps to exactly one field.
 */
package com.alretec.model;

import java.io.Serializable;

public class Result_model implements Serializable {
    public String matchdate="",team1name="",team2name="",team1score="",team2score="";

    public String get_matchdate() {
        return matchdate;
    }

    public void set_matchdate(String date) {
        this.matchdate = date;
    }

    public String get_team1name() {
        return team1name;
    }

    public void set_team1name(String team1) {
        this.team1name = team1;
    }

    public String get_team2name() {
        return team2name;
    }

    public void set_team2name(String team2) {
        this.team2name = team2;
    }

    /**
     * Scores are text, so String comparison orders "10" before "9"; parse them before any numeric
     * comparison.
     */
    public String get_team1score() {
        return team1score;
    }

    public void set_team1score(String team1score) {
        this.team1score = team1score;
    }

    public String get_team2score() {
        return team2score;
    }

    public void set_team2score(String team2score) {
        this.team2score = team2score;
    }
}
