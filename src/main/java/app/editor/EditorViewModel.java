/*
 * Holds the editor state shared by the editor tab fragments as LiveData fields that they write and
 * observe. EditorPanel names which tab is active and EditorTool which tool within a tab is
 * selected. The tab observers reset their boxes on a panel change and check a box when their own
 * tool arrives. Transform pairs a float with a fromUser flag, and its equality, hash and text form
 * cover both fields.
 */
package app.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import templates.ImageSettings;

import kotlin.jvm.internal.Intrinsics;

public final class EditorViewModel extends ViewModel {
    public final MutableLiveData<Boolean> imageToggleVisible = new MutableLiveData<>();
    public final MutableLiveData<Integer> backgroundColor = new MutableLiveData<>();
    public final MutableLiveData<Boolean> watermarkVisible = new MutableLiveData<>();
    public final MutableLiveData<EditorTool> toolSelection = new MutableLiveData<>();
    /**
     * backgroundTab is the only field with a starting value, IMAGE; every other field holds null
     * until first set. An observer registered here therefore fires as soon as it becomes active.
     */
    public final MutableLiveData<EditorPanel> backgroundTab = new MutableLiveData<>(EditorPanel.IMAGE);
    public final MutableLiveData<Transform> imageOpacity = new MutableLiveData<>();
    public final MutableLiveData<Transform> imageRotation = new MutableLiveData<>();
    public final MutableLiveData<ImageSettings> imageSettings = new MutableLiveData<>();
    public final MutableLiveData<Transform> imageScale = new MutableLiveData<>();

    public enum EditorPanel {
        WATERMARK,
        BACKGROUND,
        IMAGE,
        IMAGE_TOGGLE
    }

    public enum EditorTool {
        GALLERY,
        IMAGE_TRANSFORM,
        IMAGE_OPACITY,
        IMAGE_SHADOW,
        SIZE,
        BACKGROUND_COLOR,
        WATERMARK
    }

    public static final class Transform {
        public final boolean fromUser;
        public final float value;

        public Transform(float value, boolean fromUser) {
            this.value = value;
            this.fromUser = fromUser;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Transform)) {
                return false;
            }
            Transform transform = (Transform) other;
            // Comparing through Float.valueOf uses Float.equals, so NaN matches NaN and 0.0f does
            // not match -0.0f, unlike ==.
            if (!Intrinsics.areEqual(Float.valueOf(this.value), Float.valueOf(transform.value))) {
                return false;
            }
            return this.fromUser == transform.fromUser;
        }

        @Override
        public final int hashCode() {
            // For example, Transform(1.0f, true) hashes to Float.hashCode(1.0f) * 31 + 1, and the
            // same value with fromUser false hashes one lower.
            int valueHash = Float.hashCode(this.value) * 31;
            boolean fromUser = this.fromUser;
            int fromUserHash = fromUser ? 1 : 0;
            return valueHash + fromUserHash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Transform(value=");
            builder.append(this.value);
            builder.append(", fromUser=");
            builder.append(this.fromUser);
            builder.append(')');
            return builder.toString();
        }
    }

    /**
     * LiveData.setValue must be called on the main thread and runs active observers before
     * returning, so the tab checkboxes are updated by the time this call ends.
     */
    public final void setTool(EditorTool tool) {
        this.toolSelection.setValue(tool);
    }

    public final void setBackgroundTab(EditorPanel panel) {
        this.backgroundTab.setValue(panel);
    }

    /**
     * Delegates to setBackgroundTab, so both methods write the same backgroundTab LiveData.
     */
    public final void setPanel(EditorPanel panel) {
        setBackgroundTab(panel);
    }
}
