/*
 * Drives per-frame callbacks through the Android Choreographer. Each frame runs every registered
 * FrameListener whose start delay has passed, then posts the next frame while any listeners
 * remain. FrameHost links a scheduler back to its handler, so the callback reads and updates the
 * handler's listeners, delays, cleanup flag and scheduler directly. Null entries in the list are
 * skipped during the loop and, when cleanupPending is set, stripped only afterwards, so the loop's
 * indices stay valid while it runs.
 */
package app.animation;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import k0.f_2;

public final class AnimationHandler
{
    // 最後にフレームを処理した時刻 (uptimeMillis)
    public long lastFrameTime = 0L;
    public final FrameHost host = new FrameHost();
    public final ArrayList<FrameListener> listeners = new ArrayList<>();
    public ChoreographerScheduler scheduler;
    // delays[listener] にはそのリスナーの起動時刻 (uptimeMillis) を格納
    public final f_2<FrameListener,Long> delays = new f_2<>();
    // リスナー削除後、null が残っていたらクリーンアップするフラグ
    public boolean cleanupPending = false;

    /**
     * Choreographer.getInstance returns the calling thread's instance, so a scheduler belongs to
     * the thread that created it; this holds one handler per thread.
     */
    public static final ThreadLocal<AnimationHandler> threadInstance = new ThreadLocal<AnimationHandler>();

    // フレームごとの処理を受ける抽象リスナー
    public interface FrameListener
    {
        boolean onFrame(long frameTime);
    }

    /** FrameHost を保持する抽象スケジューラ */
    public static abstract class Scheduler
    {
        public final FrameHost frameHost;

        public Scheduler(FrameHost host)
        {
            this.frameHost = host;
        }
    }

    /** Android Choreographer をラップしたスケジューラ */
    public static final class ChoreographerScheduler extends Scheduler
    {
        public final Choreographer choreographer;
        public final Choreographer.FrameCallback frameCallback;

        public ChoreographerScheduler(FrameHost host)
        {
            super(host);
            choreographer = Choreographer.getInstance();
            frameCallback = new Choreographer.FrameCallback()
            {
                @Override
                public void doFrame(long frameTimeNanos)
                {
                    // 今回のフレーム時刻を記録
                    frameHost.owner.lastFrameTime = SystemClock.uptimeMillis();
                    long frameTime = frameHost.owner.lastFrameTime;
                    long now = SystemClock.uptimeMillis();

                    // 各 FrameListener を呼び出す
                    for (int idx = 0; idx < frameHost.owner.listeners.size(); ++idx)
                    {
                        FrameListener listener = frameHost.owner.listeners.get(idx);
                        if (listener == null) {
                            continue;
                        }
                        // 各リスナーが指定している delay を確認
                        Long startDelay = frameHost.owner.delays.getOrDefault(listener, null);
                        boolean shouldTrigger = true;
                        if (startDelay != null) {
                            // A listener is held back while its start time is at or after now:
                            // with a start of 1000 it is skipped at now 1000 and runs at 1001,
                            // when its entry is also removed so later frames skip the check.
                            if (startDelay >= now) {
                                // まだ開始時刻に至っていない
                                shouldTrigger = false;
                            } else {
                                // 開始時刻を過ぎたので遅延を解除する
                                frameHost.owner.delays.remove(listener);
                            }
                        }
                        if (shouldTrigger) {
                            listener.onFrame(frameTime);
                        }
                    }

                    // クリーンアップ指示があれば null を取り除く
                    if (frameHost.owner.cleanupPending) {
                        // Walks backwards so that removing an index does not shift the entries
                        // still to be checked.
                        for (int j = frameHost.owner.listeners.size() - 1; j >= 0; --j) {
                            if (frameHost.owner.listeners.get(j) == null) {
                                frameHost.owner.listeners.remove(j);
                            }
                        }
                        frameHost.owner.cleanupPending = false;
                    }

                    // まだリスナーが存在すれば次のフレームを予約
                    if (frameHost.owner.listeners.size() > 0) {
                        // The next frame is posted through the handler's own scheduler, created
                        // lazily, not necessarily this one; once no listeners remain nothing is
                        // posted and frames stop.
                        if (frameHost.owner.scheduler == null) {
                            frameHost.owner.scheduler = new ChoreographerScheduler(frameHost.owner.host);
                        }
                        frameHost.owner.scheduler.choreographer.postFrameCallback(frameHost.owner.scheduler.frameCallback);
                    }
                }
            };
        }
    }

    public final class FrameHost
    {
        // 外側の AnimationHandler への参照
        public final AnimationHandler owner = AnimationHandler.this;
    }
}
