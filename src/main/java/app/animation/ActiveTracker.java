/*
 * Tracks which objects are currently active and fires a hook at each edge: onFirstActive when the
 * set goes from empty to one member, onLastInactive when its last member is removed. Subclasses
 * supply those two hooks along with value and buffer factories, and setActive is the only caller
 * of the hooks here.
 */
package app.animation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import nd.h_2;

import ud.f_2;

public abstract class ActiveTracker
{
    public final Object activeSet;

    public abstract float getValue(Object obj);

    public abstract void applyValue(float v, Object obj);

    public abstract ud.a_2 wrapBuffer(int coords, ud.a_2 buf);

    public abstract f_2 createAnimator(h_2 buf);

    public abstract ud.b_2 createState();

    public abstract void onFirstActive();

    public abstract void onLastInactive();

    /**
     * The object passed in must be a Set, because setActive casts activeSet to one; anything else
     * fails with a ClassCastException on first use.
     */
    public ActiveTracker(Object obj)
    {
        activeSet = obj;
    }

    public ActiveTracker()
    {
        // Membership is by identity, so two distinct objects that are equals() still count
        // separately.
        activeSet = Collections.newSetFromMap(new IdentityHashMap());
    }

    /**
     * 同一性で比較される集合に id を追加、または集合から削除します。
     * 集合が空の状態から追加されたときは onFirstActive() を、
     * 最後の 1 件が削除されたときは onLastInactive() を呼びます。
     *
     * @param id          追加・削除するオブジェクト
     * @param isFadingIn  true: 追加／false: 削除
     */
    public final void setActive(Object id, boolean isFadingIn)
    {
        int oldSz = ((Set<?>) activeSet).size();

        if (isFadingIn)
        {
            // id を「アクティブになった」状態にする
            ((Set<Object>) activeSet).add(id);
            // 空の状態から１つ目が追加されたら初回処理を行う
            if (oldSz == 0)
            {
                onFirstActive();
            }
        }
        else
        {
            // id を「非アクティブになった」状態にする
            boolean changed = ((Set<Object>) activeSet).remove(id);
            // もしこれまでアクティブだったものが１つだけなら、最後の１つが無くなったタイミング
            if (changed && oldSz == 1)
            {
                onLastInactive();
            }
        }
    }
}
