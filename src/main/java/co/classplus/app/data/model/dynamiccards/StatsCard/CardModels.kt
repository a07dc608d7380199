package co.classplus.app.data.model.dynamiccards.StatsCard

import co.classplus.app.data.model.dynamiccards.CardResponseModel

/** Card data responses; every card answers with a title and its items. */
class StatsCardBaseResponseModel : CardResponseModel()
