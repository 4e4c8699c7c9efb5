/*
 * A type-parameterized holder with no stored fields, whose equality, hash and text are the same
 * for every instance.
 */
package app.util;

public final class Pair<F, S> {

    // Both components are always null, so any two pairs are equal.
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        return ObjectsUtil.equals(null, null) && ObjectsUtil.equals(null, null);
    }

    @Override
    public final int hashCode() {
        // The constant 0 keeps hashCode consistent with equals, since all pairs compare equal.
        return 0 ^ 0;
    }

    @Override
    public final String toString() {
        // Always produces Pair{null null}, because appending a null Object writes the text null.
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append((Object) null);
        sb.append(" ");
        sb.append((Object) null);
        sb.append("}");
        return sb.toString();
    }
}
