/*
 * Runs a subscription paywall screen and the sign-in that goes with it. onCreate requires each
 * listed child view, builds the binding, starts a video and an endless sideways scroll, hands
 * clicks to PayWallClickListener and CardCheckListener instances, and asks RevenueCat for
 * offerings, which OfferingsHandler turns into prices or a finish(). requestSignIn stores
 * loginCallback and launches LoginStateCoroutine; a Google result arriving in onActivityResult
 * with code 3 becomes a Firebase credential linked to the current user, and a failed one leads to
 * resetAndShowLogin. The binding must be set in onCreate before any listener or handler reads it.
 */
package app.garviria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;

import analytics.Analytics;

import app.garviria.databinding.ActivityPaywallBinding;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.Date;

import kotlin.Lazy;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import listeners.CardCheckListener;

import com.google.android.gms.common.api.ApiException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.gms.tasks.Task;

import app.intro.SignInSheet;

import kotlin.jvm.functions.Function1;

import app.garviria.listeners.TaskCompletionHandler;
import app.garviria.listeners.FailureListener;
import app.garviria.listeners.LoginStateCoroutine;
import app.garviria.listeners.AuthAction;
import app.garviria.listeners.PayWallClickListener;
import app.garviria.listeners.LinkSpanUtil;
import app.garviria.listeners.PlayerPreparedListener;

import com.google.firebase.auth.GoogleAuthProvider;

import kotlin.jvm.internal.Intrinsics;
import errors.ErrorReporter;

/**
 * requestSignIn is the SignInListener method, and resetAndShowLogin passes this activity as the
 * listener of each new SignInSheet.
 */
public final class PayWallActivity extends AppCompatActivity implements SignInSheet.SignInListener {
	// Constants the listeners read.
	public static final int ID = 0;
	public static final int DEFAULT_STATE = 0;


	/**
	 * Set once in onCreate; onCreate and OfferingsHandler check it for null and throw an
	 * uninitialized-property error naming viewBinding instead of a plain NullPointerException.
	 */
	public ActivityPaywallBinding binding;

	// The listeners read the binding as viewBinding.
	public final ActivityPaywallBinding getViewBinding() {
		// Returns the field without any check, so it gives null if called before onCreate has
		// built the binding.
		return binding;
	}
	/**
	 * Starts as "yearly" to match the yearly card that onCreate marks checked; nothing in this
	 * class writes it afterwards.
	 */
	public String selectedPlan = "yearly";
	/**
	 * Request code of Google sign-in results; onActivityResult decodes only results carrying it,
	 * and resetAndShowLogin also passes 3 to each SignInSheet.
	 */
	public final int SIGN_IN_REQUEST_CODE = 3;
	/**
	 * Holds a Facebook CallbackManager but is typed as a raw Lazy, so each use casts getValue()
	 * back to CallbackManager.
	 */
	public final Lazy resultHandler;
	/** The callback of the last sign-in request, told the outcome when the credential is linked. */
	public Function1 loginCallback;

	public PayWallActivity() {
		// The handler is created on first getValue(), from CallbackManagerFactory, and then
		// reused for every activity result.
		Lazy lazy = kotlin.LazyKt.lazy(CallbackManagerFactory.INSTANCE);
		// Kotlin's lazy(initializer) is synchronized by default, so even concurrent first reads
		// yield a single CallbackManager for this activity.
		resultHandler = lazy;
	}

