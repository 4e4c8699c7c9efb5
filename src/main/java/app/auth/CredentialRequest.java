/*
 * Carries one of five auth operations, picked by the constructor and stored in type: email
 * sign-up, access-token refresh, federated link, phone link, and anonymous sign-in, as
 * getOperationName names them. start sends the matching call through client.api, wrapping
 * responseCallback with AuthClient.logger and linking resultCallback to the caller's
 * CompletionSource. execute later turns the stored response and tokens into a result and reports
 * the new state to userListener. user, tokens, response, app and userListener come from
 * BaseRequest and must be set before the step that reads them.
 */
package app.auth;

import android.text.TextUtils;

import androidx.compose.ui.platform.RemoteService;

import checks.Checks;
import convert.CredentialConverter;
import credentials.Credential;
import credentials.PhoneCredential;
import finders.ViewFinder;
import parcel.ParcelData;
import tasks.CompletionSource;
import users.AuthUser;
import users.TokenResults;
import users.UserListener;
import users.UserResult;

public final class CredentialRequest extends BaseRequest {
    /**
     * Holds the per-type payload: EmailPasswordRequest, the converted credential, PhoneCredential,
     * RefreshTokenRequest or AnonymousSignInRequest. start and execute cast it back according to
     * type.
     */
    public final ParcelData credential;
    public final int type;

    public CredentialRequest(String email, String password, String tenantId) {
        super(2);
        this.type = 0;
        // An empty email or password fails here, before any request object is built.
        Checks.checkNotEmptyWithMessage(email, "email cannot be null or empty");
        Checks.checkNotEmptyWithMessage(password, "password cannot be null or empty");
        this.credential = new EmailPasswordRequest(email, password, tenantId);
    }

    public CredentialRequest(Credential credential) {
        super(2);
        this.type = 2;
        // The credential is converted with a null second argument; start later casts this value to
        // ProviderCredential.
        this.credential = CredentialConverter.toParcelable(credential, null);
    }

    public CredentialRequest(PhoneCredential phoneCredential) {
        super(2);
        this.type = 3;
        this.credential = phoneCredential;
    }

    public CredentialRequest(String refreshToken, int tokenType) {
        // Passes 1 to the base constructor for any token type other than 4, and 2 for 4; for
        // example, tokenType 1 gives super(1) and tokenType 4 gives super(2).
        super(tokenType != 4 ? 1 : 2);
        this.type = tokenType;
        // Only non-anonymous types require a non-empty token; for type 4 the string goes to
        // AnonymousSignInRequest unchecked, and start reads a tenantId from that request.
        if (tokenType != 4) {
            Checks.checkNotEmptyWithMessage(refreshToken, "refresh token cannot be null");
            this.credential = new RefreshTokenRequest(refreshToken);
        } else {
            this.credential = new AnonymousSignInRequest(refreshToken);
        }
    }

    @Override 
    public final String getOperationName() {
        // Any type outside 0 to 3 is reported as anonymous sign-in, matching the default branches
        // of start and execute.
        switch (this.type) {
            case 0: return "createUserWithEmailAndPassword";
            case 1: return "getAccessToken";
            case 2: return "linkFederatedCredential";
            case 3: return "linkPhoneAuthCredential";
            default: return "signInAnonymously";
        }
    }

