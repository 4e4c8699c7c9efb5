package app.metrics

/** Text sizes of the editor's cards, in sp. */
object TextSizes {
    @JvmStatic
    fun toTextSize(sp: Int): Float = sp.toFloat()
}
