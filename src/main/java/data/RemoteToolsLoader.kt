package data

import app.garviria.App
import app.garviria.R
import app.garviria.tools.remotetools.RemoteTools
import com.google.gson.Gson

/** The tool catalogue of the tools tab, read from the data file that ships with the app; the defaults if it can't be read. */
object RemoteToolsLoader {
    @JvmStatic
    fun getRemoteTools(): RemoteTools = runCatching {
        App.instance.resources.openRawResource(R.raw.remote_tools).reader().use { Gson().fromJson(it, RemoteTools::class.java) }
    }.getOrNull() ?: RemoteTools()
}
