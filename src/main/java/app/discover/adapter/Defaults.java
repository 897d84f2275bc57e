/*
 * Holds one public, mutable static string that any code can reassign.
 */
package app.discover.adapter;

public class Defaults {

    public static String placeholder = "";
}
