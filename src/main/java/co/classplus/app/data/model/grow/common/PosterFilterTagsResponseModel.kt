/*
 * Wraps the list of poster categories shown as filter tags.
 */
package co.classplus.app.data.model.grow.common

class PosterFilterTagsResponseModel(
    var marketingFilterTags: ArrayList<MarketingFilterTag>? = null
)
