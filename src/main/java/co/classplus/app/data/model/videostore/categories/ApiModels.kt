package co.classplus.app.data.model.videostore.categories

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class GetCategoriesModel
/**
 * Has no fields, so a caller learns only that the call returned.
 */
class GetCategoryResponseModel
