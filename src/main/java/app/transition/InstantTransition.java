/*
 * Swaps the load result's image into the host at once, with no animation, and provides a stateless
 * factory that always produces this transition.
 */
package app.transition;

import app.request.LoadFailure;
import app.request.LoadResult;
import app.request.LoadSuccess;

public final class InstantTransition implements ImageTransition {
    public final TransitionHost host;

    public final LoadResult state;

    public InstantTransition(TransitionHost host, LoadResult state) {
        this.host = host;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.state instanceof LoadSuccess) {
            // Success passes the image field directly while failure goes through getImage();
            // results of any other subtype reach neither callback.
            host.onSuccess(((LoadSuccess) this.state).image);
        } else if (this.state instanceof LoadFailure) {
            host.onFailure(this.state.getImage());
        }
    }

    public static final class InstantTransitionFactory implements ImageTransition.Factory {

        @Override
        public final ImageTransition create(TransitionHost host, LoadResult state) {
            return new InstantTransition(host, state);
        }

        @Override
        public final boolean equals(Object object) {
            // The factory carries no state, so every instance equals every other and all share one
            // class-based hash.
            return object instanceof InstantTransitionFactory;
        }

        @Override
        public final int hashCode() {
            return InstantTransitionFactory.class.hashCode();
        }
    }
}
