/*
 * Checks the datamodel classes' stored-row queries against the app's database under Robolectric.
 * Two helpers save a GameBox or a DepositAndWithdrawal row with only the fields a test reads. Each
 * test then saves rows, runs a static query or delete, and asserts what comes back. The null and
 * empty checks expect the tables to hold none of a test's rows when it starts.
 */
package com.app.hm_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.hm_matka.datamodel.BazarNewsData;
import com.app.hm_matka.datamodel.DepositAndWithdrawal;
import com.app.hm_matka.datamodel.GameBazar;
import com.app.hm_matka.datamodel.GameBox;
import com.app.hm_matka.datamodel.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's stored tables, through its datamodel classes.
 */
@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

    /**
     * Saves the row at once and returns it, so a test can change a field and save the same object
     * again.
     */
    static GameBox gameBox(String pananumber, String type, String katamount) {
        GameBox gameBox = new GameBox();
        gameBox.pananumber = pananumber;
        gameBox.type = type;
        gameBox.katamount = katamount;
        gameBox.save();
        return gameBox;
    }

    static void request(String user_id) {
        DepositAndWithdrawal request = new DepositAndWithdrawal();
        request.user_id = user_id;
        request.save();
    }

    @Test
    public void savedRowsAreFoundAndSavedAgainInPlace() {
        // Both rows share pana number 1, so only the type tells them apart; getByPanaNumber
        // returns the first one saved, whose katamount is 10.
        gameBox("1", "first_game", "10");
        GameBox second = gameBox("1", "second_game", "20");
        assertEquals("20", GameBox.getByPanaNumberAndType("1", "second_game").katamount);
        assertEquals("10", GameBox.getByPanaNumber("1").katamount);

        second.katamount = "25";
        // Saving an object that is already stored updates its row: the count stays at 2 and the
        // query reads 25.
        second.save();
        assertEquals(2, GameBox.getAllGameBox().size());
        assertEquals("25", GameBox.getByType("second_game").get(0).katamount);
    }

    @Test
    public void queriesOnNothingGiveNullOrEmpty() {
        assertNull(UserDetail.getUser());
        assertNull(GameBox.getByPanaNumber("7"));
        assertTrue(GameBazar.getBazarByMarketType("OPEN").isEmpty());
    }

    @Test
    public void deletesRemoveWhatTheySay() {
        new GameBazar().save();
        new GameBazar().save();
        GameBazar.deleteBazar();
        assertTrue(GameBazar.getAllBazar().isEmpty());

        request("1");
        request("2");
        // Only user 1's request is removed; user 2's single row stays.
        DepositAndWithdrawal.deleteBydwByUserId("1");
        assertTrue(DepositAndWithdrawal.getDepositAndByUserId("1").isEmpty());
        assertEquals(1, DepositAndWithdrawal.getDepositAndByUserId("2").size());
    }

    @Test
    public void aBazarNewsRowIsFoundByItsId() {
        for (String name : new String[]{"KALYAN", "MILAN DAY"}) {
            BazarNewsData row = new BazarNewsData();
            row.name = name;
            row.save();
        }
        // Rows take ids in save order, so the second name saved is found under id 2.
        assertEquals("MILAN DAY", BazarNewsData.getBazarNameWithBazarId("2").name);
    }
}
