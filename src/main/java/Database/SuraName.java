/*
 * Holds one duanames row, its _id and DuaName, built by getAllDuaNames and getAllByCat.
 */
package Database;

public class SuraName {
    public String DuaName;
    public int _id;
}
