/*
 * Firestore snapshot listener shared by several screens, where kind decides both what target is
 * cast to and what is done. Kinds 0 and 1 scan every document in the snapshot for a "completed"
 * field equal to Boolean true. Each such document logs an analytics event and switches the owning
 * activity's camera screen to its finished state. Kind 2 forwards the snapshot and error to
 * NotifActivity.handleSnapshot with an adapter, and any other kind runs target as a Runnable and
 * ignores the event's contents.
 */
package app.garviria.listeners;

import app.garviria.ClipDropActivity;
import app.garviria.RemoveBgActivity;
import app.garviria.notif.NotifActivity;
import app.garviria.notif.NotifAdapter;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import app.ui.binding.CameraScreenBinding;

import analytics.Analytics;

import java.util.Iterator;
import java.util.Map;

public final class FirestoreSnapshotListener implements EventListener {
    /**
     * Pairs with target: 0 needs a ClipDropActivity, 1 a RemoveBgActivity, 2 a NotifAdapter and
     * anything else a Runnable. A mismatch only fails, with ClassCastException, when the first
     * event arrives.
     */
    public final int kind;
    public final Object target;

    public FirestoreSnapshotListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        // Shared by branches 0 and 1. It is assigned inside the null checks, so a null snapshot or
        // a null document list leaves the screen untouched.
        Iterable documents;
        int i = this.kind;
        if (i == 0) {
            ClipDropActivity clipDropActivity = (ClipDropActivity) this.target;
            QuerySnapshot querySnapshot = (QuerySnapshot) obj;
            int i2 = ClipDropActivity.ID;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clipDropActivity, "this$0");
            // The error argument is not read in this branch. A null snapshot simply ends the event
            // with no UI change.
            if (querySnapshot != null && (documents = querySnapshot.getDocuments()) != null) {
                Iterator it = documents.iterator();
                while (it.hasNext()) {
                    DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                    Map data = documentSnapshot != null ? documentSnapshot.getData() : null;
                    Object completed = data != null ? data.get("completed") : null;
                    // Only a real Boolean TRUE counts. A missing field, the string "true" or any
                    // other type maps to null and fails areEqual. The loop does not stop at a
                    // match, so two completed documents log the event and update the views twice.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(completed instanceof Boolean ? (Boolean) completed : null, Boolean.TRUE)) {
                        Analytics.holder.get().logEvent("clip_drop_completed");
                        // The flag and the analytics event are set before viewBinding is read, so
                        // they still take effect if the binding turns out to be uninitialized.
                        clipDropActivity.completed = true;
                        CameraScreenBinding cameraScreenBinding = clipDropActivity.viewBinding;
                        // viewBinding is a lateinit property. Reading it before the activity has
                        // set it throws UninitializedPropertyAccessException instead of a plain
                        // NullPointerException.
                        if (cameraScreenBinding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        cameraScreenBinding.statusText.setText("Drop completed");
                        CameraScreenBinding cameraScreenBinding2 = clipDropActivity.viewBinding;
                        if (cameraScreenBinding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        // 8 is View.GONE and 0 is View.VISIBLE: the spinner is hidden, the done
                        // marker is shown and the barcode area is hidden.
                        cameraScreenBinding2.loading.setVisibility(8);
                        CameraScreenBinding cameraScreenBinding3 = clipDropActivity.viewBinding;
                        if (cameraScreenBinding3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        cameraScreenBinding3.done.setVisibility(0);
                        CameraScreenBinding cameraScreenBinding4 = clipDropActivity.viewBinding;
                        if (cameraScreenBinding4 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                            throw null;
                        }
                        cameraScreenBinding4.bareCodeLayout.setVisibility(8);
                    }
                }
            }
            return;
        }
        if (i != 1) {
            if (i != 2) {
                // Kinds other than 0, 1 and 2 run the Runnable.
                ((Runnable) this.target).run();
                return;
            } else {
                // The error is passed along untouched, so handleSnapshot alone deals with null
                // snapshots and failed listens for notifications.
                NotifActivity.handleSnapshot((NotifAdapter) this.target, (QuerySnapshot) obj, firebaseFirestoreException);
                return;
            }
        }
        // Kind 1 repeats kind 0 for RemoveBgActivity, with the same "completed" test, the same
        // event name and the same view changes. The difference is that it records completion by
        // setting isProcessing to true.
        RemoveBgActivity removeBgActivity = (RemoveBgActivity) this.target;
        QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
        int i3 = RemoveBgActivity.DEFAULT_MODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(removeBgActivity, "this$0");
        if (querySnapshot2 != null && (documents = querySnapshot2.getDocuments()) != null) {
            Iterator it2 = documents.iterator();
            while (it2.hasNext()) {
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) it2.next();
                Map data2 = documentSnapshot2 != null ? documentSnapshot2.getData() : null;
                Object completed2 = data2 != null ? data2.get("completed") : null;
                if (kotlin.jvm.internal.Intrinsics.areEqual(completed2 instanceof Boolean ? (Boolean) completed2 : null, Boolean.TRUE)) {
                    Analytics.holder.get().logEvent("clip_drop_completed");
                    removeBgActivity.isProcessing = true;
                    CameraScreenBinding cameraScreenBinding5 = removeBgActivity.viewBinding;
                    if (cameraScreenBinding5 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    cameraScreenBinding5.statusText.setText("Drop completed");
                    CameraScreenBinding cameraScreenBinding6 = removeBgActivity.viewBinding;
                    if (cameraScreenBinding6 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    cameraScreenBinding6.loading.setVisibility(8);
                    CameraScreenBinding cameraScreenBinding7 = removeBgActivity.viewBinding;
                    if (cameraScreenBinding7 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    cameraScreenBinding7.done.setVisibility(0);
                    CameraScreenBinding cameraScreenBinding8 = removeBgActivity.viewBinding;
                    if (cameraScreenBinding8 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    cameraScreenBinding8.bareCodeLayout.setVisibility(8);
                }
            }
        }
    }
}
