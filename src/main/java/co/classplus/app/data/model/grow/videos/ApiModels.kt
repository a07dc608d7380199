package co.classplus.app.data.model.grow.videos

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CreateVideoTemplateResponseModel
/**
 * Like the class above, it declares no fields and so carries no data.
 */
class GrowVideoTemplateFormModel
class MyVideosTemplatesModel
