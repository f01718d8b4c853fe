package com.zenralio.banglafmradio;

import Database.DatabaseHelperClass;
import Database.SuraName;

import gcm.PreferenceManager;

import java.util.ArrayList;

import utilities.StringOperations;

/**
 * Lists the bookmarked duas, whose ids Deatls keeps in the "bookmarkValue" preference; a tap opens
 * Deatls as in Catagory.
 */
public class Favorite extends Catagory {

    @Override
    ArrayList<SuraName> readDuas(DatabaseHelperClass db) {
        // The ids are one comma-separated string, such as "7,2". An empty value gives an empty
        // list.
        ArrayList<String> ids = StringOperations.getArrayListFromString(PreferenceManager.getInstance(this).getValue("bookmarkValue"));
        ArrayList<SuraName> favorites = new ArrayList<>();
        for (SuraName dua : db.getAllDuaNames()) {
            // Ids are compared as strings. Rows keep getAllDuaNames' order, not the stored order:
            // "7,2" lists 2 before 7.
            if (ids.contains(dua._id + "")) {
                favorites.add(dua);
            }
        }
        return favorites;
    }

    @Override
    String getTitleText() {
        return "Favorites";
    }
}
