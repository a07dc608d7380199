package co.classplus.app.data.model.dynamiccards.ContentCarousel

import co.classplus.app.data.model.dynamiccards.CardResponseModel

/** Card data responses; every card answers with a title and its items. */
class ContentCarouselBaseResponseModel : CardResponseModel()
