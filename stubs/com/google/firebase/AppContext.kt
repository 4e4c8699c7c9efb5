// Stand-in helper: the running Application, for the stand-ins that keep files (Storage, Messaging), found without help from the app.
package com.google.firebase

import android.content.Context

internal fun appContext(): Context =
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
