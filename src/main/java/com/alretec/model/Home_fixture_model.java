/*
 * Groups one team's most recent and upcoming match as text: for each, a date, a time and the two
 * team names. Fields follow a lastmatch_ or nextmatch_ prefix, and each getter/setter pair reads
 * or writes exactly one of them with no checks. Unlike FixtureModel, it doesn't implement
 * Serializable.
 */
package com.alretec.model;

public class Home_fixture_model {
    public String Team="";
    /**
     * The four last-match values are independent; setting one leaves the others at their prior
     * value, or empty if never set.
     */
    public String lastmatch_date="",lastmatch_time="",lastmatch_team1="",lastmatch_team2="";
    /**
     * Same four slots as the last match; unset slots stay empty strings, so a reader can't tell a
     * missing value from one set to empty.
     */
    public String nextmatch_date="",nextmatch_time="",nextmatch_team1="",nextmatch_team2="";

    public String get_team(){
        return Team;
    }
    public void set_team(String team){
        this.Team = team;
    }
    public String get_lastmatch_date(){
        return lastmatch_date;
    }
    public void set_lastmatch_date(String lastdate){
        this.lastmatch_date =lastdate;
    }
    public String get_lastmatch_time(){
        return lastmatch_time;
    }
    public void set_lastmatch_time(String lasttime){
        this.lastmatch_time = lasttime;
    }
    public String get_lastmatch_team1(){
        return lastmatch_team1;
    }
    public void set_lastmatch_team1(String lastteam1){
        this.lastmatch_team1 = lastteam1;
    }
    public String get_lastmatch_team2(){
        return lastmatch_team2;
    }
    public void set_lastmatch_team2(String lastteam2){
        this.lastmatch_team2 = lastteam2;
    }
    public String get_nextmatch_date(){
        return nextmatch_date;
    }
    public void set_nextmatch_date(String nextdate){
        this.nextmatch_date =nextdate;
    }
    public String get_nextmatch_time(){
        return nextmatch_time;
    }
    public void set_nextmatch_time(String nexttime){
        this.nextmatch_time =nexttime;
    }
    public String get_nextmatch_team1(){
        return nextmatch_team1;
    }
    public void set_nextmatch_team1(String nextteam1){
        this.nextmatch_team1 = nextteam1;
    }
    public String get_nextmatch_team2(){
        return nextmatch_team2;
    }
    public void set_nextmatch_team2(String nextteam2){
        this.nextmatch_team2 = nextteam2;
    }

}
