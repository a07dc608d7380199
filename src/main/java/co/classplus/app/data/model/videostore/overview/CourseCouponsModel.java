/*
 * Reads a course's coupons from the graph endpoint: data holds the coupon list with the course
 * price, discount, redemption id and total count, while errors holds failures as ErrorModel, which
 * CourseCouponApplyModel also uses. Price, discount and each coupon amount are boxed Longs, so a
 * missing value reads as null rather than zero.
 */
package co.classplus.app.data.model.videostore.overview;

import java.util.ArrayList;

/**
 * Coupons for a course from the graph endpoint; on failure it carries the server's errors instead
 * of data.
 */
public class CourseCouponsModel {
    private ArrayList<ErrorModel> errors;
    private CouponsData data;

    public ArrayList<ErrorModel> getErrors() {
        return errors;
    }

    public CouponsData getData() {
        return data;
    }

    public static class CouponsData {
        private ArrayList<Coupon> couponsList;
        private Long price;
        private Long discount;
        private String redeemId;
        /**
         * A primitive, unlike the fields above it, so a missing count reads as 0 rather than null.
         */
        private int totalCount;

        public ArrayList<Coupon> getCouponsList() {
            return couponsList;
        }

        public Long getPrice() {
            return price;
        }

        public Long getDiscount() {
            return discount;
        }

        public String getRedeemId() {
            return redeemId;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class Coupon {
        private String id;
        private String code;
        private String name;
        private Long amount;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Long getAmount() {
            return amount;
        }
    }

    /** One error the graph endpoint reported. */
    public static class ErrorModel {
        private String message;

        /**
         * The only way to set message, since there is no setter; an ErrorModel keeps the text it
         * was built with.
         */
        public ErrorModel(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the same field as getMessage under a second name.
         */
        public String message() {
            return getMessage();
        }
    }
}
