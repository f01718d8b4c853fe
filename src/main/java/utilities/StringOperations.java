/*
 * Treats a string as a comma-separated list of items. It can convert that string to a list, remove
 * one item, append an item only if it is absent, or test whether an item is present. Each method
 * splits the string on commas, and the editing methods rejoin the items with commas and no
 * trailing separator.
 */
package utilities;

import java.util.ArrayList;
import java.util.Arrays;

public class StringOperations {
    public static ArrayList<String> getArrayListFromString(String totalString){
        ArrayList<String> arrayList = new ArrayList<>();
       String[] items;
        // Empty input returns an empty list, since splitting "" would otherwise yield one empty
        // item.
        if (totalString.length()>0){
            items =totalString.split(",");
            for (String item : items)
            {
                arrayList.add(item);
                System.out.println("item = "+ item);
            }
        }


        return arrayList;
    }
    public static String deleteAnItemFromString(String totalString,String value){
        ArrayList<String> arrayList = new ArrayList<>();
        String[] items =totalString.split(",");
        for (String item : items)
        {
            arrayList.add(item);
            System.out.println("item = "+ item);
        }
        try{
            // Only the first matching item is removed, so "a,b,a" without "a" gives "b,a".
            arrayList.remove(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (arrayList.size()>0){
            StringBuilder stringBuilder =new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                stringBuilder.append(arrayList.get(i));
                stringBuilder.append(",");
            }
            // Drops the comma appended after the last item.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
            return stringBuilder.toString();
        }else {
            // Removing the only item yields an empty string, which getArrayListFromString turns
            // back into an empty list.
            return "";
        }

    }

    public static String addAnItemIntoString(String totalString,String value){
        String[] items =totalString.split(",");
        // Matching is exact and case-sensitive, and on a match the input is returned unchanged.
        if (Arrays.asList(items).contains(value)){
            System.out.println("Already Added in favourite list");
        }else {
            StringBuilder stringBuilder =new StringBuilder(totalString);
            // No comma is added before the first item, so adding "x" to "" gives "x".
            if (stringBuilder.length()>0){
                stringBuilder.append(",");
            }
            stringBuilder.append(value);
            totalString = stringBuilder.toString();
        }

       return totalString;
    }
    public static boolean isBookmarked(String totalString,String value){
        // Split drops trailing empty items, so "a," holds only "a".
        String[] items =totalString.split(",");
        if (Arrays.asList(items).contains(value)){
            System.out.println("Bookmarked this item");
            return true;
        }else {
            return  false;
        }

    }

}
