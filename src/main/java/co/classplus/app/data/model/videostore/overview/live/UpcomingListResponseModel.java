/*
 * Wraps upcoming live classes in two layers: the response's data object holds the list, and each
 * UpcomingLiveModel gives an id, a name and a start time kept as the server's string.
 */
package co.classplus.app.data.model.videostore.overview.live;

import java.util.ArrayList;

/** One page of a course's upcoming live classes. */
public class UpcomingListResponseModel {
    private UpcomingDataModel data;

    /**
     * Named for the model it returns rather than for the field called data.
     */
    public UpcomingDataModel getUpcomingDataModel() {
        return data;
    }

    public static class UpcomingDataModel {
        private ArrayList<UpcomingLiveModel> list;

        public ArrayList<UpcomingLiveModel> getUpcomingLiveModelList() {
            return list;
        }
    }

    public static class UpcomingLiveModel {
        private int id;
        private String name;
        private String startTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
