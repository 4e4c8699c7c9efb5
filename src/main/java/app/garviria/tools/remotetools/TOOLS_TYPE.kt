package app.garviria.tools.remotetools

/** The kinds of tool the tools tab offers; each opens its own screen, web tools a custom tab. */
enum class TOOLS_TYPE {
    REMOVEBG,
    CLEANUP,
    CLIP_AND_DROP,
    AUTODESIGN,
    WEBTOOL,
}
