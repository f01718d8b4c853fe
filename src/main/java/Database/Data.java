/*
 * Holds one duadetails row as six text fields, filled by getDataFromTable.
 */
package Database;

public class Data {
    public String top;
    public String arabic;
    public String transliteration;
    public String translations;
    public String bottom;
    public String reference;
}
