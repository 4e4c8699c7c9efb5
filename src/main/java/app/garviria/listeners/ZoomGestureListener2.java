package app.garviria.listeners;

import android.view.ScaleGestureDetector;

import androidx.lifecycle.LiveData;

import app.garviria.ClipDropActivity;

public final class ZoomGestureListener2 implements ScaleGestureDetector.OnScaleGestureListener {

    public final ClipDropActivity activity;

    public ZoomGestureListener2(ClipDropActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        v.j_2 viewModel = activity.camera;
        LiveData<v.q1_2> zoomLiveData;
        if (viewModel == null) {
            zoomLiveData = null;
        } else {
            v.p_2 cameraData = viewModel.c();
            if (cameraData == null) {
                zoomLiveData = null;
            } else {
                zoomLiveData = cameraData.g();
            }
        }

        // data is null when camera, its c() result or the LiveData value is missing.
        v.q1_2 data = zoomLiveData == null ? null : zoomLiveData.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(data);

        float zoomRatio = data.a() * detector.getScaleFactor();
        v.j_2 viewModel2 = activity.camera;
        if (viewModel2 != null) {
            v.l_2 cameraController = viewModel2.a();
            if (cameraController != null) {
                cameraController.b(zoomRatio);
            }
        }
        // Returning true makes the detector measure the next scale factor from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        v.j_2 viewModel = activity.camera;
        if (viewModel != null) {
            v.l_2 cameraController = viewModel.a();
            if (cameraController != null) {
                cameraController.a();
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        v.j_2 viewModel = activity.camera;
        if (viewModel != null) {
            v.l_2 cameraController = viewModel.a();
            if (cameraController != null) {
                cameraController.a();
            }
        }
    }
}
