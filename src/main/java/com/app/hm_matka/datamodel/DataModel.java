/*
 * Plain in-memory row for list items, not stored in a table. Each constructor fills only the
 * fields its caller passes and leaves the rest null, with icon at 0.
 */
package com.app.hm_matka.datamodel;

public class DataModel {

    public String name,time,type,costfor,comm_value,pananumber;
    public int icon;

    public DataModel(int icon,String name) {
        this.icon = icon;
        this.name = name;
    }

    public DataModel(String name) {
        this.name = name;
    }

    /**
     * Pairs a pana number with its type, so name stays null.
     */
    public DataModel(String pananumber,String type) {
        this.pananumber = pananumber;
        this.type = type;
    }

    /**
     * A game's rate: its name, costfor and comm_value; type stays null.
     */
    public DataModel(String name, String costfor, String comm_value) {
        this.costfor = costfor;
        this.name = name;
        this.comm_value = comm_value;
    }
}
