/*
 * Static helpers around Context: a permission check with a notification fallback, a themed
 * ColorStateList lookup backed by a shared cache, a main-thread Executor, and nested classes whose
 * methods each forward one call to a Context method. The colour lookup touches
 * ResourceColors.colorCache only while holding ResourceColors.cacheLock, and it inflates XML
 * outside that lock.
 */
package app.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.notification.NotificationHelper;
import app.os.HandlerExecutor;
import app.os.VersionCheck;
import app.res.ColorStateListInflater;
import app.res.ResourceColors;

import java.io.File;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public class ContextHelper {

    public static final Object resourceLock = new Object();
    public static final Object permissionLock = new Object();

    /**
     * Checks against this process's own pid and uid, and a null permission throws first. When
     * VersionCheck.supportsNotificationPermission() is false, POST_NOTIFICATIONS is not checked as
     * a permission: the result is GRANTED if NotificationHelper's manager reports notifications
     * enabled, and DENIED otherwise. Every other case goes to Context.checkPermission.
     */
    public static int checkPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        } else if (!VersionCheck.supportsNotificationPermission() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return (new NotificationHelper(context)).manager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else {
            return context.checkPermission(permission, myPid, myUid);
        }
    }

    /**
     * Tries the cache first, then inflates the XML itself, then falls back to
     * ResourceColors.PlatformColors. Only results inflated here are cached; a fallback result is
     * returned without being stored.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Entries are grouped per resources-and-theme key, then by resource id in a SparseArray.
        ResourceColors.CacheKey resourcesKey = new ResourceColors.CacheKey(resources, theme);
        ColorStateList tint = null;
        synchronized (ResourceColors.cacheLock) {
            SparseArray<ResourceColors.CacheEntry> themes = ResourceColors.colorCache.get(resourcesKey);
            if (themes != null && themes.size() > 0) {
                ResourceColors.CacheEntry saved = themes.get(resId);
                if (saved != null) {
                    Configuration currentConfig = saved.configuration;
                    // An entry is reused only if it was stored under an equal Configuration and
                    // the same theme hash, with 0 standing for no theme. Example: an entry saved
                    // with hash 0 and looked up with a null theme is reused, while after a
                    // configuration change it is removed and the colour is resolved again below.
                    if (!currentConfig.equals(resources.getConfiguration()) || (theme == null && saved.themeHash != 0) || (theme != null && saved.themeHash != theme.hashCode())) {
                        themes.remove(resId);
                    } else {
                        tint = saved.value;
                    }
                }
            }
            if (tint != null) return tint;
        }

        // Each thread reuses one TypedValue, so resolving outside the lock needs no new allocation
        // and shares nothing between threads.
        ThreadLocal<TypedValue> threadLocal = ResourceColors.typedValues;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        // Plain color values (types 28..31) are not inflated here; they go to the framework below
        if (typedValue.type < 28 || typedValue.type > 31) {
            XmlResourceParser parser = resources.getXml(resId);
            try {
                // An inflation failure is logged and leaves tint null, which sends the call to the
                // platform fallback; the parser is closed in either case.
                tint = ColorStateListInflater.inflate(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        if (tint != null) {
            synchronized (ResourceColors.cacheLock) {
                WeakHashMap<ResourceColors.CacheKey, SparseArray<ResourceColors.CacheEntry>> weakHashMap = ResourceColors.colorCache;
                SparseArray<ResourceColors.CacheEntry> sparseArray = weakHashMap.get(resourcesKey);
                if (sparseArray == null) {
                    sparseArray = new SparseArray<>();
                    weakHashMap.put(resourcesKey, sparseArray);
                }
                // Records the configuration and theme in force now, which the validity check above
                // compares against on later calls.
                sparseArray.append(resId, new ResourceColors.CacheEntry(tint, resourcesKey.resources.getConfiguration(), theme));
            }
            return tint;
        }
        return ResourceColors.PlatformColors.getColorStateList(resources, resId, theme);
    }

    /**
     * API 28 and later use the context's own main executor; older releases get a HandlerExecutor
     * posting to a Handler on the main looper.
     */
    public static Executor getMainThreadExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return MainExecutorApi28.getMainExecutor(context);
        }
        return new HandlerExecutor(new Handler(context.getMainLooper()));
    }

    /**
     * Callers must check Build.VERSION.SDK_INT before using these nested classes, because none of
     * them checks the version itself.
     */
    public static final class MainExecutorApi28 {
        public static Executor getMainExecutor(Context context) {
            return context.getMainExecutor();
        }
    }

    public static final class DeviceStorageApi24 {
        public static Context createDeviceProtectedContext(Context context) {
            return context.createDeviceProtectedStorageContext();
        }

        public static File getDataDirectory(Context context) {
            return context.getDataDir();
        }

        public static boolean isDeviceProtected(Context context) {
            return context.isDeviceProtectedStorage();
        }
    }

    public static final class SystemServiceApi23 {
        public static int getColorCompat(Context context, int i) {
            return context.getColor(i);
        }

        public static <T> T getSystemServiceCompat(Context context, Class<T> cls) {
            return context.getSystemService(cls);
        }

        public static String getSystemServiceNameCompat(Context context, Class<?> cls) {
            return context.getSystemServiceName(cls);
        }
    }

    public static final class CodeCacheApi21 {
        public static File getCodeCacheDirectory(Context context) {
            return context.getCodeCacheDir();
        }

        public static Drawable getDrawableCompat(Context context, int i) {
            return context.getDrawable(i);
        }

        public static File getNoBackupDirectory(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    public static final class ExternalDirsApi19 {
        public static File[] getExternalCacheDirectories(Context context) {
            return context.getExternalCacheDirs();
        }

        public static File[] getExternalFilesDirectories(Context context, String str) {
            return context.getExternalFilesDirs(str);
        }

        public static File[] getObbDirectories(Context context) {
            return context.getObbDirs();
        }
    }

    public static final class ActivityStarterApi16 {
        public static void startActivitiesCompat(Context context, Intent[] intentArr, Bundle bundle) {
            context.startActivities(intentArr, bundle);
        }

        public static void startActivityCompat(Context context, Intent intent, Bundle bundle) {
            context.startActivity(intent, bundle);
        }
    }
}
