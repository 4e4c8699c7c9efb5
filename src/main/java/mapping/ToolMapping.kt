package mapping

import app.garviria.R
import app.garviria.tools.remotetools.TOOLS_TYPE
import app.garviria.tools.remotetools.Tool
import app.garviria.tools.remotetools.WebTools

/** A catalogue key: one of the app's own tools, or the id of a web tool; null for an unknown key. */
fun String.toTool(webTools: Map<String, WebTools>?): Tool? = when (this) {
    "removebg" -> Tool(TOOLS_TYPE.REMOVEBG, R.drawable.tool_icon, R.string.tool_remove_bg)
    "cleanup" -> Tool(TOOLS_TYPE.CLEANUP, R.drawable.tool_icon, R.string.tool_cleanup)
    "autodesign" -> Tool(TOOLS_TYPE.AUTODESIGN, R.drawable.tool_icon, R.string.tool_auto_design)
    "clip_and_drop" -> Tool(TOOLS_TYPE.CLIP_AND_DROP, R.drawable.tool_icon, R.string.tool_clip_and_drop)
    else -> webTools?.get(this)?.let { Tool(TOOLS_TYPE.WEBTOOL, R.drawable.tool_icon, webTool = it) }
}
