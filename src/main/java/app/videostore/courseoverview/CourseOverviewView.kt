/*
 * Callbacks through which the presenter delivers loaded course details, a server error message and
 * purchase success.
 */
package app.videostore.courseoverview

import app.base.MessageView
import co.classplus.app.data.model.videostore.course.CourseDetailModel

interface CourseOverviewView : MessageView {

    fun showCourseDetail(courseDetailModel: CourseDetailModel?)

    fun showError(errorMessage: String?)

    fun showPurchaseSuccess()
}
