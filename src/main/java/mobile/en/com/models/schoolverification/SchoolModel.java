/*
 * One school's fields as read from JSON: missing strings stay null and mandatory defaults to
 * false. Rows show websiteName as the title and schoolAddress as the address line, and mandatory
 * decides whether the nbtest checkbox is enabled.
 */
package mobile.en.com.models.schoolverification;

/**
 * One school as the server sends it. Gson fills the fields by name.
 */
public class SchoolModel {

    private String uniqueID;
    private String websiteName;
    private boolean mandatory;
    private SchoolAddress schoolAddress;

    public String getUniqueID() {
        return uniqueID;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public SchoolAddress getSchoolAddress() {
        return schoolAddress;
    }
}
