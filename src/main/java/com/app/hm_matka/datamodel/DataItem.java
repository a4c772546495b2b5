/*
 * Plain holder for a pana number, its type and a kata amount, with no persistence.
 */
package com.app.hm_matka.datamodel;

public class DataItem {
    public String pananumber;
    public String type;
    public String kata_amount;
}
