package app.live.polls.ui

import co.classplus.app.data.model.antmedia.OptionData

// Orders options by their numeric index; options without an index come first.
class OptionIndexComparator : Comparator<OptionData> {
    /**
     * Equal indices give 0, so sortedWith keeps their incoming order.
     */
    override fun compare(a: OptionData, b: OptionData) =
        compareValues(a.index?.toInt(), b.index?.toInt())
}
