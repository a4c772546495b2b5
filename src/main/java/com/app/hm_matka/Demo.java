package com.app.hm_matka;

/**
 * Row of the starline screen's lists: a time slot (name, timeforPlay), a game type (name2), or a
 * number with its typed points (number, type) and game type (gameTYPE).
 */
public class Demo {
    private String name, name2, timeforPlay, type, number, gameTYPE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getTimeforPlay() {
        return timeforPlay;
    }

    public void setTimeforPlay(String timeforPlay) {
        this.timeforPlay = timeforPlay;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGameTYPE() {
        return gameTYPE;
    }

    public void setGameTYPE(String gameTYPE) {
        this.gameTYPE = gameTYPE;
    }
}
