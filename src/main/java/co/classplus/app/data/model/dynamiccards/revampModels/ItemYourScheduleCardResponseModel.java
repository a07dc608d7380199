package co.classplus.app.data.model.dynamiccards.revampModels;

import java.util.ArrayList;

/** The user's schedule; responseStatus is 0 when it loaded and 1 when the call failed. */
public class ItemYourScheduleCardResponseModel {
    private ArrayList<String> data;
    /**
     * This is a primitive int, so it reads 0 (loaded) until setResponseStatus records 1 for a
     * failed call.
     */
    private int responseStatus;

    public ArrayList<String> getData() {
        return data;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
