package app.garviria.notif

import androidx.appcompat.app.AppCompatActivity

/** The notifications screen; its content is written with the notifications job. */
class NotifActivity : AppCompatActivity()
