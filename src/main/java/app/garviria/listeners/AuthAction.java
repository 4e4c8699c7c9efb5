/*
 * Models the outcome or request of an authentication step as one of four subclasses, two shared
 * singletons without data and two email value classes. The email classes carry the address and
 * password and compare by both fields, so equal inputs give equal, same-hash objects. Because
 * equals also checks the exact subclass, a sign-in never equals a sign-up with the same fields.
 */
package app.garviria.listeners;

import kotlin.jvm.internal.Intrinsics;

/**
 * An abstract class representing different authentication actions.
 *
 * The possible value of AuthAction are represented by the nested classes:
 * [SignInCancelled], [SignInPending], [EmailSignUp] and [EmailSignIn].
 */
public abstract class AuthAction {

    /**
     * Holds no data; code can test for it with instanceof or compare it with the shared instance.
     */
    public static final class SignInPending extends AuthAction {

        /**
         * The singleton instance of the [SignInPending] class.
         */
        public static final SignInPending instance = new SignInPending();
    }

    /**
     * Like SignInPending, a stateless marker with one shared instance, compared by identity since
     * it has no equals.
     */
    public static final class SignInCancelled extends AuthAction {
        public static final SignInCancelled instance = new SignInCancelled();
    }

    /**
     * Request to create an account; both fields are required, and the constructor throws
     * NullPointerException if either is null.
     */
    public static final class EmailSignUp extends AuthAction {
        public final String email;
        public final String pass;

        public EmailSignUp(String email, String pass) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pass, "pass");
            this.email = email;
            this.pass = pass;
        }

        /**
         * Shows both fields in the form EmailSignUp(email=..., pass=...).
         */
        public String toString() {
            return "EmailSignUp(email=" + this.email + ", pass=" + this.pass + ')';
        }

        /**
         * Equal only to another EmailSignUp with the same email and pass; an EmailSignIn with the
         * same values is not equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EmailSignUp)) return false;
            EmailSignUp other = (EmailSignUp) o;
            if (!Intrinsics.areEqual(email, other.email)) return false;
            if (!Intrinsics.areEqual(pass, other.pass)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as 31 * email hash + pass hash, so any two objects
            // that equals matches also hash the same.
            int result = email.hashCode();
            result = 31 * result + pass.hashCode();
            return result;
        }
    }

    /**
     * Request to sign in to an existing account; same fields, checks, equals and hashCode rules as
     * EmailSignUp, but a separate type.
     */
    public static final class EmailSignIn extends AuthAction {
        public final String email;
        public final String pass;

        public EmailSignIn(String email, String pass) {
            super();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pass, "pass");
            this.email = email;
            this.pass = pass;
        }

        public String toString() {
            return "EmailSignIn(email=" + this.email + ", pass=" + this.pass + ')';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EmailSignIn)) return false;
            EmailSignIn other = (EmailSignIn) o;
            if (!Intrinsics.areEqual(email, other.email)) return false;
            if (!Intrinsics.areEqual(pass, other.pass)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = email.hashCode();
            result = 31 * result + pass.hashCode();
            return result;
        }
    }
}
