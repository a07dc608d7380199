package app.client.core.ui.common.videostore.filters

/** Response and request shapes that only ApiService names; the app reads none of their fields. */
class CourseFiltersResponse
