/*
 * Holds the play button and video view of a video layout, each assigned once by the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.material.button.MaterialButton;

public final class VideoBinding {
    public final MaterialButton playButton;

    public final VideoView videoView;

    public VideoBinding(final FrameLayout rootView, final MaterialButton playButton, final VideoView videoView) {
        this.playButton = playButton;
        this.videoView = videoView;
    }
}
