package co.classplus.app.data.model.homework

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class AssignmentDetailModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class AssignmentStudentDetailModel
class AssignmentStudentModel
class CreateHomeworkResponseModel
class HomeworkListModel
