package co.classplus.app.data.model.videostore.overview;

import co.classplus.app.data.model.base.BaseResponseModel;

/** The answer to a course status change: the new status, and whether to open the publish modal. */
public class PublishUnpublishResponseModel extends BaseResponseModel {
    private PublishUnpublishModel publishUnpublishModel;
    private StatusData data;

    public PublishUnpublishModel getPublishUnpublishModel() {
        return publishUnpublishModel;
    }

    public StatusData getData() {
        return data;
    }

    public static class PublishUnpublishModel {
        /**
         * Reads false when the body omits it.
         */
        private boolean isOpenModal;

        public boolean isOpenModal() {
            return isOpenModal;
        }
    }

    public static class StatusData {
        /**
         * Boxed, so a missing status stays null.
         */
        private Integer status;

        public Integer getStatus() {
            return status;
        }
    }
}