    @Override
    public final void start(CompletionSource callback, AuthClient client) {
        switch (this.type) {
            case 0: {
                // Each branch sets resultCallback before sending anything, which pairs this
                // request with the caller's CompletionSource.
                this.resultCallback = new Holder(this, callback);
                EmailPasswordRequest emailRequest = (EmailPasswordRequest) this.credential;
                ResponseCallback responseListener = this.responseCallback;
                // client.getClass() acts only as a null check on client; each branch repeats it.
                client.getClass();
                Checks.checkNotNull(emailRequest);
                Checks.checkNotEmpty(emailRequest.email);
                Checks.checkNotEmpty(emailRequest.password);
                Checks.checkNotNull(responseListener);
                // The response listener is wrapped with AuthClient.logger, and the resulting
                // Holder is what ApiCallback reports to.
                Holder wrappedCallback = new Holder(responseListener, AuthClient.logger);
                Checks.checkNotEmpty(emailRequest.email);
                Checks.checkNotEmpty(emailRequest.password);
                ((RemoteService) client.api.service).signUp(new SignUpRequest(emailRequest.email, emailRequest.password, emailRequest.tenantId, 0), new ApiCallback(client.api, wrappedCallback, 0));
                return;
            }
            case 1: {
                this.resultCallback = new Holder(this, callback);
                RefreshTokenRequest refreshRequest = (RefreshTokenRequest) this.credential;
                ResponseCallback responseListener = this.responseCallback;
                client.getClass();
                Checks.checkNotNull(refreshRequest);
                Checks.checkNotNull(responseListener);
                Checks.checkNotEmpty(refreshRequest.refreshToken);
                Holder wrappedCallback = new Holder(responseListener, AuthClient.logger);
                Checks.checkNotEmpty(refreshRequest.refreshToken);
                // The refresh token goes into its own Holder, which serves as the refresh request
                // body.
                Holder tokenRequest = new Holder(refreshRequest.refreshToken);
                ((RemoteService) client.api.service).refreshToken(tokenRequest, new TokenCallback(wrappedCallback, 1));
                return;
            }
            case 2: {
                this.resultCallback = new Holder(this, callback);
                // Reads the current user's ID token at start time, so user must already be set; a
                // null user throws NullPointerException here.
                String idToken = this.user.getIdToken();
                LinkFederatedRequest linkRequest = new LinkFederatedRequest(idToken, (ProviderCredential) this.credential);
                ResponseCallback responseListener = this.responseCallback;
                client.getClass();
                // An empty ID token or a null credential fails before withIdToken is called.
                Checks.checkNotEmpty(linkRequest.idToken);
                Checks.checkNotNull(linkRequest.credential);
                Checks.checkNotNull(responseListener);
                Holder wrappedCallback = new Holder(responseListener, AuthClient.logger);
                Checks.checkNotEmpty(linkRequest.idToken);
                Checks.checkNotNull(linkRequest.credential);
                // The federated branch builds LinkCallback with the credential and 4; the phone
                // branch passes PhoneLinkData and 3.
                client.api.withIdToken(linkRequest.idToken, new LinkCallback(client.api, linkRequest.credential, wrappedCallback, 4));
                return;
            }
            case 3: {
                this.resultCallback = new Holder(this, callback);
                String idToken = this.user.getIdToken();
                LinkPhoneRequest phoneRequest = new LinkPhoneRequest((PhoneCredential) this.credential, idToken);
                ResponseCallback responseListener = this.responseCallback;
                client.getClass();
                Checks.checkNotNull(responseListener);
                PhoneCredential phoneCredential = phoneRequest.credential;
                Checks.checkNotNull(phoneCredential);
                String token = phoneRequest.idToken;
                Checks.checkNotEmpty(token);
                // The phone credential is converted with ViewFinder.toLinkData before it is handed
                // to LinkCallback.
                PhoneLinkData linkData = ViewFinder.toLinkData(phoneCredential);
                Holder wrappedCallback = new Holder(responseListener, AuthClient.logger);
                Checks.checkNotEmpty(token);
                client.api.withIdToken(token, new LinkCallback(client.api, linkData, wrappedCallback, 3));
                return;
            }
            default: {
                this.resultCallback = new Holder(this, callback);
                AnonymousSignInRequest anonymousRequest = (AnonymousSignInRequest) this.credential;
                ResponseCallback responseListener = this.responseCallback;
                client.getClass();
                Checks.checkNotNull(anonymousRequest);
                Checks.checkNotNull(responseListener);
                // Only the tenant id is sent here, whereas the email branch also passes the email,
                // the password and 0.
                String tenantId = anonymousRequest.tenantId;
                Holder wrappedCallback = new Holder(responseListener, AuthClient.logger);
                ((RemoteService) client.api.service).signUp(new SignUpRequest(tenantId), new ApiCallback(client.api, wrappedCallback, 5));
                return;
            }
        }
    }

    @Override // app.auth.BaseRequest
    public final void execute() {
        switch (this.type) {
            case 0: {
                // Types 0, 2, 3 and 4 all follow the same pattern: they build an AuthUser from app
                // and response, notify userListener with tokens, then succeed with a UserResult.
                AuthUser authUser = UserFactory.create(this.app, this.response);
                ((UserListener) this.userListener).onUserUpdated(this.tokens, authUser);
                succeed(new UserResult(authUser));
                return;
            }
            case 1:
                // When the refresh response carries no refresh token, the one sent in the request
                // is copied into tokens, so the listener still receives it; for example, an empty
                // response value keeps the old token.
                if (TextUtils.isEmpty(this.tokens.refreshToken)) {
                    TokenResponse tokens = this.tokens;
                    String refreshToken = ((RefreshTokenRequest) this.credential).refreshToken;
                    tokens.getClass();
                    Checks.checkNotEmpty(refreshToken);
                    tokens.refreshToken = refreshToken;
                }
                ((UserListener) this.userListener).onUserUpdated(this.tokens, this.user);
                // Refresh keeps the existing user and succeeds with a token result built from the
                // access token, not a UserResult.
                succeed(TokenResults.fromAccessToken(this.tokens.accessToken));
                return;
            case 2: {
                AuthUser authUser = UserFactory.create(this.app, this.response);
                ((UserListener) this.userListener).onUserUpdated(this.tokens, authUser);
                succeed(new UserResult(authUser));
                return;
            }
            case 3: {
                AuthUser authUser = UserFactory.create(this.app, this.response);
                ((UserListener) this.userListener).onUserUpdated(this.tokens, authUser);
                succeed(new UserResult(authUser));
                return;
            }
            default: {
                AuthUser authUser = UserFactory.create(this.app, this.response);
                ((UserListener) this.userListener).onUserUpdated(this.tokens, authUser);
                succeed(new UserResult(authUser));
                return;
            }
        }
    }
}
