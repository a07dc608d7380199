package co.classplus.app.data.model.dynamiccards.courseIn

/** Sub-categories offered on a card for the user to choose. */
class SubCategoryModel {
    /**
     * These are Int fields, not Booleans, and they are null when the server leaves them out.
     */
    var addCategory: Int? = null
    var addSubCategory: Int? = null
    var editScreenName: String? = null
    var subCategoryList: ArrayList<SubCategory>? = null

    class SubCategory {
        var id: Int? = null
        var parentId: Int? = null
        var name: String? = null
    }
}
