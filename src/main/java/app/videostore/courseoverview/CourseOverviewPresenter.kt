/*
 * Presenter operations for a course screen: reading the course count, buying a course, and loading
 * its details.
 */
package app.videostore.courseoverview

import app.base.MessageView
import app.base.MvpPresenter

interface CourseOverviewPresenter<V : MessageView> : MvpPresenter<V> {

    fun getCourseCount(): Int

    fun purchaseCourse(courseId: Int, razorpayTransactionId: String, totalAmount: Long)

    fun fetchCourseDetail(courseId: Int)

}
