package co.classplus.app.data.model.grow.posters

/**
 * One page of posters. [toClear] is not sent by the server: the view model sets it to true when
 * the page replaces the list (a new tag or a refresh) rather than extending it.
 */
class PostersModel(
    var data: ArrayList<Poster>? = null,
    var toClear: Boolean = false
) {
    /**
     * When a field is not set, id defaults to 0 and the name and image URL default to null.
     */
    class Poster(
        var id: Int = 0,
        var name: String? = null,
        var imageUrl: String? = null
    )
}
