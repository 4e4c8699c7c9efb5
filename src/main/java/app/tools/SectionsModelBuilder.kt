package app.tools

import app.garviria.MainActivity
import app.garviria.notif.localized
import app.garviria.tools.remotetools.RemoteTools

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.f_2
import com.airbnb.epoxy.g_2

import logging.Logger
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
                    m(idGenerator.position++.toLong())
                    setHighlight(
                        it to (idGenerator.activity as MainActivity),
                    )
                },
            )
        }
        if (remoteTools.sections.isNullOrEmpty()) return
        val webToolsMap = remoteTools.webTools
        remoteTools.sections?.forEach { section ->
            Logger.instance.debug("DEBUG $section /// $webToolsMap")
            val tools = section.tools?.mapNotNull { sectionItem -> sectionItem.toTool(webToolsMap) } ?: emptyList()

            controller.add(
                HeaderWidgetModel_().apply {
                    m(idGenerator.position++.toLong())
                    setHeaderText(section.name?.localized())
                },
            )

            val toolsCarousel = g_2()
            toolsCarousel.v(f_2.b_2())
            toolsCarousel.m(idGenerator.position++.toLong())
            toolsCarousel.u(
                tools.map {
                    ToolsWidgetModel_().apply {
                        m(idGenerator.position++.toLong())
                        val toolPair = it to (idGenerator.activity as MainActivity)
                        assignedAttributes.set(0)
                        o()
                        this.toolPair = toolPair
                    }
                },
            )
            controller.add(toolsCarousel)
        }
    }
}
