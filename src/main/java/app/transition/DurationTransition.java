/*
 * Cross-fades from the host's current image to a load result's image over a fixed duration, and
 * supplies a factory that chooses between this fade and an immediate swap. The factory's create
 * decides per result; run then builds one FadeDrawable and hands it to the host's success or
 * failure callback.
 */
package app.transition;

import app.drawable.FadeDrawable;
import app.request.LoadFailure;
import app.request.LoadResult;
import app.request.LoadSuccess;

public final class DurationTransition implements ImageTransition {
    public final TransitionHost host;

    public final LoadResult state;

    public final int durationMillis;

    public final boolean reversed;

    public DurationTransition(TransitionHost host, LoadResult state, int durationMillis, boolean reversed) {
        this.host = host;
        this.state = state;
        this.durationMillis = durationMillis;
        this.reversed = reversed;
        // Zero or negative durations are rejected here, so run never builds a fade of zero length.
        if (!(this.durationMillis > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void run() {
        // The fifth FadeDrawable argument is true for failures and for successes whose placeholder
        // was not cached; only a LoadSuccess with placeholderCached set passes false.
        FadeDrawable drawable = new FadeDrawable(host.getImage(), this.state.getImage(), this.state.getRequest().preferExactSize, this.durationMillis, !(this.state instanceof LoadSuccess) || !((LoadSuccess) this.state).placeholderCached, this.reversed);
        // A result that is neither LoadSuccess nor LoadFailure still builds the drawable but
        // reaches no host callback.
        if (this.state instanceof LoadSuccess) {
            host.onSuccess(drawable);
        } else if (this.state instanceof LoadFailure) {
            host.onFailure(drawable);
        }
    }

    public static final class DurationTransitionFactory implements ImageTransition.Factory {
        public final int durationMillis;

        public final boolean reverse;

        /**
         * Example: (0, 3) has bit 0 set, so the duration becomes 100; (250, 0) keeps 250; (0, 0)
         * throws, since the positivity check runs after the mask is applied. reverse is always
         * false.
         */
        public DurationTransitionFactory(int durationMillis, int mask) {
            // Bit 0 of the mask selects the default duration
            if ((mask & 1) != 0) {
                durationMillis = 100;
            }
            this.durationMillis = durationMillis;
            this.reverse = false;
            if (!(this.durationMillis > 0)) {
                throw new IllegalArgumentException("durationMillis must be > 0.".toString());
            }
        }

        public DurationTransitionFactory() {
            this(0, 3);
        }

        @Override
        public final ImageTransition create(TransitionHost host, LoadResult state) {
            if (!(state instanceof LoadSuccess)) {
                return new InstantTransition(host, state);
            }
            return ((LoadSuccess) state).dataSource == 1 ? new InstantTransition(host, state) : new DurationTransition(host, state, this.durationMillis, this.reverse);
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof DurationTransitionFactory)) {
                return false;
            }
            DurationTransitionFactory durationTransitionFactory = (DurationTransitionFactory) object;
            return this.durationMillis == durationTransitionFactory.durationMillis && this.reverse == durationTransitionFactory.reverse;
        }

        @Override
        public final int hashCode() {
            // Agrees with equals on both fields; the default factory hashes to 100 * 31 +
            // Boolean.hashCode(false) = 3100 + 1237 = 4337.
            return (this.durationMillis * 31) + Boolean.hashCode(this.reverse);
        }
    }
}
