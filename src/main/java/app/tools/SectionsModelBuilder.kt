/*
 * Fills an Epoxy controller with the tools screen: an optional highlight card, then a header and a
 * horizontal carousel of tool cards for each section. Every model takes its id from the shared
 * counter idGenerator.position, which goes up once per model, so ids follow the order in which
 * models are added.
 */
package app.tools

import app.garviria.MainActivity
import app.garviria.notif.localized
import app.garviria.tools.remotetools.RemoteTools

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_

import timber.log.Timber
import mapping.toTool
import widgets.HeaderWidgetModel_
import widgets.HighlightWidgetModel_
import widgets.ToolsWidgetModel_

class SectionsModelBuilder(
    val remoteTools: RemoteTools,
    val idGenerator: ToolsFragment,
) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        remoteTools.highlighted?.let {
            controller.add(
                HighlightWidgetModel_().apply {
                    id(idGenerator.position++.toLong())
                    highlight(
                        it to (idGenerator.activity as MainActivity),
                    )
                },
            )
        }
        // The highlight is added before this check, so it still appears when sections is null or
        // empty.
        if (remoteTools.sections.isNullOrEmpty()) return
        val webToolsMap = remoteTools.webTools
        remoteTools.sections?.forEach { section ->
            Timber.d("DEBUG $section /// $webToolsMap")
            // Items that toTool maps to null are dropped. A null tools list gives an empty
            // carousel, but the header and carousel are still added.
            val tools = section.tools?.mapNotNull { sectionItem -> sectionItem.toTool(webToolsMap) } ?: emptyList()

            controller.add(
                HeaderWidgetModel_().apply {
                    id(idGenerator.position++.toLong())
                    headerText(section.name?.localized())
                },
            )

            val toolsCarousel = CarouselModel_()
            toolsCarousel.padding(Carousel.Padding.dp(16, 8))
            toolsCarousel.id(idGenerator.position++.toLong())
            toolsCarousel.models(
                tools.map {
                    ToolsWidgetModel_().apply {
                        id(idGenerator.position++.toLong())
                        // The cast throws if the fragment's activity is not a MainActivity.
                        val toolPair = it to (idGenerator.activity as MainActivity)
                        toolPair(toolPair)
                    }
                },
            )
            controller.add(toolsCarousel)
        }
    }
}