	@Override
	public final Job requestSignIn(final AuthAction loginMethod, final Function1 callback) {
		// Both checks throw before anything is stored, so this method never sets loginCallback to
		// null.
		Intrinsics.checkNotNullParameter(loginMethod, "state");
		Intrinsics.checkNotNullParameter(callback, "loginCallback");
		// Kept on the activity because the coroutine and the completion handlers receive this
		// activity, not the callback itself.
		this.loginCallback = callback;
		// Runs on the IO dispatcher inside the lifecycle scope, so the coroutine is cancelled when
		// the activity is destroyed; the returned Job lets the caller cancel or wait on it
		// earlier.
		return BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoginStateCoroutine(loginMethod, this, null));
	}

	/**
	 * Links the credential to the Firebase user already signed in rather than starting a new
	 * sign-in; with no current user the call does nothing, and no listener runs.
	 */
	public final void signInWithCredential(com.google.firebase.auth.AuthCredential credential) {
		com.google.firebase.auth.FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user != null) {
			com.google.android.gms.tasks.Task task = user.linkWithCredential(credential);
			if (task != null) {
				// The completion listener is tied to this activity and is removed when it stops;
				// the failure listener is added without an activity and stays attached.
				task.addOnCompleteListener(this, new TaskCompletionHandler(1, this));
				task.addOnFailureListener(new FailureListener(0, this));
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Google sign-in request is decoded here; every result, this one included, is
		// then also handed to the Facebook CallbackManager below.
		if (requestCode == SIGN_IN_REQUEST_CODE) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				// getResult throws ApiException when the Google result carries a failure status,
				// such as a user cancel, sending control to the catch.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				String idToken = account.getIdToken();
				// The Google ID token becomes a Firebase credential; null is passed for the access
				// token, leaving the ID token as the only proof.
				signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
			} catch (ApiException e) {
				// After reporting, both providers are signed out and a fresh sign-in sheet is
				// shown.
				ErrorReporter.report(this, e);
				resetAndShowLogin();
			}
		}
		((CallbackManager) resultHandler.getValue()).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen 6 and paywall_opened are logged before inflation, so they are recorded even when
		// a required view is missing and onCreate throws.
		Analytics.Companion.get().logScreen(6);
		Analytics.Companion.get().logEvent("paywall_opened");
		// Inflated with no parent; the root is cast to ConstraintLayout below, so the layout's
		// root must be one.
		View inflate = getLayoutInflater().inflate(R.layout.activity_paywall, null, false);
		// i always holds the id being looked up, so when a lookup returns null the throw at the
		// end names that exact view, e.g. a missing yearly_price text.
		int i = R.id.bg_paywall;
		// The background image, the three guidelines, the monthly and yearly descriptions, the
		// conditions and radio groups, the trial title and the offer button are checked for
		// presence only; the binding constructor does not receive them.
		ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.bg_paywall);
		if (imageView != null) {
			i = R.id.close;
			ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.close);
			if (imageButton != null) {
				i = R.id.continue_paywall;
				Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.continue_paywall);
				if (button != null) {
					i = R.id.guidelineCenter;
					Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guidelineCenter);
					if (guideline != null) {
						i = R.id.guidelineMiddle;
						Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guidelineMiddle);
						if (guideline2 != null) {
							i = R.id.guidelineTop;
							Guideline guideline3 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guidelineTop);
							if (guideline3 != null) {
								i = R.id.layout_anim;
								LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout_anim);
								if (linearLayout != null) {
									i = R.id.monthly_description;
									TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.monthly_description);
									if (textView != null) {
										i = R.id.monthly_price;
										TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.monthly_price);
										if (textView2 != null) {
											i = R.id.mounthly;
											MaterialCardView materialCardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.mounthly);
											if (materialCardView != null) {
												i = R.id.paywall_conditions;
												LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.paywall_conditions);
												if (linearLayout2 != null) {
													i = R.id.paywall_privacyPolicy_text;
													TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.paywall_privacyPolicy_text);
													if (textView3 != null) {
														i = R.id.paywall_restore_text;
														TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.paywall_restore_text);
														if (textView4 != null) {
															i = R.id.paywall_termOfUse_text;
															TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.paywall_termOfUse_text);
															if (textView5 != null) {
																i = R.id.progress_view;
																FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.progress_view);
																if (frameLayout != null) {
																	i = R.id.radioButtons;
																	LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.radioButtons);
																	if (linearLayout3 != null) {
																		i = R.id.sc_iv;
																		ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.sc_iv);
																		if (imageView2 != null) {
																			i = R.id.spinner;
																			ProgressBar spinner = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.spinner);
																			if (spinner != null) {
																				i = R.id.success_view;
																				ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.success_view);
																				if (constraintLayout != null) {
																					i = R.id.title;
																					TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title);
																					if (textView6 != null) {
																						i = R.id.trial_period_title;
																						TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.trial_period_title);
																						if (textView7 != null) {
																							i = R.id.video_view;
																							VideoView videoView = (VideoView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.video_view);
																							if (videoView != null) {
																								i = R.id.yearly;
																								MaterialCardView materialCardView2 = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.yearly);
																								if (materialCardView2 != null) {
																									i = R.id.yearly_description;
																									TextView textView8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.yearly_description);
																									if (textView8 != null) {
																										i = R.id.yearly_offer;
																										Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.yearly_offer);
																										if (button2 != null) {
																											i = R.id.yearly_old_price;
																											TextView textView9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.yearly_old_price);
																											if (textView9 != null) {
																												i = R.id.yearly_price;
																												TextView textView10 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.yearly_price);
																												if (textView10 != null) {
																													// Argument order must match the
																													// ActivityPaywallBinding constructor; many arguments
																													// share a type, such as the two cards and the
																													// TextViews, so a swap would still compile but wire
																													// the wrong views.
																													this.binding = new ActivityPaywallBinding((ConstraintLayout)inflate, imageButton, button, linearLayout, textView2, materialCardView, textView3, textView4, textView5, frameLayout, imageView2, spinner, constraintLayout, textView6, videoView, materialCardView2, textView9, textView10);
																													setContentView((ConstraintLayout)inflate);
																													// The package segment is fixed text, so it must
																													// equal the installed package name for the raw
																													// paywall_video resource to resolve.
																													Uri parse = Uri.parse("android.resource://app.garviria/" + R.raw.paywall_video);
																													Intrinsics.checkNotNullExpressionValue(parse, "parse(path)");
																													ActivityPaywallBinding activityPaywallBinding = this.binding;
																													// The binding was assigned just above, so this check
																													// and the identical ones that follow do not fire in
																													// normal flow; they exist because the field is
																													// nullable.
																													if (activityPaywallBinding == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding.videoView.setVideoURI(parse);
																													ActivityPaywallBinding activityPaywallBinding2 = this.binding;
																													if (activityPaywallBinding2 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													// VideoView calls this listener, given this
																													// activity, once the URI set above is prepared.
																													activityPaywallBinding2.videoView.setOnPreparedListener(new PlayerPreparedListener(0, this));
																													// Type 2 is relative to the parent: X moves from 0
																													// to -1 parent widths while Y stays at absolute 0,
																													// so the strip slides left by one full parent width.
																													Animation translateAnimation = new TranslateAnimation(2, 0.0f, 2, -1.0f, 0, 0.0f, 0, 0.0f);
																													// Each pass takes 10000 ms; -1 repeats forever,
																													// RESTART jumps back to 0, and the linear
																													// interpolator keeps the speed at 10% of the width
																													// per second.
																													translateAnimation.setDuration(10000);
																													translateAnimation.setRepeatCount(-1);
																													translateAnimation.setRepeatMode(Animation.RESTART);
																													translateAnimation.setInterpolator(new LinearInterpolator());
																													ActivityPaywallBinding activityPaywallBinding3 = this.binding;
																													if (activityPaywallBinding3 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													// With no start time set, the animation begins on
																													// the view's first drawn frame.
																													activityPaywallBinding3.layoutAnim.setAnimation(translateAnimation);
																													ActivityPaywallBinding activityPaywallBinding4 = this.binding;
																													if (activityPaywallBinding4 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													// Every PayWallClickListener gets this activity and
																													// its own integer from 0 to 7, one each for the
																													// title, the three footer links, close, continue and
																													// the two plan cards.
																													activityPaywallBinding4.title.setOnClickListener(new PayWallClickListener(this, 0));
																													ActivityPaywallBinding activityPaywallBinding5 = this.binding;
																													if (activityPaywallBinding5 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													TextView textView11 = activityPaywallBinding5.paywallPrivacyPolicyText;
																													Intrinsics.checkNotNullExpressionValue(textView11, "viewBinding.paywallPrivacyPolicyText");
																													// One pair, the link text from a string resource and
																													// its click listener, is handed to LinkSpanUtil for
																													// each of the three footer texts.
																													kotlin.Pair[] privacyPolicyLink = {new kotlin.Pair<>(getString(R.string.paywall_privacyPolicy_button), new PayWallClickListener(this, 1))};
																													LinkSpanUtil.linkify(textView11, privacyPolicyLink);
																													ActivityPaywallBinding activityPaywallBinding6 = this.binding;
																													if (activityPaywallBinding6 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													TextView textView12 = activityPaywallBinding6.paywallTermOfUseText;
																													Intrinsics.checkNotNullExpressionValue(textView12, "viewBinding.paywallTermOfUseText");
																													kotlin.Pair[] termOfUseLink = {new kotlin.Pair<>(getString(R.string.paywall_termOfUse_button), new PayWallClickListener(this, 2))};
																													LinkSpanUtil.linkify(textView12, termOfUseLink);
																													ActivityPaywallBinding activityPaywallBinding7 = this.binding;
																													if (activityPaywallBinding7 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													TextView textView13 = activityPaywallBinding7.paywallRestoreText;
																													Intrinsics.checkNotNullExpressionValue(textView13, "viewBinding.paywallRestoreText");
																													kotlin.Pair[] restoreLink = {new kotlin.Pair<>(getString(R.string.paywall_restore_purchase_button), new PayWallClickListener(this, 3))};
																													LinkSpanUtil.linkify(textView13, restoreLink);
																													ActivityPaywallBinding activityPaywallBinding8 = this.binding;
																													if (activityPaywallBinding8 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding8.close.setOnClickListener(new PayWallClickListener(this, 4));
																													ActivityPaywallBinding activityPaywallBinding9 = this.binding;
																													if (activityPaywallBinding9 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding9.continuePaywall.setOnClickListener(new PayWallClickListener(this, 5));
																													ActivityPaywallBinding activityPaywallBinding10 = this.binding;
																													if (activityPaywallBinding10 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													View view = activityPaywallBinding10.progressView;
																													Intrinsics.checkNotNullExpressionValue(view, "viewBinding.progressView");
																													// 0 is VISIBLE: the progress overlay shows until
																													// OfferingsHandler hides it or finishes the
																													// activity.
																													view.setVisibility(0);

																													// The request is asynchronous, so onCreate returns
																													// first and OfferingsHandler later writes prices
																													// through the binding already set.
																													ListenerConversionsKt.getOfferingsWith(Purchases.Companion.getSharedInstance(), OfferingsErrorHandler.INSTANCE, new OfferingsHandler());
																													ActivityPaywallBinding activityPaywallBinding11 = this.binding;
																													if (activityPaywallBinding11 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													TextView textView14 = activityPaywallBinding11.yearlyOldPrice;
																													// OR-ing 16, Paint.STRIKE_THRU_TEXT_FLAG, strikes
																													// through the old yearly price while keeping the
																													// flags already set.
																													textView14.setPaintFlags(textView14.getPaintFlags() | 16);
																													ActivityPaywallBinding activityPaywallBinding12 = this.binding;
																													if (activityPaywallBinding12 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													// Yearly starts checked, matching the initial
																													// selectedPlan.
																													activityPaywallBinding12.yearly.setChecked(true);
																													ActivityPaywallBinding activityPaywallBinding13 = this.binding;
																													if (activityPaywallBinding13 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding13.yearly.setOnClickListener(new PayWallClickListener(this, 6));
																													ActivityPaywallBinding activityPaywallBinding14 = this.binding;
																													if (activityPaywallBinding14 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding14.mounthly.setOnClickListener(new PayWallClickListener(this, 7));
																													ActivityPaywallBinding activityPaywallBinding15 = this.binding;
																													if (activityPaywallBinding15 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													// The check-change listeners are attached after
																													// setChecked(true), so that initial check never
																													// reaches the yearly CardCheckListener.
																													activityPaywallBinding15.yearly.setOnCheckedChangeListener(new CardCheckListener(10));
																													ActivityPaywallBinding activityPaywallBinding16 = this.binding;
																													if (activityPaywallBinding16 == null) {
																														Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
																														throw null;
																													}
																													activityPaywallBinding16.mounthly.setOnCheckedChangeListener(new CardCheckListener(9));
																													return;
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns i into the full name,
		// e.g. app.garviria:id/yearly_price, for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
	}

	// Signs out of Google and Facebook, then shows the sign-in sheet again.
	public final void resetAndShowLogin() {
		// onActivityResult calls this after a failed Google result, so the failure is logged
		// before anything is reset.
		Analytics.Companion.get().logEvent("auth_signin_failed");
		// The options ask for default sign-in plus email, profile and id; here they only serve to
		// obtain a client for signOut.
		GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		builder.requestEmail();
		builder.requestProfile();
		builder.requestId();
		GoogleSignInOptions obj = builder.build();

		// The Task returned by signOut is not awaited, so the sheet below can appear before Google
		// sign-out completes.
		GoogleSignIn.getClient(this, obj).signOut();
		LoginManager.getInstance().logOut();
		// A new sheet is built on each call from the shared FirebaseAuth, the value 3 and this
		// activity as its listener.
		SignInSheet signInSheet = new SignInSheet(FirebaseAuth.getInstance(), 3, this);
		// DialogFragment.show adds a new fragment each time, so repeated calls stack sheets under
		// the same ModalBottomSheet tag.
		signInSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
	}
	
	// Shows the monthly and yearly prices, or closes the paywall when either package is missing.
	final class OfferingsHandler extends kotlin.jvm.internal.Lambda implements Function1 {
	
		public OfferingsHandler() {
			// Arity 1: it receives the Offerings object that getOfferingsWith delivers.
			super(1);
		}
		
		@Override
		public final Object invoke(Object result) {
			Offerings offerings = (Offerings) result;
			Intrinsics.checkNotNullParameter(offerings, "offerings");
			// The first package whose SKU contains "monthly", case-sensitively, is taken; e.g.
			// SKUs pro_yearly and pro_monthly give the second. With no current offering, sc1 stays
			// null.
			Offering current = offerings.getCurrent();
			com.revenuecat.purchases.Package sc1 =	null;
			if (current != null) {
				Iterable availablePackages = current.getAvailablePackages();
				if (availablePackages != null)
					for (Object next : availablePackages) {
						if (StringsKt.contains(((com.revenuecat.purchases.Package) next).getProduct().getSku(), "monthly", false)) {
							sc1 = (com.revenuecat.purchases.Package) next;
							break;
						}
					}
				else
					sc1 = null;
			}
			// The same scan for "yearly", reading the current offering again rather than reusing
			// the one above.
			Offering current2 = offerings.getCurrent();
			com.revenuecat.purchases.Package sc2 = null;
			if (current2 != null) {
				Iterable availablePackages1 = current2.getAvailablePackages();
				if (availablePackages1 != null)
					for (Object next2 : availablePackages1) {
						if (StringsKt.contains(((com.revenuecat.purchases.Package)next2).getProduct().getSku(), "yearly", false)) {
							sc2 = (com.revenuecat.purchases.Package) next2;
							break;
						}
					}
				else
					sc2 = null;
			}
			// Both plans must be found; if either is missing, or there is no current offering, the
			// paywall finishes without showing prices.
			if (sc1 != null && sc2 != null) {
				ActivityPaywallBinding monthlyPrice = PayWallActivity.this.binding;
				if (monthlyPrice == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
					throw null;
				}
				// getPrice returns the store's formatted price string, shown unchanged.
				monthlyPrice.monthlyPrice.setText(sc1.getProduct().getPrice());
				ActivityPaywallBinding yearlyPrice = PayWallActivity.this.binding;
				if (yearlyPrice == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
					throw null;
				}
				yearlyPrice.yearlyPrice.setText(sc2.getProduct().getPrice());
				ActivityPaywallBinding binding = PayWallActivity.this.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
					throw null;
				}
				// The old yearly price is twelve monthly payments: micros times 12 in long
				// arithmetic, divided by 1000000.0 as a double, with the currency code appended
				// without a space; e.g. 4990000 micros in USD gives 59.88USD.
				binding.yearlyOldPrice.setText(sc1.getProduct().getPriceAmountMicros() * 12 / 1000000.0 + sc1.getProduct().getPriceCurrencyCode());
				ActivityPaywallBinding progress = PayWallActivity.this.binding;
				if (progress == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
					throw null;
				}
				View progressView = progress.progressView;
				Intrinsics.checkNotNullExpressionValue(progressView, "viewBinding.progressView");
				// 8 is GONE: the overlay is removed from the layout only after both prices are
				// written.
				progressView.setVisibility(8);
			} else {
				// The paywall closes with the progress overlay still showing and no prices filled
				// in.
				PayWallActivity.this.finish();
			}
			return kotlin.Unit.INSTANCE;
		}
	}
}
