package app.garviria

import b6.d_2

/**
 * A singleton function object that builds a new d_2 on each call.
 */
object DefaultInstanceFactory : () -> d_2 {
    override fun invoke() = d_2()
}
