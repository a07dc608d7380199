/*
 * Carries a coupon mutation's outcome: either an errors list or a Redemption with its id and
 * state. It reuses CourseCouponsModel.ErrorModel, so both coupon responses report failures in the
 * same shape.
 */
package co.classplus.app.data.model.videostore.overview;

import java.util.ArrayList;

/** The redemption (or reversal) a coupon mutation made, or the server's errors. */
public class CourseCouponApplyModel {
    private ArrayList<CourseCouponsModel.ErrorModel> errors;
    private Redemption data;

    public ArrayList<CourseCouponsModel.ErrorModel> getErrors() {
        return errors;
    }

    public Redemption getData() {
        return data;
    }

    public static class Redemption {
        private String id;
        private String state;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }
    }
}
