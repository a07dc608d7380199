/*
 * Mutable course detail shapes: GetCourseDetailModel wraps CourseData, which holds one
 * CourseDetailModel, whose batches each name a tutor and resource counts. Every field but id is
 * nullable, so a reader checks each level before going deeper.
 */
package co.classplus.app.data.model.videostore.course

/** A video-store course with its batches. */
class CourseDetailModel {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var price: Long? = null
    var batches: ArrayList<CourseDetailBatchModel>? = null

    class CourseDetailBatchModel {
        var batchCode: String? = null
        var name: String? = null
        var course: String? = null
        var subject: String? = null
        var tutor: Tutor? = null
        var resources: Resources? = null
    }

    class Tutor {
        var name: String? = null
    }

    class Resources {
        /**
         * A count the payload leaves out reads as null, which is not the same as zero.
         */
        var videos: Int? = null
        var files: Int? = null
        var tests: Int? = null
    }
}

class GetCourseDetailModel {
    var courseData: CourseData? = null

    class CourseData {
        var courseDetailModel: CourseDetailModel? = null
    }
}
