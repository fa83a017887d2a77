/*
 * Data holder for a school's postal address. Any field absent from the JSON stays null, and
 * DataBindingUtils skips such fields when formatting.
 */
package mobile.en.com.models.schoolverification;

/**
 * A school's postal address, filled by Gson.
 */
public class SchoolAddress {

    private String street;
    private String city;
    private String state;
    private String zip;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }
}
