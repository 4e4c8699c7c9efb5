/*
 * Builds a fixed list of twenty-six module package objects, one per imported Expo module class,
 * typed by the unimodules Package interface. The class holds no state, and the list is built fresh
 * on each request, so callers need no setup or call order.
 */
package app.garviria.generated;

import expo.modules.analytics.amplitude.AmplitudePackage;
import expo.modules.application.ApplicationPackage;
import expo.modules.av.AVPackage;
import expo.modules.camera.CameraPackage;
import expo.modules.constants.ConstantsPackage;
import expo.modules.device.DevicePackage;
import expo.modules.errorrecovery.ErrorRecoveryPackage;
import expo.modules.facebook.FacebookPackage;
import expo.modules.filesystem.FileSystemPackage;
import expo.modules.font.FontLoaderPackage;
import expo.modules.google.signin.GoogleSignInPackage;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.imagemanipulator.ImageManipulatorPackage;
import expo.modules.imagepicker.ImagePickerPackage;
import expo.modules.inapppurchases.InAppPurchasesPackage;
import expo.modules.intentlauncher.IntentLauncherPackage;
import expo.modules.keepawake.KeepAwakePackage;
import expo.modules.localization.LocalizationPackage;
import expo.modules.medialibrary.MediaLibraryPackage;
import expo.modules.network.NetworkPackage;
import expo.modules.permissions.PermissionsPackage;
import expo.modules.sharing.SharingPackage;
import expo.modules.splashscreen.SplashScreenPackage;
import expo.modules.storereview.StoreReviewPackage;
import expo.modules.updates.UpdatesPackage;
import expo.modules.webbrowser.WebBrowserPackage;

import java.util.Arrays;
import java.util.List;

public class BasePackageList {
  /**
   * Each call constructs new instances of every package, so two calls return lists whose elements
   * are distinct objects. The returned list is backed by an array: set works, but add or remove
   * throws UnsupportedOperationException.
   */
  public List<org.unimodules.core.interfaces.Package> getPackageList() {
    // The explicit type argument fixes the element type to the shared Package interface instead of
    // leaving it to inference over the differing concrete classes. Elements keep the order written
    // here, which is alphabetical by class name.
    return Arrays.<org.unimodules.core.interfaces.Package>asList(
            new AmplitudePackage(),
            new ApplicationPackage(),
            new AVPackage(),
            new CameraPackage(),
            new ConstantsPackage(),
            new DevicePackage(),
            new ErrorRecoveryPackage(),
            new FacebookPackage(),
            new FileSystemPackage(),
            new FontLoaderPackage(),
            new GoogleSignInPackage(),
            new ImageLoaderPackage(),
            new ImageManipulatorPackage(),
            new ImagePickerPackage(),
            new InAppPurchasesPackage(),
            new IntentLauncherPackage(),
            new KeepAwakePackage(),
            new LocalizationPackage(),
            new MediaLibraryPackage(),
            new NetworkPackage(),
            new PermissionsPackage(),
            new SharingPackage(),
            new SplashScreenPackage(),
            new StoreReviewPackage(),
            new UpdatesPackage(),
            new WebBrowserPackage()
    );
  }
}
