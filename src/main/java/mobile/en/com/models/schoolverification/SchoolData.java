/*
 * Wraps the school list handed to the helpers' listeners. The list may be null, and MainActivity's
 * adapter treats that as empty.
 */
package mobile.en.com.models.schoolverification;

import java.util.List;

/**
 * The school list handed to the helpers' listeners; an error body is parsed into it too.
 */
public class SchoolData {

    private List<SchoolModel> schoolList;

    public List<SchoolModel> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolModel> schoolList) {
        this.schoolList = schoolList;
    }
}
