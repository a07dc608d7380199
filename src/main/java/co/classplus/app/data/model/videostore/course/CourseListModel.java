/*
 * Holds a parsed course list: the outer object exposes the list, and each nested Course carries
 * only an id and a name, both read-only.
 */
package co.classplus.app.data.model.videostore.course;

import java.util.ArrayList;

/** A list of courses loaded from a URL. */
public class CourseListModel {
    private ArrayList<Course> courseList;

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    public static class Course {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
