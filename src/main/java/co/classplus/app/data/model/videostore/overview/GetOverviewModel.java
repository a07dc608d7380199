package co.classplus.app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

/** A course's overview for its store page, and the states a buyer can pick from. */
public class GetOverviewModel {
    /**
     * The JSON key is "data"; without this annotation the field would only be filled from a key
     * named overviewModel.
     */
    @SerializedName("data")
    private OverviewModel overviewModel;

    public OverviewModel getOverviewModel() {
        return overviewModel;
    }

    public static class OverviewModel {
        private int id;
        private String name;
        private String description;
        /**
         * Boxed: a missing price stays null rather than 0.
         */
        private Long price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public Long getPrice() {
            return price;
        }
    }

    /** The state the user chose as default for purchases. */
    public static class States {
        private String key;
        private String name;

        /**
         * Built in the app rather than read from a response, so it takes both values at
         * construction.
         */
        public States(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
