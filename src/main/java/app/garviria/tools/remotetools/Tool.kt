/*
 * Local tool descriptor: a TOOLS_TYPE, two Int resource values that default to 0, and an optional
 * web tool.
 */
package app.garviria.tools.remotetools

data class Tool(
    val toolsType: TOOLS_TYPE,
    val imageRes : Int = 0,
    val titleRes: Int = 0,
    val webTool: WebTools? = null,
)
