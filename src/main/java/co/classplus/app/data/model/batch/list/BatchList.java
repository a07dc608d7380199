package co.classplus.app.data.model.batch.list;

/** One batch: its code, name and what it teaches; the picker marks it selected. */
public class BatchList {
    private String batchCode;
    private String name;
    private String courseName;
    private String subjectName;
    /**
     * This is a primitive int, so a count the response leaves out reads as 0 rather than null.
     */
    private int studentCount;
    private String studentName;
    /**
     * Only setIsSelected changes this flag on the client, and it starts as false.
     */
    private boolean isSelected;

    public String getBatchCode() {
        return batchCode;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    /** The selected student's name when the batch was fetched for that student, else null. */
    public String getStudentName() {
        return studentName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
