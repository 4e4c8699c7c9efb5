package app.garviria

import androidx.appcompat.app.AppCompatActivity

/** The help screen; its content is written with the help job. */
class HelpActivity : AppCompatActivity()
