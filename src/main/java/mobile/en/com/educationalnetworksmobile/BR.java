/*
 * Holds the id that rows pass to setVariable to bind their school.
 */
package mobile.en.com.educationalnetworksmobile;

/**
 * The binding ids of the layouts' variables, as the data-binding compiler names them.
 */
public class BR {
    public static final int school = 27;
}
